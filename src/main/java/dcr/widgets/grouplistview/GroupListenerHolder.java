/*
 * Declares a getter only for the footer listener; through this interface the header listener can
 * be set but not read back.
 */
package dcr.widgets.grouplistview;

/** An adapter that keeps the listeners of its groups' headers and footers. */
public interface GroupListenerHolder {
    GroupFooterListener getFooterListener();

    void setHeaderListener(GroupHeaderListener headerListener);

    void setFooterListener(GroupFooterListener footerListener);
}
