package app.log.model;

/**
 * Statistics request naming a device by macAddress together with its CategoryScope. Both are null until set.
 */
public final class StatisticsRequestBody extends RequestMessage
{
  private String macAddress;

  private CategoryScope info;

  public final CategoryScope getInfo()
  {
    return info;
  }

  public final void setInfo(CategoryScope value)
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
