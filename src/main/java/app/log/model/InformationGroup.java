package app.log.model;

import java.util.List;

/**
 * A group of an information response or notification, with a node, a target and a list of entries.
 */
public final class InformationGroup {

    private CategoryScope getNode;
    private List entries;
    /**
     * The target is kept in the field getEntries, while the list itself lives in entries. Keep the
     * two apart when editing.
     */
    private IntValueElement getEntries;

    public final CategoryScope getNode() {
        return getNode;
    }

    public final void setNode(CategoryScope node) {
        this.getNode = node;
    }

    public final List getEntries() {
        return entries;
    }

    public final void setEntries(List entries) {
        this.entries = entries;
    }

    public final IntValueElement getTarget() {
        return getEntries;
    }

    public final void setTarget(IntValueElement target) {
        this.getEntries = target;
    }
}
