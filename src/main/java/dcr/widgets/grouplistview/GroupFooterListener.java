package dcr.widgets.grouplistview;

/** Listens to a group's footer. */
public interface GroupFooterListener {
}
