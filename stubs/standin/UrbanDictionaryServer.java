// Stand-in for the Urban Dictionary web API (GET ...define?term=<word>), which can't be had here: answers
// {"list":[{"word","definition","example"}]} with the entries of urban-dictionary.tsv whose word is the term
// (any case); an unknown term gets an empty list. Point WebServicesConstants.URL_URBAN_DICTIONARY at
// url() + "v0/define?term=".
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;

public class UrbanDictionaryServer extends LocalServer {

    /** One entry a line: word, definition and example, tab-separated. */
    private final List<String[]> entries = rows("urban-dictionary.tsv");

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String term = query(exchange).getOrDefault("term", "").trim();
        JsonArray list = new JsonArray();
        for (String[] fields : entries) {
            if (fields.length == 3 && fields[0].equalsIgnoreCase(term)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("word", fields[0]);
                entry.addProperty("definition", fields[1]);
                entry.addProperty("example", fields[2]);
                list.add(entry);
            }
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        send(exchange, 200, "application/json", body.toString());
    }
}
