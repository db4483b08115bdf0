/*
 * Gson deserializer for an Action stored as a JSON string that itself contains JSON.
 */
package gaurav.lookup.notifications.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ActionDeSerializer:JsonDeserializer<Action> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Action {
        // asString throws if the element is an object or array instead of a string.
        val str = json?.asString
        // A new Gson parses the inner text, so this deserializer is not applied again.
        return Gson().fromJson(str,Action::class.java)
    }
}
