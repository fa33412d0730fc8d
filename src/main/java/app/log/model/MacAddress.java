/*
 * Holds a MAC address as a string and converts between its colon-separated hex form and six raw
 * bytes. getBytes parses the stored string through toBytes, and fromBytes builds a new instance
 * whose string has lowercase two-digit pairs.
 */
package app.log.model;

import java.util.StringTokenizer;

public class MacAddress extends BaseMessage {

    private String address;

    // Private class properties

    private static char[] hexDigits = new char[] {

        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        'a',
        'b',
        'c',
        'd',
        'e',
        'f'

    };

    // Constructor(s)

    public MacAddress( String address ) {
        this.address = address;
    }

    // Getter methods

    public final String getAddress() {
        return this.address;
    }

    public final byte[] getBytes() {
        return MacAddress.toBytes( this.address );
    }

    // Static methods

    public static byte[] toBytes( String address ) {
        // Only exactly six colon-separated tokens are parsed; any other count returns null, and a
        // token that is not hex makes parseInt throw.
        StringTokenizer st = new StringTokenizer( address, ":" );
        int tokens = st.countTokens();
        if( tokens != 6 ) {
            return null;
        }
        byte[] result = new byte[6];
        for( int i = 0; i < 6; i++ ) {
            assert st.hasMoreTokens() : "Not enough tokens in value";
            String token = st.nextToken();
            // The cast keeps the low eight bits, so "ff" parses to 255 and is stored as -1.
            byte b = (byte) Integer.parseInt( token, 16 );
            result[ i ] = b;
        }
        return result;
    }

    public static MacAddress fromBytes( byte[] value ) {
        // Any length other than six returns null.
        if( value.length != 6 ) {
            return null;
        }
        StringBuffer buf = new StringBuffer();
        for( byte b : value ) {
            // Masking makes negative bytes index the table correctly; for example, 0xAB gives hi
            // 10 and low 11, which prints as "ab".
            int hi = ( ( b & 0xf0 ) >> 4 ) & 0x0f;
            buf.append( MacAddress.hexDigits[ hi ] ).append( MacAddress.hexDigits[ b & 0x0f ] ).append( ":" );
        }
        // Removes the colon left after the last pair, so the result has five colons.
        int end = buf.length();
        buf.delete( end - 1, end );
        return new MacAddress( buf.toString() );
    }
}
