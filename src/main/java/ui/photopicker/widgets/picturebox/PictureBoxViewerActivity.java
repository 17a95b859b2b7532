/*
 * Full-screen, title-less activity that shows one image whose URL comes in the pbv_url extra,
 * bound through xUtils into a zoomable PhotoView. A progress bar is shown at start, and a tap on
 * the photo closes the activity.
 */
package ui.photopicker.widgets.picturebox;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import org.xutils.x;

import ui.framework.R;

public class PictureBoxViewerActivity extends AppCompatActivity {

    private PhotoView photoView;
    private ProgressBar progressBar;

    private String url = "";

    private void loadImage(){
        x.image().bind(photoView, url);
        // bind only starts the load; the bar is hidden on a fixed 500 ms timer, whether or not the
        // image has finished or failed.
        hideProgressDelayed();
    }

    private void showProgress() {
        progressBar.bringToFront();
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        }, 500);
    }

    public void initViews() {
        showProgress();
        url = getIntent().getStringExtra("pbv_url");
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });

        loadImage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this runs first in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_framework_pictruebox_viewer);
        photoView = (PhotoView) findViewById(R.id.image);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_hoding);
        initViews();
    }
}
