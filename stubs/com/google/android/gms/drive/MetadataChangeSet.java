// Stand-in for the legacy Drive Android API's MetadataChangeSet (play-services-drive, a shut-down
// Google service not served by the registry): the title, MIME type and star to give a new file.
package com.google.android.gms.drive;

public final class MetadataChangeSet {

    private final String title;
    private final String mimeType;
    private final Boolean starred;

    private MetadataChangeSet(Builder builder) {
        title = builder.title;
        mimeType = builder.mimeType;
        starred = builder.starred;
    }

    @Override
    public String toString() {
        return "MetadataChangeSet{title=" + title + ", mimeType=" + mimeType + ", starred=" + starred + "}";
    }

    public static final class Builder {
        private String title;
        private String mimeType;
        private Boolean starred;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setStarred(boolean starred) {
            this.starred = starred;
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(this);
        }
    }
}
