/*
 * Shared values for the web-service clients: the success status code, JSON field names, the Urban
 * Dictionary query prefix and the charset name.
 */
package gaurav.lookup.webServices;

public class WebServicesConstants {
    public static int
            HTTP_SUCCESS = 200;

    public static final String
            URBAN_DICTIONARY_LIST = "list",
                    URBAN_DICTIONARY_TAGS = "tags";

    static public String
    URL_URBAN_DICTIONARY = "https://api.urbandictionary.com/v0/define?term=",
            UTF8 = "UTF-8";
}
