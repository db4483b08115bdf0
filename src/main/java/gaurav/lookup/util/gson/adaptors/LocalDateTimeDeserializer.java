/*
 * Gson adaptor that turns a JSON number of epoch milliseconds into a LocalDateTime at the UTC
 * offset, so the zone-free result shows UTC clock time; a value getAsLong cannot read as a number
 * makes deserialize throw.
 */
package gaurav.lookup.util.gson.adaptors;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

public class LocalDateTimeDeserializer implements JsonDeserializer<LocalDateTime> {

    @Override
    public LocalDateTime deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // Reads the milliseconds LocalDateTimeSerializer writes as UTC, so 1000 becomes
        // 1970-01-01T00:00:01 whatever the device zone.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(json.getAsLong()), ZoneOffset.UTC);
    }
}
