// Stand-in for the legacy Drive Android API's SearchableField (play-services-drive, a shut-down
// Google service not served by the registry): the metadata fields a query can filter on.
package com.google.android.gms.drive.query;

public final class SearchableField<T> {

    public static final SearchableField<String> TITLE = new SearchableField<>("title");
    public static final SearchableField<Boolean> TRASHED = new SearchableField<>("trashed");

    private final String name;

    private SearchableField(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
