/*
 * Stand-in for the directory server that Home.GetContacts syncs from (it cannot be had here).
 * Serves /apps/sync_app.php?lst=<time>: a JSON array of every record in records.tsv (beside this
 * file) whose updt_time is later than lst, all values as strings. JDK only; start it with
 *   java stubs/SyncServer.java <port> [data file]
 * and point the app's JVM at it with -Dhttp.proxyHost=localhost -Dhttp.proxyPort=<port>.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class SyncServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/records.tsv");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/apps/sync_app.php", exchange -> answer(exchange, data));
        server.start();
        System.out.println("sync stub on port " + port + ", data " + data);
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException {
        String lst = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("lst=")) {
                lst = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
            }
        }
        List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
        String[] keys = lines.get(0).split("\t");
        int updtTime = List.of(keys).indexOf("updt_time");
        StringBuilder json = new StringBuilder("[");
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t", -1);
            if (line.isBlank() || values[updtTime].compareTo(lst) <= 0) {
                continue;
            }
            json.append(json.length() > 1 ? ",{" : "{");
            for (int k = 0; k < keys.length; k++) {
                json.append(k > 0 ? "," : "").append(quote(keys[k])).append(':').append(quote(values[k]));
            }
            json.append('}');
        }
        byte[] body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
