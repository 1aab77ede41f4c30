/*
 * Local replacement of the app's back end (its company's servers cannot be had): the identity
 * provider, the token service, the consumer service with its server-driven screens, and the BFF,
 * served over HTTPS on loopback from the data in data.json (see Store and Routes). The brokerage
 * part of the BFF is the brokerage stand-in (stubs.brokerage.BrokerageBackEnd), mounted under /bff.
 *
 * The app reaches it through its own settings: src/main/assets/developer.json names the service
 * roots, the string resources previewColorsUrl and bff_base_url name the startup bundle and the
 * BFF, and the startup bundle this server returns carries the remaining parameters. They all say
 * https://localhost:8443. Each JVM (test run or start command) runs its own server on a free
 * loopback port; start() routes https://localhost:8443 to it through a local tunnel (a
 * ProxySelector for this JVM only) and makes this JVM trust the server's certificate
 * (backend.p12, CN/SAN localhost). The app's code trusts nothing extra.
 *
 * Use from a test or the start command:
 *   String base = BackEnd.start();      // "https://localhost:8443", data reset to data.json
 *   BackEnd.store().username() ...      // the user and what the requests changed
 *   BackEnd.server()                    // to mount another stand-in (e.g. the OpenID provider)
 */
package backend;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import stubs.brokerage.BrokerageBackEnd;

public final class BackEnd {
    /** The address the app's settings name. */
    public static final String HOST = "localhost";
    public static final int PORT = 8443;
    public static final String BASE_URL = "https://" + HOST + ":" + PORT;

    private static final Path DIRECTORY = Paths.get("stubs", "server", "backend");
    private static final String KEYSTORE_PASSWORD = "backend-test";

    private static HttpsServer server;
    private static TunnelProxy tunnel;
    private static Routes routes;
    private static BrokerageBackEnd brokerage;

    private BackEnd() {
    }

    /**
     * Starts the back end (once per JVM) and resets its data to data.json; returns the base URL
     * the app's settings use.
     */
    public static synchronized String start() {
        try {
            Store store = new Store(DIRECTORY.resolve("data.json"), BASE_URL);
            if (server == null) {
                SSLContext sslContext = sslContext();
                server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
                server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "backend");
                    thread.setDaemon(true);
                    return thread;
                }));
                routes = new Routes(store);
                server.createContext("/", routes);
                brokerage = new BrokerageBackEnd();
                brokerage.register(server, "/bff");
                server.start();
                tunnel = new TunnelProxy(server.getAddress().getPort());
                trustInThisJvm(sslContext);
            } else {
                routes.reset(store);
                server.removeContext("/bff/api/Investment/");
                brokerage = new BrokerageBackEnd();
                brokerage.register(server, "/bff");
            }
            routeThroughTunnel(tunnel.port());
            return BASE_URL;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("The back end could not start", e);
        }
    }

    /** The data of the running back end. */
    public static synchronized Store store() {
        return routes.store();
    }

    /** The brokerage stand-in mounted under /bff, as reset by the last start(). */
    public static synchronized BrokerageBackEnd brokerage() {
        return brokerage;
    }

    /** The HTTPS server, for mounting further stand-ins under their own paths. */
    public static synchronized HttpsServer server() {
        return server;
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(DIRECTORY.resolve("backend.p12"))) {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    /**
     * This JVM (not the app) trusts the server's certificate: HttpsURLConnection's default socket
     * factory, the default SSLContext, and the default trust store OkHttp reads.
     */
    private static void trustInThisJvm(SSLContext sslContext) {
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        SSLContext.setDefault(sslContext);
        System.setProperty("javax.net.ssl.trustStore", DIRECTORY.resolve("backend.p12").toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
    }

    /** Requests to localhost:8443 go through the tunnel to this JVM's server; others go direct. */
    private static void routeThroughTunnel(int tunnelPort) {
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), tunnelPort));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                boolean backEnd = HOST.equalsIgnoreCase(uri.getHost()) && uri.getPort() == PORT;
                return Collections.singletonList(backEnd ? proxy : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }
}
