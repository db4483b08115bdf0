// Stand-in for the translation web API that the vendored Translate client calls, which can't be had here:
// GET ?key=&lang=<from>-<to>&text=<text> answers {"code":200,"lang":..,"text":[..]}, translating the text word by
// word from glossary.tsv (lines: pair, word, translation; tab-separated); words it lacks are kept as they are.
// Point Translate.SERVICE_URL at url().
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslateServer extends LocalServer {

    private static final Pattern WORD = Pattern.compile("\\p{L}+");

    /** "en-fr|fruit" -> "fruit" */
    private final Map<String, String> glossary = new HashMap<>();

    public TranslateServer() {
        for (String[] fields : rows("glossary.tsv")) {
            if (fields.length == 3) {
                glossary.put(fields[0] + "|" + fields[1].toLowerCase(), fields[2]);
            }
        }
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        String lang = params.getOrDefault("lang", "");
        Matcher words = WORD.matcher(params.getOrDefault("text", ""));
        StringBuilder translated = new StringBuilder();
        while (words.find()) {
            String word = words.group();
            String found = glossary.get(lang + "|" + word.toLowerCase());
            if (found != null && Character.isUpperCase(word.charAt(0))) {
                found = Character.toUpperCase(found.charAt(0)) + found.substring(1);
            }
            words.appendReplacement(translated, Matcher.quoteReplacement(found == null ? word : found));
        }
        words.appendTail(translated);
        JsonArray text = new JsonArray();
        text.add(translated.toString());
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("lang", lang);
        body.add("text", text);
        send(exchange, 200, "application/json", body.toString());
    }
}
