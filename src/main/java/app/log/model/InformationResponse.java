/*
 * Holds an information response as a descriptor header, an entry count element and an untyped
 * entry list, all set and read through plain accessors.
 */
package app.log.model;

import java.util.List;

/**
 * Information response with a header, an entry count and a list of entries.
 */
public final class InformationResponse extends ResponseMessage {

    private ServiceDescriptorBody header;
    private IntValueElement entryCount;
    private List entries;

    public final ServiceDescriptorBody getHeader() {
        return header;
    }

    public final void setHeader(ServiceDescriptorBody header) {
        this.header = header;
    }

    public final IntValueElement getEntryCount() {
        return entryCount;
    }

    public final void setEntryCount(IntValueElement entryCount) {
        this.entryCount = entryCount;
    }

    public final List getEntries() {
        return entries;
    }

    /**
     * Stores the caller's list by reference, and nothing checks it against the separately set
     * entry count.
     */
    public final void setEntries(List entries) {
        this.entries = entries;
    }
}
