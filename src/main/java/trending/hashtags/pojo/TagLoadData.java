/*
 * Pairs a category name with its tag text, the unit that TagPrefs stores, for example "Travel"
 * with " #Travel #more".
 */
package trending.hashtags.pojo;

public class TagLoadData {

    private String category;
    private String tag;

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
