/*
 * Gson mapping target for a notification; text and imageUrl are nullable, and image_url and
 * intended_app map to camel-case properties.
 */
package gaurav.lookup.notifications.model

import com.google.gson.annotations.SerializedName

data class Notification(val title:String, val text:String?, @SerializedName("image_url") val imageUrl: String?, @SerializedName("intended_app") val intendedApp: IntendedApp, val action: Action) {

}
