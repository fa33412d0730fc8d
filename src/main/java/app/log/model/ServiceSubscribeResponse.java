package app.log.model;

import java.util.List;

/**
 * Response message carrying a list of items.
 */
public final class ServiceSubscribeResponse extends ResponseMessage {

    /**
     * Raw List, so the elements are untyped and need casts; null until setItems is called.
     */
    private List items;

    /**
     * Returns the items in the list.
     */
    public final List getItems() {
        return items;
    }

    public final void setItems(final List items) {
        this.items = items;
    }

}
