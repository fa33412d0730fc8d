package app.log.model;

/**
 * The REQUEST_INFO element.
 * Wraps one SampleValue, which stays null until setSample is called.
 */
public final class RequestInfo extends BaseMessage {

    private SampleValue sample;

    public final SampleValue getSample() {
        return sample;
    }

    public final void setSample( SampleValue sample ) {
        this.sample = sample;
    }

}
