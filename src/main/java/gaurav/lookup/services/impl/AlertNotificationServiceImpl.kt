/*
 * Shows a one-time dialog for each preference key. The dialog appears only while that key's
 * boolean preference is false or unset. Pressing Ok stores true under the key, so later calls with
 * the same key show nothing.
 */
package gaurav.lookup.services.impl

import android.app.Activity

import gaurav.lookup.services.AlertNotificationService
import gaurav.lookup.util.MsgBox
import gaurav.lookup.util.SettingsProperties

class AlertNotificationServiceImpl(val context: Activity) : AlertNotificationService {
    override fun showDialog(preferenceKey: String, message: String, title: String) {
        if (!SettingsProperties.getPreferences(context).getBoolean(preferenceKey, false)) {
            MsgBox.MsgBoxBuilder(context, title, message, 0)
                    .addNegativeButton("Ok")
                    { _, _ -> SettingsProperties.getPreferences(context).edit().putBoolean(preferenceKey, true).apply() }
                    .build()
                    .show(context)
        }
    }
}
