// Stand-in for the legacy Drive Android API's SortableField (play-services-drive, a shut-down
// Google service not served by the registry): the metadata fields a query can sort by.
package com.google.android.gms.drive.query;

public final class SortableField {

    public static final SortableField CREATED_DATE = new SortableField("createdDate");

    private final String name;

    private SortableField(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
