/*
 * Thin lookup of a string resource by id through the given context, with no caching.
 */
package gaurav.lookup.util;

import android.content.Context;

/**
 * Reads app-wide texts from string resources, so they follow the device locale.
 */
public class AppConstants {

    public static String getStringValue(int resId, Context context) {
        return context.getString(resId);
    }
}
