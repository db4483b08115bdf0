// Stand-in for the legacy Drive Android API's SortOrder (play-services-drive, a shut-down Google
// service not served by the registry): the order of a query's results.
package com.google.android.gms.drive.query;

public final class SortOrder {

    private final String text;

    private SortOrder(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    public static final class Builder {
        private final StringBuilder text = new StringBuilder();

        public Builder addSortDescending(SortableField field) {
            if (text.length() > 0) text.append(", ");
            text.append(field).append(" desc");
            return this;
        }

        public SortOrder build() {
            return new SortOrder(text.toString());
        }
    }
}
