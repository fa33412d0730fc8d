package app.log.model;

import java.util.StringTokenizer;

/**
 * An IPv6 address in its full text form: eight groups of four hex digits joined by colons.
 */
public final class Ipv6Address extends BaseMessage
{
    private String value;

    public Ipv6Address(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

    public final byte[] toBytes()
    {
        return parseBytes(value);
    }

    /**
     * Needs exactly eight colon-separated groups, otherwise returns null, so the short "::" form
     * is not read. A group that is not hex throws NumberFormatException.
     */
    public static byte[] parseBytes(String value)
    {
        StringTokenizer toks = new StringTokenizer(value, ":");

        if (toks.countTokens() != 8) return null;

        byte[] answer = new byte[16];

        for (int i = 0; i < 8; i++)
        {
            int group = Integer.parseInt(toks.nextToken(), 16);

            answer[2 * i] = (byte) (group >>> 8);
            answer[2 * i + 1] = (byte) group;
        }

        return answer;
    }

    /**
     * Any length other than 16 gives null; "2001:0db8:0000:...".
     */
    public static Ipv6Address fromBytes(byte[] bytes)
    {
        if (bytes.length != 16) return null;

        StringBuffer buff = new StringBuffer();

        for (int i = 0; i < 16; i += 2)
        {
            if (i > 0) buff.append(":");
            buff.append(String.format("%02x%02x", bytes[i] & 0xFF, bytes[i + 1] & 0xFF));
        }

        return new Ipv6Address(buff.toString());
    }
}
