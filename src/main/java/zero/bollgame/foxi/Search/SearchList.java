/*
 * Holds a search entry's name and two image addresses, set in the constructor and read through
 * getters; the fields are public and writable.
 */
package zero.bollgame.foxi.Search;

public class SearchList {
    public String name;
    public String imageUrl;
    public String driveImageUrl;

    public SearchList(String name, String imageUrl, String driveImageUrl) {
        this.name=name;
        this.imageUrl=imageUrl;
        this.driveImageUrl = driveImageUrl;
    }

    public String getDriveImageUrl() {
        return driveImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }
}
