/*
 * Plain holder for one banner, filled by LibraryParser.parseBanners; as its test shows, the image
 * path arrives already unwrapped and keys missing from the JSON leave fields null.
 */
package c3;

/**
 * One banner of the banner response: image path, link URL and title.
 */
public class BannerItem {
    private String imagePath;
    private String url;
    private String title;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
