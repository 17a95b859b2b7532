/*
 * Shows a grid of picture items and turns each cell's callbacks into calls on a host
 * PictureBoxListener, which opens the picker, deletes items, loads images and uploads them.
 * Uploads go through a FIFO queue drained by uploadNext, and while the uploading flag is set,
 * adding, deleting and previewing are refused with a toast. Items are found by their stored
 * position, so every item's position must equal its index in items.
 */
package ui.photopicker.widgets.picturebox;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import dcr.widgets.NeverScrollGridView;

import java.util.ArrayList;
import java.util.List;

import ui.framework.R;
import ui.photopicker.PhotoPickerActivity;
import ui.photopicker.adapter.PictureAdapter;

public class PictureBoxView extends LinearLayout implements PictureItemView.PictureItemListener {

    private Context context;
    private NeverScrollGridView gridView;
    /**
     * Holds picture entries and add-tag placeholders alike; getData and getUsefulCount filter out
     * the placeholders.
     */
    private List<PictureItem> items;
    private PictureAdapter adapter;
    private PictureBoxListener pictureBoxListener;
    private ShowImageListener showImageListener;
    private boolean editModel;
    private int request;
    private int maxCount;
    private Object dataLock;
    private List<PictureItem> uploadQueue;
    private Object uploadLock;
    private boolean uploading;
    private Object reUploadLock;

