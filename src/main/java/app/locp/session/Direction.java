package app.locp.session;

/**
 * Direction of a recorded message: received or sent.
 */
enum Direction
{
    IN, OUT;
}
