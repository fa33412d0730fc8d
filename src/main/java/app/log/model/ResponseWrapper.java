package app.log.model;

/**
 * Wraps one MessageHeader, which is null until setResponse is called.
 */
public final class ResponseWrapper
{
  private MessageHeader response;

  public final MessageHeader getResponse()
  {
    return response;
  }

  public final void setResponse(MessageHeader response) {
    this.response = response;
  }
}
