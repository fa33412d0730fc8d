package app.log.model;

public enum SubscriptionFlagSet {

    SUBSCRIPTION( 0x00, 0x01 );

    /**
     * Package-visible and read directly; it is 0x01 for SUBSCRIPTION.
     */
    int mask = 0x01;

    private SubscriptionFlagSet( int value, int m ) {
        mask = m;
    }

}
