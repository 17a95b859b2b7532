/*
 * Renders one PictureItem: the add image for a placeholder, or the picture with an option bar
 * (delete icon and an uploaded or pending label) and a state overlay for waiting, uploading and
 * failed. Taps are forwarded to a PictureItemListener, the role PictureBoxView fills.
 * setPictureItemListener should come before setItem, because setItem asks the listener to load the
 * image only if one is already set. The state methods draw over the picture, and reset returns the
 * cell to the view that refreshViews builds.
 */
package ui.photopicker.widgets.picturebox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.framework.R;
import ui.photopicker.widgets.SquareImageView;

public class PictureItemView extends LinearLayout {

    private SquareImageView addTagView;
    private SquareImageView pictureView;
    private LinearLayout optionLayout;
    private TextView optionInfo;
    private ImageView deleteView;
    private RelativeLayout stateLayout;
    private ImageView stateIcon;
    private TextView stateText;

    private PictureItem item;
    private Animation loadingAnimation;
    private PictureItemListener listener;

    public PictureItemView(Context context) {
        this(context, null);
    }

    public PictureItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.picturebox_layout_pictureboxitem, this);
        addTagView = (SquareImageView) findViewById(R.id.iv_addTag);
        pictureView = (SquareImageView) findViewById(R.id.iv_picture);
        optionLayout = (LinearLayout) findViewById(R.id.ll_option);
        optionInfo = (TextView) findViewById(R.id.tv_optinfo);
        deleteView = (ImageView) findViewById(R.id.iv_delete);
        stateLayout = (RelativeLayout) findViewById(R.id.rl_state);
        stateIcon = (ImageView) findViewById(R.id.iv_state);
        stateText = (TextView) findViewById(R.id.tv_state);

        // Consumes every touch that reaches these layouts so taps on the bar or overlay stop
        // there; children with their own click listeners, such as the delete and state icons,
        // still get their taps because a ViewGroup offers events to children before its own
        // listener.
        optionLayout.setOnTouchListener(touchBlocker);
        stateLayout.setOnTouchListener(touchBlocker);
    }

    /**
     * The option bar shows only for editable pictures, and the state overlay is always hidden,
     * which is how reset clears any waiting, uploading or failed display.
     */
    private void refreshViews() {
        if (item != null) {
            boolean isAddTag = item.isAddTag();
            if (isAddTag) {
                optionLayout.setVisibility(GONE);
            }else{
                optionLayout.setVisibility(item.isCanEdit() ? VISIBLE : GONE);
            }
            addTagView.setVisibility(isAddTag ? VISIBLE : GONE);
            pictureView.setVisibility(isAddTag ? GONE : VISIBLE);
            stateLayout.setVisibility(GONE);
            optionInfo.setVisibility(isAddTag ? GONE :
                    VISIBLE);
            if (!isAddTag) {
                optionLayout.bringToFront();
                optionInfo.setText(item.isUploaded() ? "已完成" : "待上传");
            }
        }
    }

    /**
     * The picture stays visible beneath the overlay, while the add image, option bar and label are
     * hidden.
     */
    private void showStateOverlay() {
        //遮罩层时，把图片详情相关的东西都隐藏
        optionLayout.setVisibility(GONE);
        stateLayout.setVisibility(VISIBLE);
        stateLayout.bringToFront();
        addTagView.setVisibility(GONE);
        pictureView.setVisibility(VISIBLE);
        optionInfo.setVisibility(GONE);
    }

    private void startLoadingAnimation() {
        if (stateIcon != null) {
            // The animation is loaded once and then reused; the linear interpolator keeps it at a
            // constant speed.
            if (loadingAnimation == null) {
                loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_picturebox);
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation.setInterpolator(lin);
            }
            stateIcon.startAnimation(loadingAnimation);
        }
    }

    private void stopLoadingAnimation() {
        if (stateIcon != null && loadingAnimation != null) {
            stateIcon.clearAnimation();
            // Dropping the instance means the next start loads it again.
            loadingAnimation = null;
        }
    }

    public void setUploading() {
        if (item != null && !item.isAddTag()) {
            showStateOverlay();
            stateText.setText("上传中");
            stateIcon.setBackgroundResource(R.mipmap.icon_picturebox_uploading);
            // Clears any retry listener left by setUploadFailed, so tapping the icon during an
            // upload does nothing.
            stateIcon.setOnClickListener(null);
            startLoadingAnimation();
        }
    }

    private View.OnTouchListener touchBlocker = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    public void setItem(PictureItem item) {
        // A null item is ignored, and the previous item stays bound.
        if (item == null) {
            return;
        }
        this.item = item;
        boolean isAddTag = item.isAddTag();
        refreshViews();
        if (!isAddTag) {
            if (item.isCanEdit()) {
                deleteView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener!=null){
                            // The click handler reads the item field at click time, so a reused
                            // view reports the item most recently passed to setItem.
                            listener.onItemDelete(PictureItemView.this.item);
                        }
                    }
                });
            }

            pictureView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onPreView(PictureItemView.this.item);
                    }
                }
            });

            // Image loading is requested only if a listener is already set when setItem runs.
            if (listener!=null){                        //默认加载图片的流程
                listener.onItemLoadImage(pictureView,PictureItemView.this.item);
            }
        }
    }

    public void setUploadFailed() {
        if (item != null && !item.isAddTag()) {
            // Stops the spinner started by setUploading before switching the icon to the failed
            // image.
            stopLoadingAnimation();
            showStateOverlay();
            stateIcon.setBackgroundResource(R.mipmap.icon_picturebox_upload_failed);
            stateText.setText("上传失败，点击重传");
            // A tap on the failed icon asks the listener to re-upload, passing this view and the
            // current item.
            stateIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onReUpload(PictureItemView.this,item);
                    }
                }
            });
        }
    }

    public void setWaiting() {
        if (item != null && !item.isAddTag()) {
            showStateOverlay();
            stateText.setText("等待上传");
            stateIcon.setBackgroundResource(R.mipmap.icon_picturebox_wating);
            stateIcon.setOnClickListener(null);
        }
    }

    /**
     * Removes the retry tap, restores the normal layout and stops any running animation.
     */
    public void reset(){
        stateIcon.setOnClickListener(null);
        refreshViews();
        stopLoadingAnimation();
    }

    public void setPictureItemListener(PictureItemListener listener) {
        this.listener = listener;
        // The add image's tap reads the listener field at click time, so a later call with null
        // turns these taps into no-ops.
        addTagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PictureItemView.this.listener!=null){
                    PictureItemView.this.listener.onItemAdd();              //选择图片
                }
            }
        });
    }

    /**
     * Cell events that PictureBoxView receives: add, delete, image load, retry after a failed
     * upload, and preview.
     */
    public interface PictureItemListener{
        public void onItemAdd();
        public void onItemDelete(PictureItem item);
        public void onItemLoadImage(ImageView view,PictureItem item);
        public void onReUpload(PictureItemView view,PictureItem item);
        public void onPreView(PictureItem item);
    }
}
