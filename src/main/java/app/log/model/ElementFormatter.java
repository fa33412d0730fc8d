/*
 * Package-private static helpers that hand each spectrum element to the matching static method of
 * SpectrumMeasurementResponseBody. Overloading picks the formatter from the argument type, and
 * each returns that method's string unchanged.
 */
package app.log.model;

/**
 * The element formats of the spectrum entries; SpectrumMeasurementResponseBody holds them.
 */
final class ElementFormatter
{
    /**
     * Private and empty, so the class cannot be instantiated.
     */
    private ElementFormatter()
    {
    }

    static String formatAddress(String address)
    {
        return SpectrumMeasurementResponseBody.quote(address);
    }

    /**
     * All three overloads pass the indent through untouched, so the indentation rules live in the
     * delegate.
     */
    static String format(String indent, RssiMeasurements apRssi)
    {
        return SpectrumMeasurementResponseBody.formatApRssi(indent, apRssi);
    }

    static String format(String indent, ChangeEntry state)
    {
        return SpectrumMeasurementResponseBody.formatState(indent, state);
    }

    static String format(String indent, IntValueElement entryCount)
    {
        return SpectrumMeasurementResponseBody.formatEntryCount(indent, entryCount);
    }
}
