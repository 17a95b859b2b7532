/*
 * Shows one ChatMessage passed in the ENTITY_CHATMESSAGE extra. The title is prefixed with a label
 * for its type, then the message is marked read and saved back through SupplierDao.
 */
package supplier.common.message;

import android.widget.TextView;

import com.ralsavan.supplier.app.R;

import models.supplier.ChatMessage;
import models.supplier.db.SupplierDao;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import supplier.context.BaseActivity;

@ContentView(R.layout.activity_common_messageview)
public class MessageViewActivity extends BaseActivity {

    @ViewInject(R.id.tv_date)
    private TextView dateText;

    @ViewInject(http.supplier.R.id.tv_title)
    private TextView titleText;

    @ViewInject(http.supplier.R.id.tv_content)
    private TextView contentText;

    private ChatMessage message;

    @Override
    public void initData() {
        setTitle(getString(R.string.message_view));

        message = (ChatMessage) getSerializableParam("ENTITY_CHATMESSAGE");
        if (message != null) {
            // Type 0 takes the message label and type 1 the notice label; any other type gets no
            // prefix.
            String typeName = message.getMsgType() == 0 ? getString(R.string.msg_type_message) : "";
            typeName = message.getMsgType() == 1 ? getString(R.string.msg_type_notice) : typeName;

            titleText.setText(typeName + message.getCaption());
            contentText.setText(message.getContent());
            dateText.setText(message.getDate());

            // The message is saved with its read flag set, so the list loaded from SupplierDao
            // will show it as read.
            message.setIsRead(1);
            SupplierDao.getInstance().saveMessage(message);
        }
    }
}
