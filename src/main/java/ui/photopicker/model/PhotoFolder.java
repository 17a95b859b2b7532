/*
 * A mutable bean for one album folder: its display name, its directory, its photos and whether it
 * is selected. The picker fills it through the setters.
 */
package ui.photopicker.model;

import java.util.List;

/** A folder of the device's album and its pictures; the picker marks the one shown as selected. */
public class PhotoFolder {
    private String name;
    private String dirPath;
    /**
     * The getter hands back this same list object, so changes a caller makes to it also change the
     * folder.
     */
    private List<Photo> photoList;
    /**
     * Defaults to false. Nothing in this class keeps only one folder selected; callers must clear
     * the flag on the others.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
