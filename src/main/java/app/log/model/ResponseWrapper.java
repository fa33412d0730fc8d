package app.log.model;

/**
 * Wraps one ServiceDescriptorBody, which is null until setResponse is called.
 */
public final class ResponseWrapper
{
  private ServiceDescriptorBody response;

  public final ServiceDescriptorBody getResponse()
  {
    return response;
  }

  public final void setResponse(ServiceDescriptorBody response) {
    this.response = response;
  }
}
