package app.log.model;

/**
 * Mutable response holder; result, macAddress and token stay null until set and are not validated.
 */
public final class UnsubscribeResponseBody extends ResponseMessage
{
  private SubscribeResult result;
  private String macAddress;
  private ShortValueElement token;

  public final SubscribeResult getResult()
  {
    return result;
  }
  public final void setResult(SubscribeResult result) {
    this.result = result;
  }
  public final String getMacAddress() {
    return macAddress;
  }
  public final void setMacAddress(String macAddress) {
    this.macAddress = macAddress;
  }
  public final ShortValueElement getToken() {
    return token;
  }
  public final void setToken(ShortValueElement token) {
    this.token = token;
  }
}
