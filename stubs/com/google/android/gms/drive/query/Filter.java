// Stand-in for the legacy Drive Android API's query Filter (play-services-drive, a shut-down
// Google service not served by the registry): one condition of a query, kept as its text.
package com.google.android.gms.drive.query;

public final class Filter {

    private final String text;

    Filter(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
