/*
 * Row in the tb_chatmessage table for one received push item, written by MReceiver.saveMessage
 * with caption, content, date text and msgType (0 for onMessage, 1 for onNotification).
 */
package models.supplier;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_chatmessage")
public class ChatMessage extends BaseEntity {

    @Column(name = "col_caption")
    private String caption;

    @Column(name = "col_content")
    private String content;

    @Column(name = "col_date")
    private String date;

    @Column(name = "col_msg_type")
    private int msgType = 0;

    /**
     * Stored as an int and starts unread at 0; the isRead() getter returns this int, not a
     * boolean.
     */
    @Column(name = "col_is_read")
    private int isRead = 0;

    private boolean checked;

    public String getCaption() {
        return caption;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public int getMsgType() {
        return msgType;
    }

    public boolean isChecked() {
        return checked;
    }

    public int isRead() {
        return isRead;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
