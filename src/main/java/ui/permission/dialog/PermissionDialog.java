/*
 * Non-cancelable dialog that shows the given PermissionItems as icon-and-text cells in a
 * horizontal list and asks the user to accept or decline. The constructor copies the items into
 * its own list and binds that list to an inner adapter. It wires both buttons to dismiss the
 * dialog and then call the optional Callback, and the positive button hands back the copied list.
 * show() applies the same width and height sizing as ConfirmDialog.
 */
package ui.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import dcr.widgets.horizontallistview.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import ui.base.BaseListAdapter;
import ui.framework.R;
import ui.permission.PermissionItem;

/**
 * 权限使用提示对话框
 *
 */
public class PermissionDialog extends Dialog {

    /**
     * Created eagerly, so the adapter and the positive callback always get a non-null list even
     * when the constructor receives null items.
     */
    private List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();

    private HorizontalListView listView;
    private PermissionAdapter adapter;

    private Button positiveButton;
    private Button negativeButton;

    public PermissionDialog(Context context, List<PermissionItem> items, final Callback callback) {
        super(context, R.style.framework_dialog_notitle);
        super.setContentView(R.layout.uiframework_mustbe_permission);
        // Back presses and outside taps cannot cancel the dialog, so the user closes it only
        // through one of the two buttons.
        setCancelable(false);

        positiveButton = (Button) this.findViewById(R.id.btnPositive);
        negativeButton = (Button) this.findViewById(R.id.btnNegateve);
        listView = (HorizontalListView) this.findViewById(R.id.listview_permission);
        // Only the list is copied; the PermissionItem objects stay shared with the caller, and a
        // null argument leaves the dialog with an empty list.
        if (items != null) {
            permissionItems.addAll(items);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    // Passes the dialog's own copied list rather than the caller's original, after
                    // the dialog has already been dismissed.
                    callback.onPositive(permissionItems);
                }
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onNegative();
                }
            }
        });
        adapter = new PermissionAdapter(context, permissionItems);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.framework_dialog_window_anim);
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);
        p.width = (int) (d.getWidth() * 1);
        if (p.height > d.getWidth() * 0.9) {
            p.height = (int) (d.getWidth() * 0.9);
        }
        dialogWindow.setAttributes(p);
        super.show();
    }

    private class PermissionAdapter extends BaseListAdapter<PermissionItem> {

        public PermissionAdapter(Context context, List<PermissionItem> data) {
            super(context, data);
        }

        @Override
        public View getConvertView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflating with a null parent ignores the row layout's root layout parameters;
                // the ViewHolder stored in the tag lets recycled rows skip the findViewById
                // lookups.
                convertView = adapterInflater.inflate(R.layout.uiframework_listview_mustbe, null);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_uiframework_mus_icon);
                viewHolder.text = (TextView) convertView.findViewById(R.id.tv_uiframework_mus_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The icon is applied as a background resource; items built by getRuntimePermissions
            // carry icon 0, which clears the background instead of showing an image.
            viewHolder.icon.setBackgroundResource(adapterList.get(position).getIcon());
            viewHolder.text.setText(adapterList.get(position).getDescription());
            return convertView;
        }

        private class ViewHolder {
            private ImageView icon;
            private TextView text;
        }

    }

    public interface Callback {
        /**
         * Receives the same list the dialog displayed.
         */
        public void onPositive(List<PermissionItem> items);

        public void onNegative();
    }
}
