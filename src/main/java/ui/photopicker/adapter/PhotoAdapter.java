/*
 * Backs a grid of photos, optionally led by a camera tile at position 0 that shifts every photo
 * one place. getPhoto maps a grid position to a photo and returns null for that tile. In
 * multi-select mode, one shared click listener toggles the clicked photo's path in selectedPaths,
 * up to maxCount. It updates that cell's mask and checkmark directly and notifies the
 * PhotoClickListener. getView restores the same marks from selectedPaths whenever a cell is
 * rebound. Thumbnails are bound through the xUtils image loader.
 */
package ui.photopicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import ui.framework.R;
import ui.photopicker.model.Photo;

public class PhotoAdapter extends BaseAdapter {

    private List<Photo> photos;
    private Context context;
    private boolean showCamera = false;
    // 1 为多选模式
    private int mode = 0;
    private int maxCount = 9;
    /**
     * Null until setMode(1) is called. Holds photo paths, not positions.
     */
    private List<String> selectedPaths;
    private View.OnClickListener clickListener;
    private PhotoClickListener photoClickListener;

    public PhotoAdapter(Context context, List<Photo> photos) {
        this.photos = photos;
        this.context = context;
    }

    /**
     * 初始化多选模式的事件监听
     */
    private void initClickListener() {
        selectedPaths = new ArrayList<>();
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path comes from the image's tag, set in getView, so the listener needs no
                // position and every cell can share it.
                View imageView = v.findViewById(R.id.imageview_photo);
                String path = imageView.getTag().toString();

                if (selectedPaths.contains(path)) {
                    v.findViewById(R.id.mask).setVisibility(View.GONE);
                    v.findViewById(R.id.checkmark).setSelected(false);
                    selectedPaths.remove(path);

                } else {
                    // At the limit, a new photo is refused with a toast and the listener is not
                    // told. With the default of 9, the tenth pick is refused.
                    if (selectedPaths.size() >= maxCount) {
                        Toast.makeText(context, R.string.msg_maxi_capacity, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectedPaths.add(path);
                    v.findViewById(R.id.mask).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.checkmark).setSelected(true);
                }
                // Called after both adding and removing, so the listener can reread
                // getSelectedPaths to get the current selection.
                if (photoClickListener != null) {
                    photoClickListener.onPhotoClick();
                }

            }
        };
    }

    public Photo getPhoto(int position) {
        // With the camera tile shown, position 3 maps to the photo at index 2.
        if (showCamera) {
            if (position == 0)
                return null;
            return photos.get(position - 1);
        } else {
            return photos.get(position);
        }
    }

    public interface PhotoClickListener {
        void onPhotoClick();
        void onPhotoLongClick(Photo photo);
    }

    public void setPhotoClickListener(PhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    /**
     * 是否显示摄像头图标
     */

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    // 多选模式时初始化点击监听
    public void setMode(int mode) {
        this.mode = mode;
        // Each call with 1 builds a new, empty selection list, dropping any earlier picks.
        if (this.mode == 1) {
            initClickListener();
        }

    }

    @Override
    public int getCount() {
        // The camera tile takes a cell of its own.
        return showCamera ? photos.size() + 1 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    @Override
    public long getItemId(int position) {
        // The camera tile has no photo and takes id 0.
        Photo photo = getPhoto(position);
        return photo == null ? 0 : photo.getId();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 如果显示摄像头那么第一个始终显示摄像头图标
        if (position == 0 && showCamera) {
            return 0;
        }
        // 显示图片
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The camera tile is inflated afresh on every call and its tag cleared. The two view types
        // keep the recycler from handing that view to the photo branch below.
        if (getItemViewType(position) == 0) {

            convertView = LayoutInflater.from(context).inflate(R.layout.photopicker_item_camera_layout, null);
            convertView.setTag(null);
            return convertView;
        }
        PhotoHolder holder = null;
        if (convertView == null) {
            holder = new PhotoHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.photopicker_item_photo_layout, null);
            holder.image = (ImageView) convertView.findViewById(R.id.imageview_photo);
            holder.checkmark = (ImageView) convertView.findViewById(R.id.checkmark);
            holder.mask = convertView.findViewById(R.id.mask);
            holder.wrapLayout = (FrameLayout) convertView.findViewById(R.id.wrap_layout);

            convertView.setTag(holder);
        } else {
            holder = (PhotoHolder) convertView.getTag();
        }
        // The stub is shown first, so a reused cell does not keep showing its previous photo while
        // the new one binds.
        holder.image.setImageResource(R.mipmap.icon_image_stub);
        final Photo photo = getPhoto(position);
        if (mode == 1) {
            holder.wrapLayout.setOnClickListener(clickListener);
            // A new long-click listener is made on every bind so that it captures this cell's
            // photo.
            holder.wrapLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (photoClickListener != null) {
                        photoClickListener.onPhotoLongClick(photo);
                    }
                    return true;
                }
            });
            // The tag is set only in multi-select mode, where the click listener reads it.
            holder.image.setTag(photo.getPath());

            holder.checkmark.setVisibility(View.VISIBLE);

            if (selectedPaths != null && selectedPaths.contains(photo.getPath())) {
                holder.checkmark.setSelected(true);
                holder.mask.setVisibility(View.VISIBLE);
            } else {
                holder.checkmark.setSelected(false);
                holder.mask.setVisibility(View.GONE);
            }

        } else {
            holder.checkmark.setVisibility(View.GONE);
        }

        x.image().bind(holder.image, photo.getPath());

        return convertView;
    }

    private class PhotoHolder {
        private ImageView image;
        private ImageView checkmark;
        private View mask;
        private FrameLayout wrapLayout;
    }
}
