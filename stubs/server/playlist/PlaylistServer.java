/*
 * Stand-in for the app's playlist server (http://203.0.113.10/casa/... in the code), which can't be
 * had here. A small file server on 127.0.0.1:18080 that answers each request by its path from a folder
 * (stubs/www unless another folder is given), sending the file as it is, or 404. The tests and the
 * start point the JVM's proxy setting (http.proxyHost / http.proxyPort, set in pom.xml) at it, so the
 * app's URLs stay as they are.
 */
package playlist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaylistServer {

    public static final int PORT = 18080;

    private static HttpServer server;
    private static volatile File root;
    /** The path of every request received, in order. */
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());

    private PlaylistServer() {
    }

    public static void start() throws IOException {
        start(new File("stubs/www"));
    }

    /**
     * Serves the given folder from now on; the server is started on the first call.
     */
    public static synchronized void start(File folder) throws IOException {
        root = folder;
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                REQUESTS.add(path);
                File file = new File(root, path);
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream body = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), body);
                }
            }
        });
        server.setExecutor(null);
        server.start();
    }
}
