/*
 * Holds one shared Gson instance, built once when the object is first used. It handles LocalDate
 * and LocalDateTime through custom adapters, and reads Action through its own deserializer.
 */
package gaurav.lookup.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import gaurav.lookup.notifications.model.Action
import gaurav.lookup.notifications.model.ActionDeSerializer
import gaurav.lookup.util.gson.adaptors.LocalDateDeserializer
import gaurav.lookup.util.gson.adaptors.LocalDateSerializer
import gaurav.lookup.util.gson.adaptors.LocalDateTimeDeserializer
import gaurav.lookup.util.gson.adaptors.LocalDateTimeSerializer
import java.time.LocalDate
import java.time.LocalDateTime

object GsonUtil {

    @JvmStatic
    val gson:Gson

    init {
        // Each date type gets a separate serializer and deserializer, and Gson uses each one for
        // its own direction; Action registers only a deserializer, so writing it falls back to
        // Gson's default handling.
        gson = GsonBuilder()
            .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeDeserializer())
            .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeSerializer())
            .registerTypeAdapter(Action::class.java, ActionDeSerializer())
            .registerTypeAdapter(LocalDate::class.java, LocalDateSerializer())
            .registerTypeAdapter(LocalDate::class.java, LocalDateDeserializer())
            .create()
    }

}
