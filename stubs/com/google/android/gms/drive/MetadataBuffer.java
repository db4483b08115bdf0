// Stand-in for the legacy Drive Android API's MetadataBuffer (play-services-drive, a shut-down
// Google service not served by the registry): the Metadata a listing or query found.
package com.google.android.gms.drive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MetadataBuffer implements Iterable<Metadata> {

    /**
     * Nothing ever adds to items, so every buffer is empty.
     */
    private final List<Metadata> items = new ArrayList<>();

    MetadataBuffer() {
    }

    public int getCount() {
        return items.size();
    }

    public Metadata get(int index) {
        return items.get(index);
    }

    @Override
    public Iterator<Metadata> iterator() {
        return items.iterator();
    }
}
