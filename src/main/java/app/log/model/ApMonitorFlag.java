/*
 * Bit values for the AP monitor subscription; SUBSCRIPTION is bit 1.
 */
package app.log.model;

public enum ApMonitorFlag
{
	SUBSCRIPTION(1);

	private ApMonitorFlag(int value)
    {
        this.value = value;
    }
    
    public int getValue()
    {
        return value;
    }
    
    int value = 1;
}
