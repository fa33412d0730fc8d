package app.log.model;

/**
 * Pairs a LocationType with a boolean flag that starts false.
 */
public final class FlaggedItem {

    private LocationType item;
    private boolean flag;

    public final LocationType getItem() {
        return item;
    }

    public final void setItem( LocationType item ) {
        this.item = item;
    }

    public final boolean getFlag() {
        return flag;
    }

    public final void setFlag( boolean flag ) {
        this.flag = flag;
    }

}
