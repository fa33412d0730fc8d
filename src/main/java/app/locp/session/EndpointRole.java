package app.locp.session;

/**
 * Role of the endpoint
 */
enum EndpointRole
{
    CLIENT, SERVER;

    public static EndpointRole[] copyValues()
    {
        return EndpointRole.values().clone();
    }
}
