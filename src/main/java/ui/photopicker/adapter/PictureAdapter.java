/*
 * Binds PictureItem entries from the base list adapter to PictureItemView cells, reusing each cell
 * through a holder kept in its tag. Every bind hands the shared item listener and the item to the
 * cell, then sets the cell's overlay to match the item's upload state.
 */
package ui.photopicker.adapter;

import android.view.View;
import android.view.ViewGroup;

import ui.base.BaseListAdapter;
import ui.framework.R;
import ui.photopicker.widgets.picturebox.PictureItem;
import ui.photopicker.widgets.picturebox.PictureItemView;

public class PictureAdapter extends BaseListAdapter<PictureItem> {
    private PictureItemView.PictureItemListener itemListener;

    /**
     * Protected, so instances come only from subclasses or from classes in this package.
     */
    protected PictureAdapter() {
        super(null, null);
    }

    @Override
    public View getConvertView(int position, View view, ViewGroup viewGroup) {
        PictureHolder holder = null;
        if (view == null) {
            holder = new PictureHolder();
            view = adapterInflater.inflate(R.layout.photopicker_layout_picturebox_item, null);
            holder.itemView = (PictureItemView) view.findViewById(R.id.pic_itemview);
            view.setTag(holder);
        } else {
            holder = (PictureHolder) view.getTag();
        }
        // adapterList and adapterInflater come from the base adapter.
        PictureItem pictureItem = adapterList.get(position);

        // Set on every bind, replacing whatever listener and item a reused cell held before.
        holder.itemView.setPictureItemListener(itemListener);
        holder.itemView.setItem(pictureItem);
        // Waiting, uploading and failed show their overlay and completed resets the look. Any other
        // value calls none of these.
        if (pictureItem.getState() == PictureItem.STATE_WATING) {
            holder.itemView.setWaiting();

        }
        if (pictureItem.getState() == PictureItem.STATE_UPLOADING) {
            holder.itemView.setUploading();

        }
        if (pictureItem.getState() == PictureItem.STATE_UPLOADFAILED) {
            holder.itemView.setUploadFailed();
        }
        if (pictureItem.getState() == PictureItem.STATE_UPLOADCOMPLETED) {
            holder.itemView.reset();
        }
        return view;
    }

    private class PictureHolder {
        private PictureItemView itemView;
    }
}
