// Stand-in for the app's API server: a small HTTP server on this machine that answers the two
// calls of AuthService from a table of cards in a text file, read again on every request.
// Each line of the file: card number, security number, state (active, inactive or maxed) and
// the comma-separated categories, apart by spaces; '#' starts a comment. A card's id is its line
// among the cards, from 1.
package apiserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ApiServer {

    private final HttpServer server;
    private volatile File cards;
    private final String token;

    /** Serves login and categories under the path of apiUrl, on its host and port. */
    public ApiServer(URI apiUrl, File cards, String token) throws IOException {
        this.cards = cards;
        this.token = token;
        server = HttpServer.create(new InetSocketAddress(apiUrl.getHost(), apiUrl.getPort()), 0);
        server.createContext(apiUrl.getPath() + "login", this::login);
        server.createContext(apiUrl.getPath() + "categories", this::categories);
        server.start();
    }

    /** Answers from another table from now on. */
    public void setCards(File cards) {
        this.cards = cards;
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        String[] card = findCard(form.get("username"));
        String apiNum;
        if (card == null) {
            apiNum = "-4";
        } else if (!card[2].equals(form.get("password"))) {
            apiNum = "-1";
        } else if (card[3].equals("inactive")) {
            apiNum = "-2";
        } else if (card[3].equals("maxed")) {
            apiNum = "-3";
        } else {
            apiNum = card[0];
        }
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("apiMsg", card == null ? "unknown card" : "card " + card[3]);
        answer.put("apiNum", apiNum);
        send(exchange, 200, answer);
    }

    private void categories(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String[] card = findCard(query.get("card"));
        if (!token.equals(query.get("token"))) {
            send(exchange, 401, Collections.singletonMap("error", "bad token"));
        } else if (card == null) {
            send(exchange, 200, new ArrayList<>());
        } else {
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("id", card[0]);
            entry.put("company_id", "1");
            entry.put("active", card[3].equals("active") ? "1" : "0");
            entry.put("register_approved", card[3].equals("inactive") ? "0" : "1");
            entry.put("categories", card[4]);
            send(exchange, 200, Collections.singletonList(entry));
        }
    }

    /** The row of the card as id, card, security number, state and categories; null if none. */
    private String[] findCard(String number) throws IOException {
        List<String> lines = Files.readAllLines(cards.toPath(), StandardCharsets.UTF_8);
        int id = 0;
        for (String line : lines) {
            String[] columns = line.replaceAll("#.*", "").trim().split("\\s+");
            if (columns.length < 3) {
                continue;
            }
            id++;
            if (columns[0].equals(number)) {
                return new String[] {String.valueOf(id), columns[0], columns[1], columns[2],
                        columns.length > 3 ? columns[3] : ""};
            }
        }
        return null;
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] parts = pair.split("=", 2);
                values.put(URLDecoder.decode(parts[0], "UTF-8"),
                        parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs on its own: ApiServer <api url> <cards file> <token>. */
    public static void main(String[] args) throws IOException {
        new ApiServer(URI.create(args[0]), new File(args[1]), args[2]);
        System.out.println("API stand-in on " + args[0] + " with " + args[1]);
    }
}
