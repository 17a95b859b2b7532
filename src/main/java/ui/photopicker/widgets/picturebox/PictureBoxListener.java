package ui.photopicker.widgets.picturebox;

import android.content.Intent;
import android.widget.ImageView;

/**
 * 图片的添加、删除、上传回调
 */
public interface PictureBoxListener {

    /**
     * 添加图片项时调用，用于打开图片选择界面
     */
    public void startPicker(PictureBoxView view, Intent intent, int request);

    /**
     * 上传图片项
     */
    public void uploadItem(PictureBoxView view, PictureItem item);

    /**
     * 加载图片
     */
    public void loadImage(ImageView iv,PictureItem item);

    /**
     * 删除图片项
     */
    public void deleteItem(PictureBoxView view, PictureItem item);
}
