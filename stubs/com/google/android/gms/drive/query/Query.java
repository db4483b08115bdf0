// Stand-in for the legacy Drive Android API's Query (play-services-drive, a shut-down Google
// service not served by the registry): the filters and sort order of a search.
package com.google.android.gms.drive.query;

import java.util.ArrayList;
import java.util.List;

public final class Query {

    private final List<Filter> filters;
    private final SortOrder sortOrder;

    private Query(Builder builder) {
        filters = new ArrayList<>(builder.filters);
        sortOrder = builder.sortOrder;
    }

    @Override
    public String toString() {
        return "Query{filters=" + filters + ", sortOrder=" + sortOrder + "}";
    }

    public static final class Builder {
        private final List<Filter> filters = new ArrayList<>();
        private SortOrder sortOrder;

        public Builder addFilter(Filter filter) {
            filters.add(filter);
            return this;
        }

        public Builder setSortOrder(SortOrder sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public Query build() {
            return new Query(this);
        }
    }
}
