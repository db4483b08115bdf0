// Stand-in for the legacy Drive Android API's DriveContents (play-services-drive, a shut-down
// Google service not served by the registry): the bytes of a file, written and read in memory.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class DriveContents {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    DriveContents() {
    }

    public OutputStream getOutputStream() {
        return bytes;
    }

    /**
     * Reads back only what went through getOutputStream, as no file on the device backs these
     * contents.
     */
    public InputStream getInputStream() {
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    /** Drops what was written. */
    public void discard(GoogleApiClient client) {
        bytes.reset();
    }
}
