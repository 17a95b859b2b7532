/*
 * Lists stored chat messages from SupplierDao and opens one in MessageViewActivity when tapped.
 * The right title text toggles edit mode, which shows checkboxes and the select-all/delete bar.
 * The adapter, the checkbox callback, select-all and delete all share the one messages list and
 * its per-message checked flags. While resumed, a broadcast receiver reloads the list and leaves
 * edit mode. Finishing reopens the main screen when it is not on the stack.
 */
package supplier.common.message;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsavan.supplier.app.MainNewActivity;
import com.ralsavan.supplier.app.R;

import java.util.ArrayList;
import java.util.List;

import models.supplier.ChatMessage;
import models.supplier.UserHolder;
import models.supplier.UserInfo;
import models.supplier.db.SupplierDao;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.CustomTitleView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter.MessageListAdapter;
import supplier.context.BaseActivity;

import ui.dialog.ConfirmDialog;
import ui.util.ActivityStack;

@ContentView(R.layout.activity_common_message)
@CustomTitleView(R.layout.layout_captionview_ex_tv1)
public class MessageActivity extends BaseActivity implements MessageListAdapter.OnCheckChangedListener {

    @ViewInject(R.id.ll_selection)
    private LinearLayout editLayout;

    @ViewInject(R.id.listview_message)
    private ListView listView;

    @ViewInject(http.supplier.R.id.iv_delete)
    private ImageView deleteIcon;
    @ViewInject(R.id.tv_selectedall)
    private TextView selectAllText;

    /**
     * editMode decides whether the adapter shows checkboxes; allSelected drives the select-all
     * icon and label through updateSelectAllView.
     */
    private boolean editMode;
    private boolean allSelected;

    private MessageListAdapter adapter;

    @Event({R.id.btn_delete})
    private void delete(View v) {
        //删除
        final List<ChatMessage> selected = new ArrayList<>();
        // Only checked messages are collected; with none checked no dialog opens.
        for (ChatMessage msg : messages) {
            if (msg.isChecked()) {
                selected.add(msg);
            }
        }
        if (selected.size() > 0) {
            new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onPositive() {
                    // After the delete the list is reloaded from the database and select-all is
                    // reset to match.
                    SupplierDao.getInstance().deleteMessages(selected);
                    loadMessages();
                    allSelected = false;
                    updateSelectAllView();
                }

                @Override
                public void onNegative() {

                }
            }).setTitle(getString(R.string.message_delete_caption)).setContent(getString(R.string.message_delete_content, selected.size())).setPositiveText(getString(R.string.message_delete)).show();
        }
    }

    @Event({R.id.tv_selectedall})
    private void selectAll(View v) {
        //全选
        allSelected = !allSelected;
        for (ChatMessage msg : messages) {
            msg.setChecked(allSelected);
        }
        adapter.notifyDataSetChanged();
        updateSelectAllView();
    }

    private void updateSelectAllView() {
        deleteIcon.setBackgroundResource(allSelected ? R.mipmap.icon_checked : R.mipmap.icon_uncheck);
        selectAllText.setText(getString(allSelected ? R.string.tag_unselectall : R.string.tag_selectall));
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.cap_message));
        setRightText(getString(ui.framework.R.string.edit));

        // The adapter holds this same list object, so loadMessages clears and refills it in place
        // rather than assigning a new list.
        adapter = new MessageListAdapter(this, messages, this);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatMessage msg = (ChatMessage) listView.getItemAtPosition(position);
                if (msg != null) {
                    Intent intent = new Intent(MessageActivity.this, MessageViewActivity.class);
                    // Passed under the key that MessageViewActivity reads back with
                    // getSerializableParam.
                    putSerializableExtra(intent, "ENTITY_CHATMESSAGE", msg);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void refreshMessages() {
        // Called by the receiver that BaseActivity registers, which this class registers in
        // onResume.
        reloadMessagesIfLoggedIn();
    }

    @Override
    protected void onRightTextClick() {
        setEditMode(!editMode);
    }

    private void reloadMessagesIfLoggedIn() {
        UserInfo user = UserHolder.getUser();
        if (user == null) {
            return;
        }

        // The UI work is posted to the UI thread. Edit mode is dropped so check marks are never
        // carried onto a reloaded list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setEditMode(false);
                loadMessages();
            }
        });
    }

    private List<ChatMessage> messages = new ArrayList<>();

    private void loadMessages() {
        List<ChatMessage> message = SupplierDao.getInstance().loadMessages();
        messages.clear();
        messages.addAll(message);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckChanged(int position) {
        // Positions at or past the list size are ignored, so the callback does nothing on an empty
        // list.
        if (messages.size() > position) {
            messages.get(position).setChecked(!messages.get(position).isChecked());
            adapter.notifyDataSetChanged();
            // Example: 3 messages with 2 checked; checking the third gives countChecked() 3 ==
            // size 3, so allSelected becomes true.
            allSelected = countChecked() == messages.size();
            updateSelectAllView();
        }
    }

    private int countChecked() {
        int count = 0;
        for (ChatMessage msg : messages) {
            if (msg.isChecked()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void finish() {
        // Looks through ActivityStack so that closing this screen leaves the main screen open,
        // starting it when it is absent.
        if (!isMainActivityOpen()) {
            startActivity(new Intent(this, MainNewActivity.class));
        }
        super.finish();
    }

    private boolean isMainActivityOpen() {
        for (AppCompatActivity activity : ActivityStack.getActivities()) {
            if (activity.getClass().equals(MainNewActivity.class)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver is registered only between onResume and onPause, so refreshes happen only
        // while this screen is in front.
        unregisterMessageReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerMessageReceiver();
        reloadMessagesIfLoggedIn();
    }

    private void setEditMode(boolean value) {
        editMode = value;
        adapter.setCheckable(editMode);
        if (editMode) {
            setRightText(getString(ui.framework.R.string.completed));
        }
        else {
            setRightText(getString(ui.framework.R.string.edit));
            // Leaving edit mode clears every check so none show up the next time edit mode opens.
            for (ChatMessage msg : messages) {
                msg.setChecked(false);
            }
            adapter.notifyDataSetChanged();
        }
        editLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);

        // Reset on both entering and leaving edit mode.
        allSelected = false;
        updateSelectAllView();
    }

}
