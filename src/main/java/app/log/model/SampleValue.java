package app.log.model;

/**
 * A sample type by its code.
 */
public interface SampleValue
{
    int getCode();
}
