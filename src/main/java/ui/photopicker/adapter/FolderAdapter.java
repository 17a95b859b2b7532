/*
 * Binds a list of photo folders to list rows, each showing the folder's name, its photo count and
 * a thumbnail of its first photo, with a check icon on the selected folder. Rows are reused
 * through a holder kept in the view tag. Thumbnails are fetched asynchronously by the shared
 * ImageLoader at a fixed 40 dp square.
 */
package ui.photopicker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ui.framework.R;
import ui.photopicker.album.AlbumUtils;
import ui.photopicker.model.PhotoFolder;

/**
 * 功能：文件夹适配
 */
public class FolderAdapter extends BaseAdapter {

    List<PhotoFolder> folders;
    Context context;
    int thumbSize;

    public FolderAdapter(Context context, List<PhotoFolder> folders) {
        this.folders = folders;
        this.context = context;
        // Converted to pixels once here, so every row asks the loader for the same square size.
        thumbSize = AlbumUtils.dp2px(context, 40.0F);
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        FolderHolder holder = null;
        if (view == null) {
            holder = new FolderHolder();
            view = LayoutInflater.from(context).inflate(R.layout.photopicker_item_floder_layout, null);
            holder.image = (ImageView) view.findViewById(R.id.imageview_floder_img);
            holder.name = (TextView) view.findViewById(R.id.textview_floder_name);
            holder.count = (TextView) view.findViewById(R.id.textview_photo_num);
            holder.selectIcon = (ImageView) view.findViewById(R.id.imageview_floder_select);
            view.setTag(holder);
        } else {
            holder = (FolderHolder) view.getTag();
        }
        // A reused row still shows the icon and image of the folder it held before, so both are
        // reset to hidden and the stub before this folder's state is applied.
        holder.selectIcon.setVisibility(View.GONE);
        holder.image.setImageResource(R.mipmap.icon_image_stub);

        PhotoFolder folder = folders.get(position);
        if(folder.isSelected()){
            holder.selectIcon.setVisibility(View.VISIBLE);
        }
        holder.name.setText(folder.getName());
        // The count is the list size followed by the counting word 张.
        holder.count.setText(folder.getPhotoList().size() + "张");
        // Reads the first photo, so each folder's photo list must hold at least one entry. The
        // thumbnail is requested only when that photo has a path. Once display runs, the view's
        // tag becomes this path, and a late result for the row's old folder is dropped.
        if (!TextUtils.isEmpty(folder.getPhotoList().get(0).getPath()))
            ImageLoader.getInstance(context).display(folder.getPhotoList().get(0).getPath(), holder.image, thumbSize, thumbSize);
        return view;

    }

    private class FolderHolder {
        private ImageView image;
        private TextView name;
        private TextView count;
        private ImageView selectIcon;
    }
}
