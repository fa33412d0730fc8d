package app.log.model;

public final class ErrorInfo extends BaseMessage
	{
	/**
	 * Null until setReason runs, which is distinct from UNSPECIFIED.
	 */
	private ErrorReason reason;

	/**
	 * @return the reason
	 */
	public final ErrorReason getReason()
		{
		return reason;
		}


	/**
	 * @param reason the reason to set
	 */

	public final void setReason(ErrorReason reason)
		{
		this.reason = reason;
		}

	}
