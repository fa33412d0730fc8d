package app.log.model;

/**
 * Mutable response holder; status, name and payload stay null until set and are never validated.
 */
public final class UnsubscribeResponseBody extends ResponseMessage
{
  private SubscribeResult status;
  private String name;
  private ShortValueElement payload;

  public final SubscribeResult getStatus()
  {
    return status;
  }
  public final void setStatus(SubscribeResult status) {
    this.status = status;
  }
  public final String getName() {
    return name;
  }
  public final void setName(String name) {
    this.name = name;
  }
  public final ShortValueElement getPayload() {
    return payload;
  }
  public final void setPayload(ShortValueElement payload) {
    this.payload = payload;
  }
}
