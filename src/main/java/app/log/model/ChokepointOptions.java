/*
 * Holds three separate bytes and a RangeUnit extension in plain fields with no checks; the bytes
 * start at 0 and the extension at null.
 */
package app.log.model;

/**
 * Major, minor and patch bytes with a range unit extension.
 */
public final class ChokepointOptions extends BaseMessage
{
    /**
     * Java bytes are signed, so a stored value above 127 reads back negative; a caller that needs
     * 0 to 255 must mask with 0xFF.
     */
    private byte major;
    private byte minor;
    private byte patch;
    private RangeUnit extension;

    public final byte getMajor()
    {
        return major;
    }

    public final void setMajor(byte major)
    {
        this.major = major;
    }

    public final byte getMinor()
    {
        return minor;
    }

    public final void setMinor(byte minor)
    {
        this.minor = minor;
    }

    public final byte getPatch()
    {
        return patch;
    }

    public final void setPatch(byte patch)
    {
        this.patch = patch;
    }

    public final RangeUnit getExtension()
    {
        return extension;
    }

    public final void setExtension(RangeUnit extension)
    {
        this.extension = extension;
    }
}
