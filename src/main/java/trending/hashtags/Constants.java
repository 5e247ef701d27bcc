package trending.hashtags;

public class Constants {
    // The database; the stand-in server on this machine unless the system property names another.
    public static final String databaseUrl = System.getProperty("databaseUrl", "http://localhost:5000/");
    public static final String dataPath = "hashtags";
    public static final String checkPath = "validityCheck";
    public static final String twitterFollowMarketUrl = "market://search?q=twitter%20followers";
    public static final String growFollowersMarketUrl = "market://search?q=instagram%20followers";
}
