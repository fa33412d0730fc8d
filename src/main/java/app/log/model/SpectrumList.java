package app.log.model;

import java.util.List;

/**
 * Entries is a raw List, so element types are not checked here.
 */
public final class SpectrumList
{
  private FlagEntry status;
  private List entries;

  public final FlagEntry getStatus()
  {
    return status;
  }
  public final void setStatus(FlagEntry status) {
    this.status = status;
  }
  public final List getEntries() {
    return entries;
  }
  public final void setEntries(List entries) {
    this.entries = entries;
  }
}
