/*
 * A plain holder that is filled through its setters; nothing is validated, and locationType starts
 * null.
 */
package app.log.model;

/**
 * Pairs a LocationType with the timestamp flag, which starts false.
 */
public final class FlaggedItem {

    private LocationType locationType;
    private boolean hasTimestamp;

    public final LocationType getLocationType() {
        return locationType;
    }

    public final void setLocationType( LocationType locationType ) {
        this.locationType = locationType;
    }

    public final boolean hasTimestamp() {
        return hasTimestamp;
    }

    public final void setHasTimestamp( boolean hasTimestamp ) {
        this.hasTimestamp = hasTimestamp;
    }

}
