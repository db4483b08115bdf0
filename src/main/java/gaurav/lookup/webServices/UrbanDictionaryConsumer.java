/*
 * Looks up one term on the Urban Dictionary API and turns the JSON reply into the app's Definition
 * objects. The constructor builds the query URL, and the base class opens the connection.
 * getUDModel sends the request, parses the reply and then disconnects. consumeGsonData maps the
 * parsed list entries to Definitions.
 */
package gaurav.lookup.webServices;

import android.util.Log;

import gaurav.lookup.models.Definition;
import gaurav.lookup.models.UDDefListModel;
import gaurav.lookup.models.UrbanDictionaryModel;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UrbanDictionaryConsumer extends AbstractRestWebService {
    private String word;

    /**
     * This field hides the base class's static LOG_TAG, so log lines written here carry this
     * class's name.
     */
    String LOG_TAG = UrbanDictionaryConsumer.class.getCanonicalName();
    public UrbanDictionaryConsumer(String word) throws IOException {
        // the term is encoded so that characters like '&' or '#' stay part of the query value
        super(WebServicesConstants.URL_URBAN_DICTIONARY
                + (word == null ? null : URLEncoder.encode(word, WebServicesConstants.UTF8)));
        this.setWord(word);
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public List<Definition> consumeGsonData() {
        // Each entry becomes a Definition tagged "UD", in the order the list holds them. No model
        // (no connection, a failed request or parse) gives an empty list.
        UrbanDictionaryModel model = getUDModel();
        UDDefListModel[] definitions = model == null ? new UDDefListModel[0] : model.getList();
        List<UDDefListModel> udDefinitions = Arrays.asList(definitions);
        List<Definition> definitionList = new ArrayList<>();

        for (UDDefListModel udDefinition :
                udDefinitions
             ) {
            Definition definition = new Definition();
            definition.setDEFINITIONS(udDefinition.getDefinition());
            definition.setTYPE("UD");
            // A "|" is appended after the example text, so the example "foo" is stored as "foo|".
            definition.setUSAGE(udDefinition.getExample() + "|");
            definition.setWORD(udDefinition.getWord());
            definitionList.add(definition);
        }
        return definitionList;
    }

    /**
     * Returns null when there is no connection, when the status is not 200, or when the request or
     * the parsing throws. Once a connection exists, the finally block disconnects it in every
     * case.
     */
    public UrbanDictionaryModel getUDModel() {
        if (getHttpURLConnection() == null)
            return null;

        UrbanDictionaryModel responseModel = null;
        try {
            responseModel = (UrbanDictionaryModel) getResponse(getHttpURLConnection(), UrbanDictionaryModel.class);
        } catch (Exception e) {
            Log.d(LOG_TAG, "Error in parsing json via gson", e);
        } finally {
            closeConnection(getHttpURLConnection());
        }

        return responseModel;
    }
}
