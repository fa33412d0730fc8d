package app.log.model;

/**
 * Location capability element based on the {@code FlaggedElement}
 * bitmask of flags.
 */
public final class LocationCapability extends FlaggedElement {


    /**
     * Constructs a new {@code LocationCapability} of the
     * {@code LOCATION} message type.
     */
    public LocationCapability() {
        super(ServiceType.LOCATION);
    }

    /**
     * Returns the string representation of this capability,
     * which is a comma-separated list of the names of the set flags.
     *
     * @return a <i>non-null</i> {@code String} representing the flags.
     */
    public final String toString() {
        StringBuffer buffer = new StringBuffer("");

        // Only the SUBSCRIPTION bit is reported. Each name is followed by a comma, so a set bit
        // gives a trailing comma and no bits gives an empty string.
        if ((getFlags() & SubscriptionFlagSet.SUBSCRIPTION.mask) != 0) {
            buffer.append(SubscriptionFlagSet.SUBSCRIPTION.toString()).append(",");
        }

        return buffer.toString();
    }
}
