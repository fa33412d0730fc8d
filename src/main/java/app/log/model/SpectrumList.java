/*
 * Pairs a SubscribeResult status with a raw, untyped List of entries. Both start null, and the
 * list is stored by reference with its element type unchecked.
 */
package app.log.model;

import java.util.List;

public final class SpectrumList
{
  private SubscribeResult status;
  private List entries;

  public final SubscribeResult getStatus()
  {
    return status;
  }
  public final void setStatus(SubscribeResult status) {
    this.status = status;
  }
  public final List getEntries() {
    return entries;
  }
  public final void setEntries(List entries) {
    this.entries = entries;
  }
}
