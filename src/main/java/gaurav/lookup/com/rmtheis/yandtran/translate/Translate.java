/*
 * Sends one text to the translation web service and returns the translated string. setKey stores
 * the API key in a static field shared by every call, so it must be set before execute; execute
 * builds the query, opens an HTTP connection, checks both the HTTP status and the code in the JSON
 * body, then joins the returned text pieces.
 */
package gaurav.lookup.com.rmtheis.yandtran.translate;

import com.google.gson.Gson;

import gaurav.lookup.com.rmtheis.yandtran.language.Language;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Client of the translation web API: GET SERVICE_URL?key=&lang=from-to&text= answers
 * {"code":200,"text":["..."]}.
 */
public final class Translate {

    /**
     * Where requests go; a setting so that it can point at another server.
     */
    public static String SERVICE_URL = "https://translate.yandex.net/api/v1.5/tr.json/translate";

    private static String key;

    private Translate() {
    }

    public static void setKey(String apiKey) {
        key = apiKey;
    }

    /**
     * Returns the translated text; any answer but code 200 throws.
     */
    public static String execute(String text, Language from, Language to) throws Exception {
        // Language.toString gives codes, so ENGLISH to FRENCH becomes lang=en-fr; key and text are
        // percent-encoded, while the lang codes need no encoding.
        String query = "?key=" + URLEncoder.encode(key, "UTF-8")
                + "&lang=" + from + "-" + to
                + "&text=" + URLEncoder.encode(text, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVICE_URL + query).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("Translation failed with HTTP " + connection.getResponseCode());
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                Response response = new Gson().fromJson(reader, Response.class);
                if (response == null || response.code != 200 || response.text == null) {
                    throw new Exception("Translation failed with code " + (response == null ? null : response.code));
                }
                // The body's text list is joined with no separator, so ["Bon", "jour"] gives
                // "Bonjour".
                return String.join("", response.text);
            }
        } finally {
            // Runs on success and on every throw, so no connection stays open.
            connection.disconnect();
        }
    }

    private static class Response {
        int code;
        List<String> text;
    }
}
