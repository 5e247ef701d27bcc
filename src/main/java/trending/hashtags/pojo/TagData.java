/*
 * Holds one category of tags as plain data: a category name, an id, a list of Tag objects, a user
 * name and a validity flag, with four of the fields bound to JSON keys through Jackson
 * annotations.
 */
package trending.hashtags.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class TagData {

    @JsonProperty("categoryName")
    private String categoryName;
    @JsonProperty("id")
    private String id;
    @JsonProperty("tags")
    private List<Tag> tags = new ArrayList<>();
    private String userName;
    @JsonProperty("validity")
    private Boolean validity;

    public String getCategoryName() {
        return categoryName;
    }

    public String getId() {
        return id;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getUserName() {
        return userName;
    }

    public Boolean getValidity() {
        return validity;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setValidity(Boolean validity) {
        this.validity = validity;
    }
}
