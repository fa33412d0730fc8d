package app.log.model;

/**
 * Mutable request holder; every field starts null and none is checked, so readers must handle a
 * missing name, context, target or header.
 */
public final class UnsubscribeRequestBody extends RequestMessage
{
  private String name;
  private ScopeSetting context;
  private ShortValueElement target;
  private PortConnection header;

  public final String getName()
  {
    return name;
  }
  public final void setName(String name) {
    this.name = name;
  }
  public final ScopeSetting getContext() {
    return context;
  }
  public final void setContext(ScopeSetting context) {
    this.context = context;
  }
  public final ShortValueElement getTarget() {
    return target;
  }
  public final void setTarget(ShortValueElement target) {
    this.target = target;
  }
  public final PortConnection getHeader() {
    return header;
  }
  public final void setHeader(PortConnection header) {
    this.header = header;
  }
}
