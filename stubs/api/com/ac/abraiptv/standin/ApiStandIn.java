/*
 * Stand-in for the IPTV API behind Config.SERVER, which can't be had here. It answers each /api
 * path the app calls from api-data.json, by the request's parameters. Its code check is the
 * app's subscription check: it answers "false" to every code unless a caller of addAccount (a
 * test) added that account. Run alone: mvn -q exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.ac.abraiptv.standin.ApiStandIn [-Dexec.args=PORT]
 */
package com.ac.abraiptv.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiStandIn implements AutoCloseable {

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** The path and query of every request, in order of arrival. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The MAC addresses signed out. */
    public final List<String> signedOut = new CopyOnWriteArrayList<>();

    public ApiStandIn(int port) throws IOException {
        data = new Gson().fromJson(new InputStreamReader(
                ApiStandIn.class.getResourceAsStream("/api-data.json"), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** Adds the account that authentification answers for this code. */
    public void addAccount(String code, String password, long expDate) {
        JsonObject account = new JsonObject();
        account.addProperty("username", code);
        account.addProperty("password", password);
        account.addProperty("exp_date", expDate);
        accounts.put(code, account);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(path + (query == null ? "" : "?" + query));
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        JsonElement account = accounts.get(params.getOrDefault("code", ""));
        JsonElement body;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "getParentCategoriesChannels.php":
                body = data.get("parentCategories");
                break;
            case "getCategoriesChannelsByParentID.php":
                body = params.containsKey("id") ? where("categories", "parent_id", params.get("id")) : data.get("categories");
                break;
            case "getLiveChannels.php":
                body = account == null ? null : data.get("channels");
                break;
            case "getChannelEpg.php":
                body = where("epg", "channel_id", params.get("channel_id"));
                break;
            case "getCategoriesMovies.php":
                body = data.get("movieCategories");
                break;
            case "getMoviesByCategory.php":
                body = account == null ? null : where("movies", "category", params.get("category"));
                break;
            case "authentification.php":
                body = account;
                break;
            case "signout.php":
                signedOut.add(params.get("mac"));
                body = new JsonPrimitive(true);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = (body == null ? "false" : body.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The entries of a list of the data file whose field equals the value. */
    private JsonArray where(String list, String field, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                result.add(element);
            }
        }
        return result;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        new ApiStandIn(port);
        System.out.println("IPTV API stand-in on http://127.0.0.1:" + port);
    }
}
