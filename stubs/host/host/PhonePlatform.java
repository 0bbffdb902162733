package host;

import java.security.KeyStore;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.Platform;

/**
 * Stand-in for the phone's OkHttp platform. On a phone OkHttp runs on its Android platform, which
 * answers Platform.get().trustManager(factory) (APIBase calls it); on the JVM that hosts the app
 * here, OkHttp picks its JDK platform, which refuses that call. The host installs this one
 * before the app builds its HTTP client: it answers with the system's default trust manager.
 */
public class PhonePlatform extends Platform {

    public static void install() {
        Platform.Companion.resetForTests(new PhonePlatform());
    }

    @Override
    public X509TrustManager trustManager(SSLSocketFactory sslSocketFactory) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
