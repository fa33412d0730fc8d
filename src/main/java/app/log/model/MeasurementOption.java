/*
 * Bit flags for measurement options; fromMask turns an int into the set of options whose bits are
 * present.
 */
package app.log.model;

import java.util.HashSet;
import java.util.Set;

public enum MeasurementOption {

    RSSI_MEASUREMENTS( 0x80 ),
    CHOKEPOINT( 0x40 );

    private int mask;

    private MeasurementOption( int mask ) {
        this.mask = mask;
    }

    public final int getMask() {
        return this.mask;
    }

    public static Set fromMask( int mask ) {

        Set result = new HashSet();

        MeasurementOption[] values = MeasurementOption.values().clone();
        for( MeasurementOption cur : values ) {
            // An option counts only when all of its bits are set; mask 0xC0 gives both options,
            // 0x80 gives only RSSI_MEASUREMENTS, and 0 gives an empty set.
            if( ( cur.mask & mask ) == cur.mask ) {
                result.add( cur );
            }
        }
        return result;
    }
}
