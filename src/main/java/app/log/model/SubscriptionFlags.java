package app.log.model;

public enum SubscriptionFlags {

    SUBSCRIPTION( 0x00, 0x01 );

    /**
     * Read directly by MsapServiceSubscription. The first constructor argument is discarded.
     */
    int mask = 0x01;

    private SubscriptionFlags( int value, int m ) {
        mask = m;
    }

}
