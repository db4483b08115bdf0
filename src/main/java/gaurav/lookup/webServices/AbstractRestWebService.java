/*
 * Base for REST clients over HttpURLConnection. The constructor opens a connection for the URL and
 * keeps it in a shared field. Callers may add headers, then decode a 200 reply as JSON into a
 * given class with Gson, then disconnect. A null URL leaves the field null, and each helper
 * answers a null connection with null or false instead of throwing.
 */
package gaurav.lookup.webServices;

import android.net.http.HttpResponseCache;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractRestWebService  {
    HttpURLConnection httpURLConnection = null;
    HttpResponseCache responseCache = null;

    public HttpURLConnection getHttpURLConnection() {
        return httpURLConnection;
    }

    public void setHttpURLConnection(HttpURLConnection httpURLConnection) {
        this.httpURLConnection = httpURLConnection;
    }

    /**
     * openConnection does not contact the server yet, so headers can still be added before a
     * response is read.
     */
    AbstractRestWebService(String url) throws IOException {
        setHttpURLConnection(getHttpConnection(url));
    }

    private HttpURLConnection getHttpConnection(String url) throws MalformedURLException, IOException {
        if (url == null)
            return null;
        return (HttpURLConnection) (new URL(url)).openConnection();
    }

    /**
     * An empty map or a null connection gives null, not the connection; otherwise each entry sets
     * a header and replaces any earlier value for that key.
     */
    public HttpURLConnection setRequestProperty(HashMap<String, String> headerHashMap, HttpURLConnection urlConnection) {
        if (headerHashMap.size() == 0 || urlConnection == null)
            return null;
        for (Map.Entry<String, String> entry:
                headerHashMap.entrySet()) {
            urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        return urlConnection;
    }

    /**
     * getResponseCode sends the request if it has not gone yet; only code 200 has its body read as
     * UTF-8 JSON into tClass, and any other code gives null.
     */
    public Object getResponse(HttpURLConnection urlConnection, Class tClass) throws IOException {

        if (urlConnection == null)
            return null;

        else if (urlConnection.getResponseCode() == WebServicesConstants.HTTP_SUCCESS) {
            InputStream responseStream = urlConnection.getInputStream();
            InputStreamReader reader = new InputStreamReader(responseStream, WebServicesConstants.UTF8);
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(reader, tClass);
        } else
            return null;
    }

    /**
     * A null connection gives false; if disconnect throws, the error is logged at debug level and
     * false is returned.
     */
    public boolean closeConnection(HttpURLConnection urlConnection) {
        if (urlConnection == null)
            return false;
        try {
            urlConnection.disconnect();
            return true;
        } catch (Exception e) {
            Log.d(LOG_TAG, "Error closing connection", e);
            return false;
        }
    }

    abstract public Object consumeGsonData();

    static String LOG_TAG = AbstractRestWebService.class.getCanonicalName();
}
