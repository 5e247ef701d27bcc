/*
 * Holds a user's credit score, image URL and instaHandle as a plain bean with getters and setters.
 */
package trending.hashtags.pojo;

public class UserData {

    /**
     * Boxed Long, so it is null until set.
     */
    private Long creditScore;
    private String imgUrl;
    private String instaHandle;

    public Long getCreditScore() {
        return creditScore;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInstaHandle() {
        return instaHandle;
    }

    public void setCreditScore(Long creditScore) {
        this.creditScore = creditScore;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInstaHandle(String instaHandle) {
        this.instaHandle = instaHandle;
    }
}
