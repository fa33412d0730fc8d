/*
 * Five long counters, for receive and transmit counts, receive and transmit bytes, and errors,
 * each starting at 0. Setters replace the stored value as given, negatives included, and never add
 * to it.
 */
package app.log.model;

public final class Counters extends BaseMessage {

    private long rxCount;
    
    private long txCount;
    
    private long rxBytes;
    
    private long txBytes;
    
    private long errorCount;

    
    public final long getRxCount()
    {
        return rxCount;
    }
    
    public final void setRxCount(long value)
    {
        rxCount = value;
    }
    
    public final long getTxCount()
    {
        return txCount;
    }
    
    public final void setTxCount(long value)
    {
        txCount = value;
    }

    public final long getRxBytes()
    {
        return rxBytes;
    }
    
    public final void setRxBytes(long value)
    {
        rxBytes = value;
    }
    
    public final long getTxBytes()
    {
        return txBytes;
    }
    
    public final void setTxBytes(long value)
    {
        txBytes = value;
    }
    
    public final long getErrorCount()
    {
        return errorCount;
    }
    
    public final void setErrorCount(long value)
    {
        errorCount = value;
    }
}
