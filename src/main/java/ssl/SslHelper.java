/*
 * Builds the TLS settings for an HTTP client from optional trusted server certificates and an
 * optional client key store. Certificates are parsed into a fresh in-memory key store that feeds a
 * TrustManagerFactory. The key store, when given, feeds a KeyManagerFactory. Both results
 * initialise a TLS SSLContext, whose socket factory is returned together with the trust manager it
 * was built with.
 */
package ssl;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The TLS setup of the websocket's OkHttpClient: the servers' certificates it trusts (the
 * system's when none are given) and an optional client key store.
 */
public class SslHelper {

    /**
     * Keeps the socket factory and the X509 trust manager from one setup together, so a caller can
     * hand both to its client as a matching pair.
     */
    public static class SslConfig {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * Each certificate stream must hold one X.509 certificate; a null array means only the
     * platform's default trust anchors are used, and a null key store means no client certificate
     * is offered.
     */
    public static SslConfig createSslConfig(InputStream[] certificates, InputStream keyStoreFile, String password) {
        try {
            KeyStore trusted = null;
            if (certificates != null) {
                trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null gives an empty, initialised store; without this step
                // setCertificateEntry would throw.
                trusted.load(null, null);
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                for (int i = 0; i < certificates.length; i++) {
                    Certificate certificate = factory.generateCertificate(certificates[i]);
                    // Aliases certificate0, certificate1 and so on follow the array index, so no
                    // entry overwrites another.
                    trusted.setCertificateEntry("certificate" + i, certificate);
                }
            }
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // With trusted still null, the factory falls back to the platform's default trust
            // store.
            trustFactory.init(trusted);
            KeyManager[] keyManagers = null;
            if (keyStoreFile != null) {
                // A null password becomes an empty one, and the same secret unlocks both the store
                // and its keys.
                char[] secret = password == null ? new char[0] : password.toCharArray();
                // The client store must be in BKS format; if no provider offers that type,
                // getInstance throws and the catch below reports it.
                KeyStore keyStore = KeyStore.getInstance("BKS");
                keyStore.load(keyStoreFile, secret);
                KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyFactory.init(keyStore, secret);
                keyManagers = keyFactory.getKeyManagers();
            }
            SslConfig config = new SslConfig();
            // If the factory returns several X509 managers, the last one found is kept.
            for (TrustManager manager : trustFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    config.trustManager = (X509TrustManager) manager;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // A null SecureRandom makes the context use the default source of randomness.
            context.init(keyManagers, new TrustManager[]{config.trustManager}, null);
            config.sslSocketFactory = context.getSocketFactory();
            return config;
        } catch (Exception e) {
            // Any failure along the way, such as a malformed certificate, a wrong password or an
            // unknown algorithm, is rethrown as one unchecked exception carrying the cause.
            throw new IllegalStateException("ssl setup failed", e);
        }
    }
}
