/*
 * Supplies the four TLS contexts LocpTransportService.start loads when TLS is enabled.
 */
package app.channel.dispatch;

import javax.net.ssl.SSLContext;

public interface SslContextProvider {

	public SSLContext getSslContext();
	
	public SSLContext getSha2SslContext();
	
	public SSLContext getUnauthSslContext();
	
	public SSLContext getUnauthSha2SslContext();
}
