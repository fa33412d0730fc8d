package app.log.model;

/**
 * Station-type filter for RSSI messages, kept as a bit mask of StationType bits.
 */
public final class RssiFilter extends FlaggedElement {

    /** @see StationType */
    private int typeFlags;

    /**
     * Starts with no bits set and is always tagged as an RSSI element.
     */
    public RssiFilter() {
        super(ServiceType.RSSI);
        typeFlags = 0;
    }

    /**
     * Adds a {@link StationType} bit to the filter; can be called several times.
     *
     * @param stationType
     *            A {@link StationType}
     */
    public final void addStationType(final StationType stationType) {
        // OR makes repeated adds harmless; MOBILE_STATION then ROGUE gives 0x1 | 0x4 = 0x5.
        typeFlags |= stationType.getBit();
    }

    /** Writes the collected type bits as the element's flags. */
    public final void send() {
        // The parent's flags change only here, so adds made after this call stay pending until
        // send runs again.
        super.setFlags(typeFlags);
    }

    @Override
    public final String toString() {
        // Reads the sent flags, not typeFlags, so it is empty before send; every name gets a comma
        // after it, the last one included.
        final StringBuffer buffer = new StringBuffer();

        if ((getFlags() & StationType.MOBILE_STATION.getBit()) != 0) {
            buffer.append(StationType.MOBILE_STATION.toString()).append(",");
        }

        if ((getFlags() & StationType.TAG.getBit()) != 0) {
            buffer.append(StationType.TAG.toString()).append(",");
        }

        if ((getFlags() & StationType.ROGUE.getBit()) != 0) {
            buffer.append(StationType.ROGUE.toString()).append(",");
        }

        if ((getFlags() & StationType.INTERFERER.getBit()) != 0) {
            buffer.append(StationType.INTERFERER.toString()).append(",");
        }

        if ((getFlags() & StationType.HANDOVER_CLIENT.getBit()) != 0) {
            buffer.append(StationType.HANDOVER_CLIENT.toString()).append(",");
        }

        return buffer.toString();
    }
}
