/*
 * Holds one shared loading dialog built from a context supplied earlier through setContext. Each
 * show dismisses and discards the previous dialog, then builds and shows a new one with the
 * message. dismiss closes it quietly.
 */
package ui.loading;

import android.content.Context;

public class LoadingManager {

    private LoadingDialog loadingDialog;

    private static LoadingManager instance;

    private Context context;

    protected LoadingManager() {
    }

    public static LoadingManager getInstance() {
        if (instance == null) {
            instance = new LoadingManager();
        }
        return instance;
    }

    public LoadingManager setContext(Context ctx) {
        this.context = ctx;
        // Returns the shared instance so setContext(ctx).show(msg) can be chained; the context
        // must be set before show.
        return instance;
    }

    public void show(String msg) {
        this.message = msg;
        this.dismiss();
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this.context, this.message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage(this.message);
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private String message;

    public void dismiss() {
        if (loadingDialog != null) {
            try {
                // Exceptions while dismissing are ignored, and the reference is cleared either
                // way.
                loadingDialog.dismiss();
            } catch (Exception ex) {

            }
            loadingDialog = null;
        }
    }


}
