// Stand-in for the app's theme server (not reachable here): serves a data folder as it lies,
// the themes list at /themes.json and each theme's images under /images/<id>/; 404 for anything
// else. Start it with: java stubs/themeserver/ThemeServer.java [port] [folder]
package themeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ThemeServer {

    /**
     * Serves folder on this machine's loopback address; port 0 takes a free port.
     */
    public static HttpServer start(int port, final File folder) throws IOException {
        final String root = folder.getCanonicalPath() + File.separator;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(folder, exchange.getRequestURI().getPath());
                if (!file.isFile() || !file.getCanonicalPath().startsWith(root)) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                String type = Files.probeContentType(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        File folder = new File(args.length > 1 ? args[1] : "stubs/data");
        HttpServer server = start(port, folder);
        System.out.println("Theme server on http://localhost:" + server.getAddress().getPort() + "/ serving " + folder);
    }
}
