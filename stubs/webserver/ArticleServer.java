/*
 * Serves the data file's JSON, held in memory, over HTTP on localhost. handle and find share one
 * lock, so a test's read never sees a request half applied. Views and saves change only the
 * in-memory copy, never the file. A null answer from route gives 404, an answer holding an error
 * gives 401, and a JSONException, such as from an unparsable login body, gives 400.
 */
package webserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app's web server, which can't be had here: from a JSON data file, GET articles/{id} serves an
 * article, POST articles/{id}/views counts a view, POST users/{userId}/articles/{id} saves an article for a user and
 * POST login {"email", "password"} signs a user in. An unknown article or user is a 404, a refused sign-in a 401.
 */
public class ArticleServer {
    private final HttpServer server;
    private final JSONObject data;

    private ArticleServer(JSONObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ArticleServer start(File dataFile, int port) throws IOException, JSONException {
        return new ArticleServer(new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)), port);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject answer;
        int status;
        try {
            answer = route(exchange.getRequestMethod(), path, body);
            status = answer == null ? 404 : answer.has("error") ? 401 : 200;
        } catch (JSONException e) {
            answer = null;
            status = 400;
        }
        byte[] bytes = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject route(String method, String[] path, String body) throws JSONException {
        String route = method + " " + path[0] + " " + path.length;
        if (route.equals("GET articles 2")) {
            return find("articles", "id", path[1]);
        }
        if (route.equals("POST articles 3")) {
            JSONObject article = find("articles", "id", path[1]);
            return article == null ? null : article.put("readCount", article.optInt("readCount") + 1);
        }
        if (route.equals("POST users 4")) {
            JSONObject user = find("users", "id", path[1]);
            JSONObject article = find("articles", "id", path[3]);
            return user == null || article == null ? null : new JSONObject().put("saved", user.getJSONArray("saved").put(article.get("id")));
        }
        if (route.equals("POST login 1")) {
            JSONObject login = new JSONObject(body);
            JSONObject user = find("users", "email", login.optString("email"));
            if (user == null || !user.getString("password").equals(login.optString("password"))) {
                return new JSONObject().put("error", "Wrong email or password");
            }
            return new JSONObject().put("id", user.get("id")).put("level", user.get("level"));
        }
        return null;
    }

    /** Returns the entry of the named list whose key reads as value, or null. */
    public synchronized JSONObject find(String list, String key, String value) {
        JSONArray entries = data.optJSONArray(list);
        for (int i = 0; i < entries.length(); i++) {
            if (String.valueOf(entries.optJSONObject(i).opt(key)).equals(value)) {
                return entries.optJSONObject(i);
            }
        }
        return null;
    }
}
