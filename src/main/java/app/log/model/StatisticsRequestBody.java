package app.log.model;

/**
 * Statistics request naming a device by macAddress together with its ScopeSetting. Both are null until set.
 */
public final class StatisticsRequestBody extends RequestMessage
{
  private String macAddress;

  private ScopeSetting info;

  public final ScopeSetting getInfo()
  {
    return info;
  }

  public final void setInfo(ScopeSetting value)
  {
    info = value;
  }

  public final String getMacAddress()
  {
    return macAddress;
  }

  public final void setMacAddress(String value)
  {
    macAddress = value;
  }
}
