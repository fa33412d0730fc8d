package app.locp.session;

import app.channel.dispatch.SslContextProvider;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The TLS contexts of the transport, built from one keystore: every context presents the key
 * under the given alias. The authenticated contexts trust the certificates of the keystore; the
 * unauthenticated ones, which a listener uses, take the peer check given to the constructor, or
 * any peer without one. The SHA-2 contexts are limited to TLS 1.2.
 */
public final class SslParams implements SslContextProvider
{
    /** Accepts every peer. */
    private static final X509TrustManager ANY_PEER = new X509TrustManager()
    {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
        {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
        {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers()
        {
            return new X509Certificate[0];
        }
    };

    private final X509TrustManager peerCheck;
    private SSLContext sslContext;
    private SSLContext sha2SslContext;
    private SSLContext unauthSslContext;
    private SSLContext unauthSha2SslContext;

    public SslParams()
    {
        this(ANY_PEER);
    }

    /**
     * @param peerCheck decides which peers the unauthenticated contexts accept
     */
    public SslParams(X509TrustManager peerCheck)
    {
        this.peerCheck = peerCheck;
    }

    /**
     * @param path keystore file, of the JDK's default type (PKCS12; JKS is read too)
     * @param alias the entry of the key to present
     * @param passwords the keystore password and the key password
     */
    public final void configure(String path, String alias, String[] passwords) throws IOException, GeneralSecurityException
    {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(path))
        {
            store.load(in, passwords[0].toCharArray());
        }
        if (!store.isKeyEntry(alias))
            throw new KeyStoreException("No key '" + alias + "' in " + path);
        // Only the alias's key is offered, whatever else the keystore holds.
        char[] keyPassword = passwords[1].toCharArray();
        KeyStore key = KeyStore.getInstance(KeyStore.getDefaultType());
        key.load(null, null);
        key.setKeyEntry(alias, store.getKey(alias, keyPassword), keyPassword, store.getCertificateChain(alias));
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(key, keyPassword);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        TrustManager[] peer = new TrustManager[] { peerCheck };

        sslContext = newContext("TLS", keys, trust.getTrustManagers());
        sha2SslContext = newContext("TLSv1.2", keys, trust.getTrustManagers());
        unauthSslContext = newContext("TLS", keys, peer);
        unauthSha2SslContext = newContext("TLSv1.2", keys, peer);
    }

    private static SSLContext newContext(String protocol, KeyManagerFactory keys, TrustManager[] trust) throws GeneralSecurityException
    {
        SSLContext context = SSLContext.getInstance(protocol);
        context.init(keys.getKeyManagers(), trust, null);
        return context;
    }

    @Override
    public final SSLContext getSslContext()
    {
        return sslContext;
    }

    @Override
    public final SSLContext getSha2SslContext()
    {
        return sha2SslContext;
    }

    @Override
    public final SSLContext getUnauthSslContext()
    {
        return unauthSslContext;
    }

    @Override
    public final SSLContext getUnauthSha2SslContext()
    {
        return unauthSha2SslContext;
    }
}
