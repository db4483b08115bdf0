/*
 * Decides whether and how to ask the user for a runtime permission. It acts only when the device
 * API level is at least the permission's starting build, the permission is not yet held, and the
 * user has not chosen to be left alone. It then either explains first in a MsgBox or launches the
 * system request directly.
 */
package gaurav.lookup.util;

import android.app.Activity;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;

import gaurav.lookup.constants.Permission;

public class PermissionUtil {
    private PermissionUtil(){

    }
    /**
     * True means a dialog or request was started, not that the permission was granted. False means
     * no request was needed or allowed.
     */
    public static boolean askForPermissionsIfNeeded(Permission permission, Activity activity, ActivityResultLauncher<String> permissionLauncher, boolean shouldForceRequest) {
        if(Build.VERSION.SDK_INT >= permission.getFromBuild() && !Utilities.hasPermission(permission.getPermission(), activity) && !SettingsProperties.hasPermissionDeniedByUser(activity, permission)){
            // Forcing, or Android signalling that a rationale should be shown, puts the
            // explanation dialog in front of the system prompt.
            if(shouldForceRequest || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.getPermission())){
                MsgBox msgBox = new MsgBox.MsgBoxBuilder(activity, permission.getAsk(), permission.getReason(), MsgBox.LAMBDA_ACTION_MODE)
                        .addPositiveButton("Ok", ((dialog, i) -> {
                            if(shouldForceRequest){
                                // The forced path uses request code 1, so its result goes to the
                                // activity's onRequestPermissionsResult and not to
                                // permissionLauncher.
                                ActivityCompat.requestPermissions(activity, new String[]{permission.getPermission()}, 1);
                            }
                            else {
                                permissionLauncher.launch(permission.getPermission());
                            }
                        }))
                        .addNeutralButton("Dismiss", ((dialog, i) -> {
                            dialog.dismiss();
                        }))
                        .addNegativeButton("Never ask again", (dialog, i) -> {
                            // Saving the refusal makes every later call fail the first check and
                            // return false. The dialog closes on its own after the click.
                            SettingsProperties.setPermissionDeniedByUser(activity, permission);
                        })
                        .build();
                msgBox.show(activity);
                return  true;
            }
            else {
                // Without a rationale, the system prompt is launched directly, and the result goes
                // to the launcher's callback.
                permissionLauncher.launch(permission.getPermission());
                return  true;
            }
        }
        return  false;
    }
}
