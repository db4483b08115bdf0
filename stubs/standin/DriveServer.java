// Stand-in for Google's Drive server (the Drive v3 web API can't be had here): keeps in memory the
// files that the google-api-services-drive client creates and updates (resumable uploads),
// lists by name (q=name = '...'), downloads (alt=media) and deletes. GoogleDriveUtil.DRIVE_ROOT_URL
// points the client at url().
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class DriveServer extends LocalServer {

    private static final String FILES = "/drive/v3/files";
    private static final String UPLOADS = "/upload/drive/v3/files";
    /**
     * Only a q of the form name = '...' is served and any other gets 400, whereas real Drive
     * accepts many operators and combined conditions.
     */
    private static final Pattern NAME_QUERY = Pattern.compile("name\\s*=\\s*'(.*)'");
    private static final Pattern RANGE = Pattern.compile("bytes (\\*|(\\d+)-(\\d+))/(\\*|\\d+)");

    /** A stored file: its metadata (as Drive answers it) and its content. */
    private static final class DriveFile {
        final JsonObject metadata;
        byte[] content = new byte[0];

        DriveFile(JsonObject metadata) {
            this.metadata = metadata;
        }
    }

    /** An upload session: the file it creates (fileId null) or updates, and the bytes so far. */
    private static final class Upload {
        final String fileId;
        final JsonObject metadata;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        Upload(String fileId, JsonObject metadata) {
            this.fileId = fileId;
            this.metadata = metadata;
        }
    }

    private final Map<String, DriveFile> files = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private int nextId = 1;

    /** Names of the stored files, in creation order. */
    public synchronized List<String> names() {
        List<String> names = new ArrayList<>();
        files.values().forEach(f -> names.add(f.metadata.get("name").getAsString()));
        return names;
    }

    /** Stores a file as an earlier install would have uploaded it; returns its id. */
    public synchronized String put(String name, String content) {
        DriveFile file = newFile(new JsonObject());
        file.metadata.addProperty("name", name);
        file.content = content.getBytes(StandardCharsets.UTF_8);
        return file.metadata.get("id").getAsString();
    }

    @Override
    protected synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (override != null) {
            method = override;
        }
        // Media downloads come under /download, as the client sends them.
        String path = exchange.getRequestURI().getPath().replaceFirst("^/download/", "/");
        Map<String, String> query = query(exchange);
        String uploadId = query.get("upload_id");

        if (path.startsWith(UPLOADS) && uploadId != null) {
            receiveChunk(exchange, uploadId);
        } else if (path.startsWith(UPLOADS) && "resumable".equals(query.get("uploadType"))) {
            String fileId = path.length() > UPLOADS.length() ? path.substring(UPLOADS.length() + 1) : null;
            if (fileId != null && !files.containsKey(fileId)) {
                notFound(exchange, fileId);
                return;
            }
            byte[] body = content(exchange);
            JsonObject metadata = body.length == 0 ? new JsonObject()
                    : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            String id = "upload" + nextId++;
            uploads.put(id, new Upload(fileId, metadata));
            exchange.getResponseHeaders().set("Location", url() + UPLOADS.substring(1)
                    + "?uploadType=resumable&upload_id=" + id);
            send(exchange, 200, "application/json", "");
        } else if (path.equals(FILES) && method.equals("GET")) {
            list(exchange, query.get("q"));
        } else if (path.startsWith(FILES + "/")) {
            String fileId = path.substring(FILES.length() + 1);
            DriveFile file = files.get(fileId);
            if (file == null) {
                notFound(exchange, fileId);
            } else if (method.equals("DELETE")) {
                files.remove(fileId);
                send(exchange, 204, "application/json", "");
            } else if (method.equals("GET") && "media".equals(query.get("alt"))) {
                exchange.sendResponseHeaders(200, file.content.length == 0 ? -1 : file.content.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file.content);
                }
            } else {
                // A GET without alt=media, and a PATCH, get 405 here, whereas real Drive answers a
                // plain GET with the file's metadata and a PATCH by updating the file.
                send(exchange, 405, "application/json", error(405, method + " " + path));
            }
        } else {
            send(exchange, 404, "application/json", error(404, method + " " + path));
        }
    }

    /** One chunk of an upload session; the last one (its end reaching the total) stores the file. */
    private void receiveChunk(HttpExchange exchange, String uploadId) throws IOException {
        Upload upload = uploads.get(uploadId);
        if (upload == null) {
            notFound(exchange, uploadId);
            return;
        }
        upload.bytes.write(content(exchange));
        String range = exchange.getRequestHeaders().getFirst("Content-Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (m != null && !m.matches()) {
            send(exchange, 400, "application/json", error(400, "Content-Range " + range));
            return;
        }
        boolean last = m == null || (!m.group(4).equals("*") && upload.bytes.size() >= Long.parseLong(m.group(4)));
        if (!last) {
            if (upload.bytes.size() > 0) {
                exchange.getResponseHeaders().set("Range", "bytes=0-" + (upload.bytes.size() - 1));
            }
            send(exchange, 308, "application/json", "");
            return;
        }
        uploads.remove(uploadId);
        DriveFile file = upload.fileId == null ? newFile(upload.metadata) : files.get(upload.fileId);
        if (file == null) {
            notFound(exchange, upload.fileId);
            return;
        }
        if (upload.fileId != null) {
            upload.metadata.entrySet().forEach(e -> file.metadata.add(e.getKey(), e.getValue()));
            file.metadata.addProperty("version", String.valueOf(file.metadata.get("version").getAsLong() + 1));
            file.metadata.addProperty("modifiedTime", now());
        }
        file.content = upload.bytes.toByteArray();
        file.metadata.addProperty("size", String.valueOf(file.content.length));
        send(exchange, 200, "application/json", file.metadata.toString());
    }

    /**
     * The fields and paging parameters are ignored: the answer always holds every matching file's
     * full metadata and no nextPageToken, whereas real Drive returns only the fields asked for.
     */
    private void list(HttpExchange exchange, String q) throws IOException {
        Matcher m = q == null ? null : NAME_QUERY.matcher(q.trim());
        if (q != null && !m.matches()) {
            send(exchange, 400, "application/json", error(400, "Unsupported query " + q));
            return;
        }
        JsonArray found = new JsonArray();
        for (DriveFile file : files.values()) {
            if (m == null || file.metadata.get("name").getAsString().equals(m.group(1).replace("\\'", "'"))) {
                found.add(file.metadata);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "drive#fileList");
        answer.add("files", found);
        send(exchange, 200, "application/json", answer.toString());
    }

    private DriveFile newFile(JsonObject metadata) {
        String id = "file" + nextId++;
        DriveFile file = new DriveFile(metadata.deepCopy());
        file.metadata.addProperty("kind", "drive#file");
        file.metadata.addProperty("id", id);
        if (!file.metadata.has("mimeType")) {
            file.metadata.addProperty("mimeType", "application/octet-stream");
        }
        file.metadata.addProperty("version", "1");
        file.metadata.addProperty("createdTime", now());
        file.metadata.addProperty("modifiedTime", file.metadata.get("createdTime").getAsString());
        files.put(id, file);
        return file;
    }

    /** The request body, unzipped when the client sent it gzip-encoded. */
    private static byte[] content(HttpExchange exchange) throws IOException {
        byte[] body = body(exchange);
        if (!"gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            return body;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            return in.readAllBytes();
        }
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    private static void notFound(HttpExchange exchange, String id) throws IOException {
        send(exchange, 404, "application/json", error(404, "File not found: " + id));
    }

    private static String error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer.toString();
    }
}
