/*
 * Spectrum report kinds, each a distinct single bit: 1, 2 and 4.
 */
package app.log.model;

public enum SpectrumReportType {

	INTERFERER(0x0001), AIR_QUALITY(0x0002), AGGREGATED_INTERFERER_DEVICE_REPORT(
			0x0004);

	private SpectrumReportType(int code) {
		this.code = code;
	}

	int code;
}
