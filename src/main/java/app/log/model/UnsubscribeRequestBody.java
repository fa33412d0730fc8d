package app.log.model;

/**
 * Mutable request holder; every field starts null and none is checked, so readers must handle a
 * missing macAddress, category, token or portConnection.
 */
public final class UnsubscribeRequestBody extends RequestMessage
{
  private String macAddress;
  private CategoryScope category;
  private ShortValueElement token;
  private PortConnection portConnection;

  public final String getMacAddress()
  {
    return macAddress;
  }
  public final void setMacAddress(String macAddress) {
    this.macAddress = macAddress;
  }
  public final CategoryScope getCategory() {
    return category;
  }
  public final void setCategory(CategoryScope category) {
    this.category = category;
  }
  public final ShortValueElement getToken() {
    return token;
  }
  public final void setToken(ShortValueElement token) {
    this.token = token;
  }
  public final PortConnection getPortConnection() {
    return portConnection;
  }
  public final void setPortConnection(PortConnection portConnection) {
    this.portConnection = portConnection;
  }
}
