/*
 * Gson mapping target in which the activity_name and action_data JSON keys fill camel-case
 * properties.
 */
package gaurav.lookup.notifications.model

import com.google.gson.annotations.SerializedName

data class Action(val mode: Mode,@SerializedName("activity_name") val activityName: ActivityName,@SerializedName("action_data") val actionData:String)
