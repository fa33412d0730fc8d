package app.log.model;

/**
 * The element formats of the spectrum entries; EntryFormatter holds them.
 */
final class ElementFormatter
{
    private ElementFormatter()
    {
    }

    static String formatAddress(String address)
    {
        return EntryFormatter.quote(address);
    }

    static String format(String indent, RssiMeasurements apRssi)
    {
        return EntryFormatter.formatApRssi(indent, apRssi);
    }

    static String format(String indent, ChangeEntry state)
    {
        return EntryFormatter.formatState(indent, state);
    }

    static String format(String indent, IntValueElement entryCount)
    {
        return EntryFormatter.formatEntryCount(indent, entryCount);
    }
}
