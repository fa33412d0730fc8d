/*
 * Collects AP monitor flag bits locally through addFlag and copies them into the inherited flags
 * only when apply is called, so toString reflects nothing added since the last apply.
 */
package app.log.model;

public final class ApMonitorFlags extends FlaggedElement
{
    public ApMonitorFlags()
    {
        super(ServiceType.APMONITOR);
    }

    public final void addFlag(ApMonitorFlag flag)
    {
    	pendingFlags |= flag.getValue();
    }

    public final void apply()
    {
        super.setFlags(pendingFlags);
    }

    final public String toString()
    {
    	StringBuffer sb = new StringBuffer("");
		
		if ((getFlags() & ApMonitorFlag.SUBSCRIPTION.value) != 0) {
			sb.append(ApMonitorFlag.SUBSCRIPTION.toString()).append(",");
		}

		return sb.toString();
    }

    private int pendingFlags = 0x0000;
}
