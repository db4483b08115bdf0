// Stand-in for the entry point of the legacy Drive Android API (play-services-drive, a Google
// service that has been shut down and is not served by the registry). API is a real
// GoogleApiClient Api whose client asks Play services for a Drive service that no longer exists,
// so connecting fails and the callers' connection-failed paths run.
package com.google.android.gms.drive;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class Drive {

    /** Access to the files this app created or opened. */
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");

    public static final DriveApi DriveApi = new DriveApi();

    private static final Api.ClientKey<StandInClient> CLIENT_KEY = new Api.ClientKey<>();

    private static final Api.AbstractClientBuilder<StandInClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER =
            new Api.AbstractClientBuilder<StandInClient, Api.ApiOptions.NoOptions>() {
                @Override
                public StandInClient buildClient(Context context, Looper looper, ClientSettings settings,
                                                 Api.ApiOptions.NoOptions options,
                                                 ConnectionCallbacks callbacks,
                                                 OnConnectionFailedListener failedListener) {
                    return new StandInClient(context, looper, settings, callbacks, failedListener);
                }
            };

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Drive.API", CLIENT_BUILDER, CLIENT_KEY);

    private Drive() {
    }

    /** A Play services client for a service action nothing answers, so binding fails. */
    private static final class StandInClient extends GmsClient<IInterface> {

        /** Any id: the request never reaches a service. */
        private static final int SERVICE_ID = 0;

        StandInClient(Context context, Looper looper, ClientSettings settings,
                      ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            super(context, looper, SERVICE_ID, settings, callbacks, failedListener);
        }

        @Override
        protected IInterface createServiceInterface(IBinder binder) {
            // The interface only hands back the binder; no call in this stub goes through it, as
            // binding never succeeds.
            return () -> binder;
        }

        @Override
        protected String getServiceDescriptor() {
            return "com.google.android.gms.drive.StandInDriveService";
        }

        @Override
        protected String getStartServiceAction() {
            return "com.google.android.gms.drive.STAND_IN_START";
        }
    }
}
