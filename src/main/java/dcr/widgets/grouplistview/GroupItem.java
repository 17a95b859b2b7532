/*
 * A plain mutable holder whose setters store values without checks, so the caller must keep the
 * start position and count within the list.
 */
package dcr.widgets.grouplistview;

/** One group of a grouped list: its name, first row, row count and whether its header shows. */
public class GroupItem {
    private String name;
    /**
     * Index of the group's first row in the whole list; with count, the group spans rows start to
     * start + count - 1. For example, start 5 and count 3 cover rows 5, 6 and 7.
     */
    private int startPosition;
    private int count;
    /**
     * Headers show by default unless a caller turns them off.
     */
    private boolean headerVisible = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHeaderVisible() {
        return headerVisible;
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }
}
