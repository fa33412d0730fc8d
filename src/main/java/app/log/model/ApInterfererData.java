/*
 * Carries interferer readings from an AP as a BaseMessage, compared and hashed by duty cycle,
 * severity and signature bytes, and printed as an XML-like element through toXml.
 */
package app.log.model;

import java.util.Arrays;

public final class ApInterfererData extends BaseMessage {
	private short dutyCycle;
	private short severity;
	private byte[] signature;
	private int reportId;

	public final int hashCode()
	{
		// Example: dutyCycle 2, severity 3 and a null signature give 629+2=631, then
		// 631*37+3=23350, then 23350*37=863950; int arithmetic wraps on larger values.
		int prime = 37;
		int result = 629;
		result = result + dutyCycle;
		result = result * prime + severity;
		// A null signature multiplies by 37 while an empty array adds nothing, matching
		// Arrays.equals, which treats null and empty as different.
		if (signature == null) {
			result *= prime;
		} else {
			for (int i = 0; i < signature.length; i++) {
				result = result * prime + signature[i];
			}
		}
		return result;
	}


	public final short getDutyCycle()
	{
		return dutyCycle;
	}


	public final void setDutyCycle(short dutyCycle)
	{
		this.dutyCycle = dutyCycle;
	}


	public final short getSeverity()
	{
		return severity;
	}


	public final void setSeverity(short severity)
	{
		this.severity = severity;
	}


	public final byte[] getSignature()
	{
		return signature;
	}


	public final void setSignature(byte[] signature)
	{
		this.signature = signature;
	}


	public final boolean equals(Object obj)
	{
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ApInterfererData other = (ApInterfererData) obj;
		if (dutyCycle != other.dutyCycle) {
			return false;
		}
		if (severity != other.severity) {
			return false;
		}
		// reportId is not compared, so two reports differing only in id are equal and hash alike.
		if (!Arrays.equals(signature, other.signature)) {
			return false;
		}
		return true;
	}


	public final String toString()
	{
		return toXml("");
	}


	/**
	 * Each line gets the indent prefix; a null signature prints as "null" and {1, 2} as "[1, 2]".
	 */
	final String toXml(String indent)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(indent + "<ApInterfererData\n");
		buffer.append(indent + "  dutyCycle = " + quoteInt(dutyCycle) + "\n");
		buffer.append(indent + "  severity = " + quoteInt(severity) + "\n");
		buffer.append(indent + "  signature = " + quote(Arrays.toString(signature)) + "\n");
		buffer.append(indent + "/>");
		return buffer.toString();
	}


	private static String quote(Object object)
	{
		return "\"" + object + "\"";
	}


	private static String quoteInt(int intValue)
	{
		return "\"" + intValue + "\"";
	}


	public final int getReportId()
	{
		return reportId;
	}


	public final void setReportId(int reportId)
	{
		this.reportId = reportId;
	}
}
