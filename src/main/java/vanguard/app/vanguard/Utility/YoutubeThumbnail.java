/*
 * Holds one video's link to open and the id its thumbnail image is fetched by.
 */
package vanguard.app.vanguard.Utility;

public class YoutubeThumbnail {

    String url;
    String id;

    public YoutubeThumbnail(String url, String id) {
        this.url = url;
        this.id = id;
    }
}
