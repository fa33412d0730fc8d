package app.log.model;

/**
 * Client capability element based on the {@code FlaggedElement}
 * bitmask of flags; flags are collected first and applied on demand.
 */
public final class ClientCapability extends FlaggedElement {

    /**
     * Bits collected by addFlag. They reach the base class only when apply is called.
     */
    private int flags2 = 0;


    /**
     * Constructs a new {@code ClientCapability} of the
     * {@code INFORMATION} message type.
     */
    public ClientCapability() {
        super(ServiceType.INFORMATION);
    }

    /**
     * Add a client capability flag.
     *
     * @param bitFlag the bit flag to add
     */
    public final void addFlag(ClientCapabilityBit bitFlag) {
        // Bits accumulate with OR and are never cleared here, so adding a bit twice has no further
        // effect. MOBILE_STATION plus ROGUE gives 5.
        flags2 |= bitFlag.getValue();
    }

    /**
     * Apply the cached flag bits.
     */
    public final void apply() {
        // Passes all bits collected so far to setFlags. Bits added after the last apply are not
        // visible through getFlags.
        super.setFlags(flags2);
    }

    /**
     * Returns the string representation of this capability,
     * which is a comma-separated list of the names of the set flags.
     *
     * @return a <i>non-null</i> {@code String} representing the flags.
     */
    public final String toString() {
        StringBuffer buffer = new StringBuffer("");

        // Reads getFlags, not flags2, so the output reflects only applied bits. With 5 applied,
        // the result is "MOBILE_STATION,ROGUE,".
        if ((getFlags() & ClientCapabilityBit.MOBILE_STATION.getValue()) != 0) {
            buffer.append(ClientCapabilityBit.MOBILE_STATION.toString()).append(",");
        }
        if ((getFlags() & ClientCapabilityBit.TAG.getValue()) != 0) {
            buffer.append(ClientCapabilityBit.TAG.toString()).append(",");
        }
        if ((getFlags() & ClientCapabilityBit.ROGUE.getValue()) != 0) {
            buffer.append(ClientCapabilityBit.ROGUE.toString()).append(",");
        }
        if ((getFlags() & ClientCapabilityBit.HANDOVER_CLIENT.getValue()) != 0) {
            buffer.append(ClientCapabilityBit.HANDOVER_CLIENT.toString()).append(",");
        }
        if ((getFlags() & ClientCapabilityBit.HTTP_URL.getValue()) != 0) {
            buffer.append(ClientCapabilityBit.HTTP_URL.toString()).append(",");
        }

        return buffer.toString();
    }
}
