// Stand-in for the app's server, which can't be had here: computes every answer that NetWork and GetDataImpl
// ask for from data.json beside it. Started in-process by the tests and by the start; a = "1" on success.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
    static final int PAGE_SIZE = 4;
    private final JsonObject data;
    private final HttpServer http;

    public StandInServer() throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(StandInServer.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        JsonObject answer = answer(exchange.getRequestURI().getPath().substring(1), query);
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, Map<String, String> query) {
        if (path.equals("gametype")) {
            JsonArray categories = new JsonArray();
            for (JsonElement name : data.getAsJsonArray("categories")) {
                JsonObject category = new JsonObject();
                category.add("name", name);
                categories.add(category);
            }
            return success(categories);
        }
        if (path.equals("games")) {
            return games(query);
        }
        JsonObject account = account(query.get("username"));
        if (account == null) {
            return failure();
        }
        JsonObject c = new JsonObject();
        switch (path) {
            case "ptbgold":
                c.add("money", account.get("money"));
                c.add("gold", account.get("gold"));
                return success(c);
            case "vip":
                if (account.get("supermemberlevel").isJsonNull()) {
                    return failure();
                }
                c.add("supermemberlevel", account.get("supermemberlevel"));
                return success(c);
            case "myinfo":
                int fans = 0;
                for (JsonElement other : data.getAsJsonArray("accounts")) {
                    if (other.getAsJsonObject().getAsJsonArray("follows").contains(account.get("username"))) {
                        fans++;
                    }
                }
                c.addProperty("fans", String.valueOf(fans));
                c.addProperty("collect", String.valueOf(account.getAsJsonArray("follows").size()));
                return success(c);
            case "coinrecord":
                List<JsonObject> records = new ArrayList<>();
                for (JsonElement record : account.getAsJsonArray("records")) {
                    if (record.getAsJsonObject().get("type").getAsString().equals(query.get("type"))) {
                        records.add(record.getAsJsonObject());
                    }
                }
                return success(page(records, query.get("page")));
            default:
                return null;
        }
    }

    /** Games of the category ("全部游戏" is all) and edition ("0" is all), ordered by the sort number, one page. */
    private JsonObject games(Map<String, String> query) {
        String category = query.get("gametype");
        String edition = query.get("edition");
        List<JsonObject> games = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("games")) {
            JsonObject game = element.getAsJsonObject();
            if ((category.equals("全部游戏") || game.get("gametype").getAsString().equals(category))
                    && (edition.equals("0") || game.get("edition").getAsString().equals(edition))) {
                games.add(game);
            }
        }
        // Sort "1": most players first; "2": best score first; "3": newest (highest id) first.
        String key = query.get("rank").equals("1") ? "downloadnum" : query.get("rank").equals("2") ? "scoreavg" : "id";
        games.sort(Comparator.comparingDouble((JsonObject game) -> game.get(key).getAsDouble()).reversed());
        return page(games, query.get("page"));
    }

    private static JsonObject page(List<JsonObject> items, String page) {
        int now = Integer.parseInt(page);
        int total = (items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray lists = new JsonArray();
        for (int i = (now - 1) * PAGE_SIZE; i < Math.min(now * PAGE_SIZE, items.size()); i++) {
            lists.add(items.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("lists", lists);
        result.addProperty("now_page", now);
        result.addProperty("total_page", total);
        return result;
    }

    private JsonObject account(String username) {
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().get("username").getAsString().equals(username)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject failure() {
        JsonObject result = new JsonObject();
        result.addProperty("a", "0");
        return result;
    }

    private static JsonObject success(JsonElement c) {
        JsonObject result = new JsonObject();
        result.addProperty("a", "1");
        result.add("c", c);
        return result;
    }
}
