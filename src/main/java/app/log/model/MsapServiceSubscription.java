/*
 * An MSAP flagged element whose toString reports whether the subscription bit is set.
 */
package app.log.model;

public final class MsapServiceSubscription extends FlaggedElement {

    public MsapServiceSubscription() {
        super( ServiceType.MSAP );
    }

    public final String toString() {

        StringBuffer buf = new StringBuffer( "MSAPServiceSubscription:" );

        int flags = this.getFlags();

        // Tests bit 0x01; for example, flags 0x03 give "MSAPServiceSubscription:SUBSCRIPTION" and
        // flags 0x02 give "MSAPServiceSubscription:None".
        if( ( flags & SubscriptionFlags.SUBSCRIPTION.mask ) != 0 ) {
            buf.append( SubscriptionFlags.SUBSCRIPTION.toString() );
        }
        else {
            buf.append( "None" );
        }
        return buf.toString();
    }

}
