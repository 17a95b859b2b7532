/*
 * Holds an album picture as its path alone; the path is also where its id comes from.
 */
package ui.photopicker.model;

/** One picture of the device's album, by its file path. */
public class Photo {
    private final String path;

    public Photo(String path) {
        this.path = path;
    }

    /**
     * Two Photo objects with the same path always get the same id.
     */
    public int getId() {
        return path.hashCode();
    }

    public String getPath() {
        return path;
    }
}
