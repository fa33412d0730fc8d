/*
 * Every field starts null and each setter stores its value unchanged, with no checks.
 */
package app.log.model;

import java.util.List;

/**
 * A group of a measurement response or notification:
 * its device category, entry count and entries.
 */
public final class MeasurementGroup {

    private CategoryScope category;
    /**
     * Kept by reference, not copied, so later changes the caller makes to this list show through
     * getEntries.
     */
    private List entries;
    /**
     * Set apart from entries; nothing here keeps it equal to the list's size.
     */
    private IntValueElement entryCount;

    public final CategoryScope getCategory() {
        return category;
    }

    public final void setCategory(CategoryScope category) {
        this.category = category;
    }

    public final List getEntries() {
        return entries;
    }

    public final void setEntries(List entries) {
        this.entries = entries;
    }

    public final IntValueElement getEntryCount() {
        return entryCount;
    }

    public final void setEntryCount(IntValueElement entryCount) {
        this.entryCount = entryCount;
    }
}
