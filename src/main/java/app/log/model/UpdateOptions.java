/*
 * Mutable holder of an UpdateOptionsFlag, stored as priority, and an UpdateOptionsMode, stored as
 * criterion. Both stay null until set.
 */
package app.log.model;

public final class UpdateOptions extends BaseMessage
{
  private UpdateOptionsFlag priority;
  private UpdateOptionsMode criterion;

  public final UpdateOptionsMode getCriterion()
  {
    return criterion;
  }
  public final void setCriterion(UpdateOptionsMode criterion) {
    this.criterion = criterion;
  }
  public final UpdateOptionsFlag getPriority() {
    return priority;
  }
  public final void setPriority(UpdateOptionsFlag priority) {
    this.priority = priority;
  }
}