    public PictureBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        items = new ArrayList<>();
        // Defaults: the request code handed to startPicker, and a limit of 20 pictures used to
        // compute how many more the picker may return; both can be changed with the setters.
        request = 13089;
        maxCount = 20;
        dataLock = new Object();
        uploadQueue = new ArrayList<>();
        uploadLock = new Object();
        uploading = false;
        reUploadLock = new Object();
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.picturebox_layout_picturebox, this);
        gridView = (NeverScrollGridView) findViewById(R.id.gv_picturebox);

    }

    /**
     * Takes the queue head and hands it to the listener, which uploads it and sets its state, then
     * goes on with the rest. The uploading flag stays true until the queue is empty. With no
     * listener set, the queued items are dropped unsent.
     */
    private void uploadNext(){
        if (uploadQueue.size()>0){
            uploading = true;

            final PictureItem item = uploadQueue.remove(0);
            if (pictureBoxListener!=null){
                // The state is set on the entry at the item's position in items, so a stale
                // position throws IndexOutOfBoundsException or marks a different item.
                items.get(item.getPosition()).setState(PictureItem.STATE_UPLOADING);
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }

                pictureBoxListener.uploadItem(this,item);
            }
            // Recursion adds one stack frame per queued item, and uploadItem is called for each
            // item before any of them returns, so one call hands the whole queue to the listener.
            uploadNext();
        }else{
            uploading = false;
        }
    }

    /**
     * A null or empty guid never matches, so items without a guid are never treated as already
     * queued.
     */
    private boolean containsGuid(String guid){
        if (TextUtils.isEmpty(guid)){
            return false;
        }
        for (PictureItem item:uploadQueue){
            if (guid.equals(item.getGuid())){
                return true;
            }
        }

        return false;
    }

    /**
     * Counts real pictures only; for example, 3 pictures plus one add placeholder gives 3.
     */
    private int  getUsefulCount(){
        int result = 0;
        for (PictureItem item:items){
            if (!item.isAddTag()){
                result = result + 1;
            }
        }

        return result;
    }

    /**
     * Returns a new list, so changing it leaves items untouched, but the PictureItem objects in it
     * are the same instances the grid uses.
     */
    public List<PictureItem> getData(){
        List<PictureItem> list = new ArrayList<>();
        if (items!=null&& items.size()>0){
            for (PictureItem p: items){
                if (!p.isAddTag()){
                    list.add(p);
                }
            }
        }
        return list;
    }

    /**
     * Selects by the isError flag, not by the STATE_UPLOADFAILED state.
     */
    public List<PictureItem> getErrorData(){
        List<PictureItem> list = new ArrayList<>();
        if (items!=null&& items.size()>0){
            for (PictureItem p: items){
                if (!p.isAddTag()&&p.isError()){
                    list.add(p);
                }
            }
        }
        return list;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getRequest() {
        return request;
    }

    @Override
    public void onItemAdd() {
        if (uploading){
            Toast.makeText(getContext(),getContext().getResources().getString(R.string.tip_uploading),Toast.LENGTH_SHORT).show();
            return;
        }

        if (pictureBoxListener!=null){
            Intent intent = new Intent(getContext(),PhotoPickerActivity.class);
            intent.putExtra("is_show_camera", true);
            intent.putExtra("select_mode", 1);
            // The picker is told how many more it may return, for example 20 - 3 = 17 when three
            // pictures are already present.
            intent.putExtra("max_num", maxCount-getUsefulCount());
            pictureBoxListener.startPicker(this,intent,request);
        }
    }

    @Override
    public void onItemDelete(PictureItem item) {
        // The view removes nothing itself; removing the item is left to the listener's deleteItem.
        if (uploading){
            Toast.makeText(getContext(),getContext().getResources().getString(R.string.tip_uploading),Toast.LENGTH_SHORT).show();
            return;
        }

        if (pictureBoxListener!=null){
            pictureBoxListener.deleteItem(this,item);
        }
    }

    @Override
    public void onItemLoadImage(ImageView view, PictureItem item) {
        // Both hooks run when set, the PictureBoxListener first and then ShowImageListener, for
        // the same ImageView.
        if (pictureBoxListener!=null){
            pictureBoxListener.loadImage(view,item);
        }

        if (showImageListener!=null){
            showImageListener.onLoadImage(view,item);
        }
    }

    @Override
    public void onPreView(PictureItem item) {
        if (uploading){
            Toast.makeText(getContext(),getContext().getResources().getString(R.string.tip_watingforupload),Toast.LENGTH_SHORT).show();
            return;
        }

        if (item!=null){
            Intent intent = new Intent(getContext(),PictureBoxViewerActivity.class);
            // The URL is passed under pbv_url, the key PictureBoxViewerActivity reads; a null item
            // opens nothing.
            intent.putExtra("pbv_url",item.getUrl());
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onReUpload(PictureItemView view, final PictureItem item) {
        // The item is marked waiting first, and then either uploaded after a short delay when the
        // queue is empty, or appended to the queue.
        synchronized (reUploadLock){
            if (item!=null){
                items.get(item.getPosition()).setState(PictureItem.STATE_WATING);
                if (uploadQueue.size()<=0){             //队列里没有项了，直接上传
                    if (adapter!=null){
                        adapter.notifyDataSetChanged();
                    }

                    // new Handler() binds to the calling thread's looper, so the enqueue and
                    // uploadNext run there 500 ms later, after the grid has had a chance to show
                    // the waiting state.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uploadQueue.add(items.get(item.getPosition()));
                            uploadNext();
                        }
                    },500);
                }else{                                  //队列里还有项，等待轮询上传
                    // With other items still queued, a guid that is already present returns here
                    // without a refresh; otherwise the item goes to the tail without starting
                    // uploadNext.
                    if (containsGuid(item.getGuid())){   //已经在轮询上传队列中
                        return;
                    }
                    uploadQueue.add(items.get(item.getPosition()));
                    if (adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        }
    }

    public void setEditModel(boolean editModel) {
        this.editModel = editModel;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setPictureBoxListener(PictureBoxListener pictureBoxListener) {
        this.pictureBoxListener = pictureBoxListener;
    }

    public void setRequest(int request) {
        this.request = request;
    }

    public void setShowImageListener(ShowImageListener showImageListener) {
        this.showImageListener = showImageListener;
    }

    /**
     * Second image-loading hook, called after PictureBoxListener.loadImage each time a cell loads
     * its picture.
     */
    public interface ShowImageListener{
        void onLoadImage(ImageView view, PictureItem item);
    }

}
