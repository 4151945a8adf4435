package ssl;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS set-up for OkHttp: trusts the given certificates (the system's when none are given) and
 * presents the client key in the given BKS key store, if any.
 */
public class SslHelper {
    public static class SslConfig {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SslConfig createSslConfig(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            KeyManager[] keyManagers = null;
            if (bksFile != null) {
                KeyStore clientKeys = KeyStore.getInstance("BKS");
                clientKeys.load(bksFile, password.toCharArray());
                KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                factory.init(clientKeys, password.toCharArray());
                keyManagers = factory.getKeyManagers();
            }
            KeyStore trusted = null;
            if (certificates != null) {
                trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                trusted.load(null);
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                for (int i = 0; i < certificates.length; i++) {
                    trusted.setCertificateEntry("ca" + i, certificateFactory.generateCertificate(certificates[i]));
                }
            }
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init(trusted);
            SslConfig config = new SslConfig();
            config.trustManager = (X509TrustManager) trustFactory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers, new TrustManager[]{config.trustManager}, null);
            config.sslSocketFactory = context.getSocketFactory();
            return config;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
