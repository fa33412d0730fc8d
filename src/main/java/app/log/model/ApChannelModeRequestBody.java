package app.log.model;

import java.util.List;

/**
 * AP channel mode request: the service descriptor, the entry count and the ApChannelModeGroups.
 * Every field starts null; the list is stored by reference.
 */
public final class ApChannelModeRequestBody extends RequestMessage {

    private ServiceDescriptorBody header;
    private IntValueElement count;
    private List items;

    public final ServiceDescriptorBody getHeader() {
        return header;
    }

    public final void setHeader( ServiceDescriptorBody header ) {
        this.header = header;
    }

    public final IntValueElement getCount() {
        return count;
    }

    public final void setCount( IntValueElement count ) {
        this.count = count;
    }

    public final List getItems() {
        return items;
    }

    public final void setItems( List items ) {
        this.items = items;
    }
}
