package dcr.widgets.grouplistview;

/** Listens to a group's header. */
public interface GroupHeaderListener {
}
