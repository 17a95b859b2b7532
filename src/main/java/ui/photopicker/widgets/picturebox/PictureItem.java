/*
 * Serializable model for one grid cell: either the add placeholder, marked by isAddTag, or a
 * picture with URL, description, ids, an upload state from the STATE_ constants and a position.
 */
package ui.photopicker.widgets.picturebox;

import java.io.Serializable;

/**
 * 图片Item实体类
 */
public class PictureItem implements Serializable{

    //状态类
    public static final int STATE_NORMAL = 0;//普通状态
    public static final int STATE_WATING = 1;//等待上传状态
    public static final int STATE_UPLOADING = 2;//正在上传状态
    public static final int STATE_UPLOADFAILED = 3;//上传失败状态
    public static final int STATE_UPLOADCOMPLETED = 4;//上传完成

    private boolean isAddTag;                    //标记位，告诉适配器，显示Tag
    private String url;
    private String discription;
    private boolean canEdit;                     //是否可编辑
    private int pkid;
    /**
     * Used to keep the same item from being queued twice for re-upload; a null or empty guid is
     * never matched.
     */
    private String guid;
    private boolean isUploaded;                 //是否已经上传成功
    /**
     * An int field starts at 0, so a new item is STATE_NORMAL until it is set.
     */
    private int state;
    /**
     * Must equal the item's index in PictureBoxView's items, which looks entries up with
     * items.get(getPosition()).
     */
    private int position;
    /**
     * Kept apart from state: getErrorData filters on this flag, and setting STATE_UPLOADFAILED
     * does not change it.
     */
    private boolean isError;

    public String getDiscription() {
        return discription;
    }

    public String getGuid() {
        return guid;
    }

    public int getPkid() {
        return pkid;
    }

    public int getPosition() {
        return position;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAddTag() {
        return isAddTag;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isError() {
        return isError;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setAddTag(boolean addTag) {
        this.isAddTag = addTag;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setPkid(int pkid) {
        this.pkid = pkid;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
