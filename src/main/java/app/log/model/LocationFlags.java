package app.log.model;

/**
 * Location service subscription element based on the {@code FlaggedElement}
 * bitmask of flags.
 */
public final class LocationFlags extends FlaggedElement {


    /**
     * Constructs a new {@code LocationFlags} of the
     * {@code LOCATION} service type.
     */
    public LocationFlags() {
        super(ServiceType.LOCATION);
    }

    /**
     * Returns the string representation of this subscription,
     * which is a comma-separated list of the names of the set flags.
     *
     * @return a <i>non-null</i> {@code String} representing the flags.
     */
    public final String toString() {
        StringBuffer buffer = new StringBuffer("");

        // Only the SUBSCRIPTION bit is reported. Each name is followed by a comma, so a set bit
        // gives a trailing comma and no bits gives an empty string.
        if ((getFlags() & SubscriptionFlags.SUBSCRIPTION.mask) != 0) {
            buffer.append(SubscriptionFlags.SUBSCRIPTION.toString()).append(",");
        }

        return buffer.toString();
    }
}
