package app.log.model;

/**
 * Information service subscription element based on the {@code FlaggedElement}
 * bitmask of flags; flags are collected first and applied on demand.
 */
public final class InformationFlags extends FlaggedElement {

    /**
     * Bits collected by addFlag. They reach the base class only when apply is called.
     */
    private int pendingFlags = 0;


    /**
     * Constructs a new {@code InformationFlags} of the
     * {@code INFORMATION} message type.
     */
    public InformationFlags() {
        super(ServiceType.INFORMATION);
    }

    /**
     * Add an information subscription flag.
     *
     * @param bitFlag the bit flag to add
     */
    public final void addFlag(InformationFlag bitFlag) {
        // Bits accumulate with OR and are never cleared here, so adding a bit twice has no further
        // effect. MOBILE_STATION plus ROGUE gives 5.
        pendingFlags |= bitFlag.getValue();
    }

    /**
     * Apply the cached flag bits.
     */
    public final void apply() {
        // Passes all bits collected so far to setFlags. Bits added after the last apply are not
        // visible through getFlags.
        super.setFlags(pendingFlags);
    }

    /**
     * Returns the string representation of these flags,
     * which is a comma-separated list of the names of the set flags.
     *
     * @return a <i>non-null</i> {@code String} representing the flags.
     */
    public final String toString() {
        StringBuffer buffer = new StringBuffer("");

        // Reads getFlags, not pendingFlags, so the output reflects only applied bits. With 5
        // applied, the result is "MOBILE_STATION,ROGUE,".
        if ((getFlags() & InformationFlag.MOBILE_STATION.getValue()) != 0) {
            buffer.append(InformationFlag.MOBILE_STATION.toString()).append(",");
        }
        if ((getFlags() & InformationFlag.TAG.getValue()) != 0) {
            buffer.append(InformationFlag.TAG.toString()).append(",");
        }
        if ((getFlags() & InformationFlag.ROGUE.getValue()) != 0) {
            buffer.append(InformationFlag.ROGUE.toString()).append(",");
        }
        if ((getFlags() & InformationFlag.HANDOVER_CLIENT.getValue()) != 0) {
            buffer.append(InformationFlag.HANDOVER_CLIENT.toString()).append(",");
        }
        if ((getFlags() & InformationFlag.HTTP_URL.getValue()) != 0) {
            buffer.append(InformationFlag.HTTP_URL.toString()).append(",");
        }

        return buffer.toString();
    }
}
