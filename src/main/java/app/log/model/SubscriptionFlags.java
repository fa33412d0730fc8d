package app.log.model;

public enum SubscriptionFlags {

    SUBSCRIPTION( 0x00, 0x01 );

    /**
     * Package-visible and read directly by MsapServiceSubscription and LocationFlags; it is
     * 0x01 for SUBSCRIPTION. The first constructor argument is discarded.
     */
    int mask = 0x01;

    private SubscriptionFlags( int value, int m ) {
        mask = m;
    }

}
