// Stand-in for the legacy Drive Android API's Metadata (play-services-drive, a shut-down Google
// service not served by the registry): what the service tells of one file or folder.
package com.google.android.gms.drive;

import java.util.Date;

public abstract class Metadata {

    public abstract DriveId getDriveId();

    public abstract String getTitle();

    public abstract String getOriginalFilename();

    public abstract Date getCreatedDate();
}
