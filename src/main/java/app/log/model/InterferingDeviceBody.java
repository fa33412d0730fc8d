package app.log.model;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public final class InterferingDeviceBody extends BaseMessage {

    private InterfererCategory category;
    private InterferingDeviceType type;
    private WifiBand band;
    private byte[] signature;
    private int dutyCycle;
    private int severity;

    /**
     * Return the device category.
     *
     * @return the category
     */
    public final InterfererCategory getCategory() {
        return category;
    }

    /**
     * Set the device category.
     *
     * @param category the category to set
     */
    public final void setCategory(InterfererCategory category) {
        this.category = category;
    }

    /**
     * Return the device type.
     *
     * @return the type
     */
    public final InterferingDeviceType getType() {
        return type;
    }

    /**
     * Set the device type.
     *
     * @param type the type to set
     */
    public final void setType(InterferingDeviceType type) {
        this.type = type;
    }

    /**
     * Return the device wireless band.
     *
     * @return the band
     */
    public final WifiBand getBand() {
        return band;
    }

    /**
     * Set the device wireless band.
     *
     * @param band the band to set
     */
    public final void setBand(WifiBand band) {
        this.band = band;
    }

    /**
     * Return the device signature.
     *
     * @return the signature
     */
    public final byte[] getSignature() {
        return signature;
    }

    /**
     * Set the device signature.
     *
     * @param signature the signature to set
     */
    public final void setSignature(byte[] signature) {
        this.signature = signature;
    }

    /**
     * Return the device duty cycle.
     *
     * @return the dutyCycle
     */
    public final int getDutyCycle() {
        return dutyCycle;
    }

    /**
     * Set the device duty cycle.
     *
     * @param dutyCycle the dutyCycle to set
     */
    public final void setDutyCycle(int dutyCycle) {
        this.dutyCycle = dutyCycle;
    }

    /**
     * Return the device severity.
     *
     * @return the severity
     */
    public final int getSeverity() {
        return severity;
    }

    /**
     * Set the device severity.
     *
     * @param severity the severity to set
     */
    public final void setSeverity(int severity) {
        this.severity = severity;
    }

    @Override
    public boolean equals(Object obj) {
        // Also false for null, since instanceof is false for null.
        if (!(obj instanceof InterferingDeviceBody)) return false;
        InterferingDeviceBody other = (InterferingDeviceBody) obj;

        // Enum fields are compared by identity, which matches enum equality and handles nulls.
        if (this.category != other.category) return false;
        if (this.type != other.type) return false;
        if (this.band != other.band) return false;
        // Two null signatures are equal, but a null signature never equals a non-null one, even an
        // empty one.
        if (this.signature == null || other.signature == null) {
            if (this.signature != other.signature) return false;
        } else {
            if (this.signature.length != other.signature.length) return false;
            // Byte arrays are compared element by element, because array equals would only compare
            // references.
            for (int i = 0; i < this.signature.length; i++) {
                if (this.signature[i] != other.signature[i]) return false;
            }
        }
        // Only the fields declared here take part. State inherited from BaseMessage does not
        // affect equality.
        if (this.dutyCycle != other.dutyCycle) return false;
        if (this.severity != other.severity) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects get equal hashes.
        int hash = 17;
        hash = 37 * hash + (this.category == null ? 0 : this.category.hashCode());
        hash = 37 * hash + (this.type == null ? 0 : this.type.hashCode());
        hash = 37 * hash + (this.band == null ? 0 : this.band.hashCode());
        if (this.signature == null) {
            // A null signature just shifts the hash. An empty signature leaves it unchanged, and
            // the signature {0} hashes like null, which equals still distinguishes.
            hash = 37 * hash;
        } else {
            for (int i = 0; i < this.signature.length; i++) {
                // Each byte is sign-extended, so a byte of -1 adds -1, not 255.
                hash = 37 * hash + this.signature[i];
            }
        }
        hash = 37 * hash + this.dutyCycle;
        hash = 37 * hash + this.severity;
        return hash;
    }

    @Override
    public String toString() {
        // A signature that was never set prints as "null".
        return toXml("");
    }

    String toXml(String prefix) {
        StringBuffer buf = new StringBuffer();
        // The prefix is repeated on every line so nested output stays indented. The tag name is
        // InterferingDevice, without Body.
        buf.append(prefix + "<InterferingDevice\n");
        buf.append(prefix + "  category = " + quote(category) + "\n");
        buf.append(prefix + "  type = " + quote(type) + "\n");
        // The affectedChannels attribute is the signature rendered as hex bytes.
        buf.append(prefix + "  affectedChannels = " + quote(affectedChannels()) + "\n");
        buf.append(prefix + "  affectedBand = " + quote(band) + "\n");
        buf.append(prefix + "  dutyCycle = " + quoteInt(dutyCycle) + "\n");
        buf.append(prefix + "  severity = " + quoteInt(severity) + "\n");
        buf.append(prefix + "/>");
        return buf.toString();
    }

    private String affectedChannels() {
        if (signature == null) return null;
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(boas);
        for (byte b : signature) {
            // Masking with 0xff prints a byte as two hex digits. The byte -6 gives "FA", not a
            // sign-extended value, and {1, -6} becomes "01 FA " with a trailing space.
            ps.printf("%02X ", (int) b & 0xff);
        }
        return boas.toString();
    }

    private static String quote(Object s) {
        // A null argument prints as "null" inside the quotes.
        return "\"" + s + "\"";
    }

    private static String quoteInt(int i) {
        return "\"" + i + "\"";
    }
}
