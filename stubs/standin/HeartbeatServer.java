// Stand-in for the heartbeat backend that HermesServiceImpl posts to (that service can't be had
// here): stores each device heartbeat (CloudMessageRequest JSON) POSTed to api/device/heart-beat
// and answers a BaseResponseDto whose data is the stored heartbeat's id; a heartbeat without a
// push token is refused. HermesServiceImpl.HERMES_URL points at url() + "api/".
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class HeartbeatServer extends LocalServer {

    private final List<JsonObject> heartbeats = new ArrayList<>();

    /** The heartbeats received so far, each with the id it was given. */
    public synchronized List<JsonObject> heartbeats() {
        return new ArrayList<>(heartbeats);
    }

    @Override
    protected synchronized void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")
                || !exchange.getRequestURI().getPath().equals("/api/device/heart-beat")) {
            send(exchange, 404, "application/json", answer(null, "NOT_FOUND"));
            return;
        }
        JsonObject heartbeat = JsonParser.parseString(new String(body(exchange), StandardCharsets.UTF_8))
                .getAsJsonObject();
        if (!heartbeat.has("cloudMessageId") || heartbeat.get("cloudMessageId").getAsString().isEmpty()) {
            send(exchange, 400, "application/json", answer(null, "BAD_REQUEST"));
            return;
        }
        String id = String.valueOf(heartbeats.size() + 1);
        heartbeat.addProperty("id", id);
        heartbeats.add(heartbeat);
        send(exchange, 200, "application/json", answer(id, "OK"));
    }

    private static String answer(String data, String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("createdAt", Instant.now().toString());
        answer.addProperty("data", data);
        answer.addProperty("httpStatus", status);
        return answer.toString();
    }
}
