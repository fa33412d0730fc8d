/*
 * Accumulates StatisticsFlag bits in pendingFlags and copies them to the inherited flags on apply.
 * toString reads only the applied flags and names each set bit with a trailing comma, for example
 * "MOBILE_STATION,ROGUE," for 5.
 */
package app.log.model;

public final class StatisticsServiceSubscription extends FlaggedElement
{
    public StatisticsServiceSubscription()
    {
        super(ServiceType.STATISTICS);
    }

    public final void addFlag(StatisticsFlag flag)
    {
    	// OR makes adding a flag twice a no-op, and nothing here clears a flag once added.
    	pendingFlags |= flag.getValue();
    }

    public final void apply()
    {
        super.setFlags(pendingFlags);
    }

    final public String toString()
    {
    	StringBuffer sb = new StringBuffer("");
		
		if ((getFlags()&  StatisticsFlag.MOBILE_STATION.value) != 0) {
			sb.append(StatisticsFlag.MOBILE_STATION.toString()).append(",");
		}

		if ((getFlags() & StatisticsFlag.TAG.value) != 0) {
			sb.append(StatisticsFlag.TAG.toString()).append(",");
		}

		if ((getFlags() & StatisticsFlag.ROGUE.value) != 0) {
			sb.append(StatisticsFlag.ROGUE.toString()).append(",");
		}

		return sb.toString();
    }
    
    private int pendingFlags = 0x0000;
}
