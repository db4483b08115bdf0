/*
 * Gson serializer that writes each LocalDateTime as one JSON number of milliseconds since the
 * epoch.
 */
package gaurav.lookup.util.gson.adaptors;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

public class LocalDateTimeSerializer implements JsonSerializer<LocalDateTime> {

    @Override
    public JsonElement serialize(LocalDateTime dateTime, Type type, JsonSerializationContext jsonSerializationContext) {
        // The value carries no zone, so it is read as UTC; one second past midnight on the epoch
        // day becomes 1000.
        return new JsonPrimitive(dateTime.toInstant(ZoneOffset.UTC).toEpochMilli());
    }
}
