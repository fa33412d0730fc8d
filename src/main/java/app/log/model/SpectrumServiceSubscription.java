/*
 * toString names each report type whose bit is set in the inherited flags, each followed by a
 * comma; flags 0x0005 give "INTERFERER,AGGREGATED_INTERFERER_DEVICE_REPORT,".
 */
package app.log.model;

/**
 * Spectrum service subscription whose flag bits select report types.
 */
public final class SpectrumServiceSubscription extends FlaggedElement {

	public SpectrumServiceSubscription() {
		super(ServiceType.SPECTRUM);
	}

	final public String toString() {
		// Flags of 0 give an empty string, and bits other than 1, 2 and 4 are ignored.
		StringBuffer sb = new StringBuffer("");
		
		if ((getFlags() & SpectrumReportType.INTERFERER.code) != 0) {
			sb.append(SpectrumReportType.INTERFERER.toString()).append(",");
		}

		if ((getFlags() & SpectrumReportType.AIR_QUALITY.code) != 0) {
			sb.append(SpectrumReportType.AIR_QUALITY.toString()).append(",");
		}

		if ((getFlags() & SpectrumReportType.AGGREGATED_INTERFERER_DEVICE_REPORT
				.code) != 0) {
			sb.append(
					SpectrumReportType.AGGREGATED_INTERFERER_DEVICE_REPORT
							.toString()).append(",");
		}

		return sb.toString();
	}
}
