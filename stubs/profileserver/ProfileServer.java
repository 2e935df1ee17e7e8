package profileserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the profile server that HttpHelper names (a small working replacement on this
 * machine's loopback), serving a folder it is given: GET /NAME/?__a=1 answers the profile
 * NAME.json, any other path the file under that path (a profile's pictures); what the folder
 * lacks gets 404 "Not Found" with an HTML body. Point the app at it with the system property
 * profile.server.url set to url().
 */
public class ProfileServer implements HttpHandler {
    private final File folder;
    private final HttpServer server;

    public ProfileServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean profile = "__a=1".equals(exchange.getRequestURI().getQuery());
        File file = profile ? new File(folder, path.replace("/", "") + ".json") : new File(folder, path);
        byte[] body;
        if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", profile ? "application/json" : "image/png");
            exchange.sendResponseHeaders(200, body.length);
        } else {
            body = "<html><body><h1>Page Not Found</h1></body></html>".getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(404, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
