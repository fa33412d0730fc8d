/*
 * Statistics subscription categories as distinct bits 1, 2 and 4, so they combine with OR.
 */
package app.log.model;

public enum StatisticsFlag
{
    MOBILE_STATION(0x0001),
    TAG(0x0002),
    ROGUE(0x0004);
    
    private StatisticsFlag(int value)
    {
        this.value = value;
    }
    
    public int getValue()
    {
        return value;
    }
    
    int value;
}
