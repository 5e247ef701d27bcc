/*
 * Bean holding one tag string, read and written through its getter and setter.
 */
package trending.hashtags.pojo;

public class Tag {

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
