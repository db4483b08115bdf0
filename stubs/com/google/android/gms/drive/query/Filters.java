// Stand-in for the legacy Drive Android API's Filters (play-services-drive, a shut-down Google
// service not served by the registry): builds the conditions of a query.
package com.google.android.gms.drive.query;

public final class Filters {

    private Filters() {
    }

    /**
     * Only builds a text, such as "title = notes", whereas the real filter is an object the
     * service evaluates.
     */
    public static <T> Filter eq(SearchableField<T> field, T value) {
        return new Filter(field + " = " + value);
    }

    public static Filter and(Filter... filters) {
        StringBuilder text = new StringBuilder("(");
        for (int i = 0; i < filters.length; i++) {
            if (i > 0) text.append(" and ");
            text.append(filters[i]);
        }
        return new Filter(text.append(')').toString());
    }
}
