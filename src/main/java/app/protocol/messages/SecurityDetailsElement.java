/*
 * Encodes and decodes a WLAN security configuration: six one-byte codes followed by an optional
 * SSID. readBody keeps a slice of the whole body in payload, and createValue reads the codes and
 * then the SSID from it. computeLength sizes and fills payload from the model, and writeBody
 * copies it out. Both pairs share payload and must run in that order on one instance.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.AuthTypeCode;
import app.log.model.BaseMessage;
import app.log.model.CipherTypeCode;
import app.log.model.CompletionStatusCode;
import app.log.model.EapTypeCode;
import app.log.model.EnableStateCode;
import app.log.model.KeyMgmtCode;
import app.log.model.WlanSecurityConfig;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Body: six unsigned code bytes (auth type, EAP type, cipher, key management, completion status,
 * enable state), then an optional SSID filling the rest of the body.
 */
public final class SecurityDetailsElement extends ElementCodec
{
    private ByteBuffer payload;

    public SecurityDetailsElement()
    {
        super(ElementType.SECURITY_DETAILS);
    }

    protected final void writeBody( ByteBuffer buffer )
    {
        buffer.put( payload );
    }

    protected final void readBody( ByteBuffer buffer )
    {
        int avail = getBodyLength();
        // The six codes take 6 bytes; shorter bodies are rejected.
        if ( avail < 6)
        {
            LogFacade.info(
                    "Not enough data for element(elmtType,avail,buffer)",
                    getElementType(), Integer.valueOf( avail ), new ByteBufferDump( null, buffer )
            );
            throw new IllegalArgumentException(
                    "Not enough data for element: " + getElementType() + " available: " + avail
            );
        }

        // The slice spans the whole declared body, so the SSID length is the body length minus 6;
        // a 14-byte body carries an 8-byte SSID.
        payload = buffer.slice();
        payload.limit( avail );
        buffer.position( buffer.position() + avail );
    }

    protected final BaseMessage createValue()
    {
        WlanSecurityConfig config = new WlanSecurityConfig();
        // Reads must follow the put order in computeLength exactly. Each byte is masked to 0 to
        // 255 before lookup.
        config.setAuthType( AuthTypeCode.fromCode( payload.get() & 0xFF ) );
        config.setEapType( EapTypeCode.fromCode( payload.get() & 0xFF ) );
        config.setCipher( CipherTypeCode.fromCode( payload.get() & 0xFF ) );
        config.setKeyMgmt( KeyMgmtCode.fromCode( payload.get() & 0xFF ) );
        config.setCompletionStatus( CompletionStatusCode.fromCode( payload.get() & 0xFF ) );
        config.setEnableState( EnableStateCode.fromCode( payload.get() & 0xFF ) );
        // Any bytes after the six codes become the SSID; without them the SSID stays unset.
        if ( payload.hasRemaining() )
        {
            byte[] value = new byte[payload.remaining()];
            payload.get( value );
            config.setSsid( toPrintableString( value ) );
        }
        return config;
    }

    protected final int computeLength( BaseMessage value )
    {
        WlanSecurityConfig config = (WlanSecurityConfig) value;

        // A null SSID writes only the six codes.
        int length = 6;
        // getBytes uses the platform default charset both here and below, so the counted length
        // matches the bytes put. A non-ASCII SSID can take more bytes than it has characters.
        if ( config.getSsid() != null )
            length += config.getSsid().getBytes().length;

        payload = ByteBuffer.allocate( length );
        payload.put( (byte) config.getAuthType().getCode() );
        payload.put( (byte) config.getEapType().getCode() );
        payload.put( (byte) config.getCipher().getCode() );
        payload.put( (byte) config.getKeyMgmt().getCode() );
        payload.put( (byte) config.getCompletionStatus().getCode() );
        payload.put( (byte) config.getEnableState().getCode() );
        // An empty SSID adds no bytes, so after a round trip it comes back unset instead of empty.
        if ( config.getSsid() != null )
            payload.put( config.getSsid().getBytes() );
        payload.flip();
        return payload.remaining();
    }
}
