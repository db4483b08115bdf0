/*
 * Gson serializer that writes each LocalDate as one JSON number, its epoch-day count, instead of a
 * text date.
 */
package gaurav.lookup.util.gson.adaptors;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.LocalDate;

public class LocalDateSerializer implements JsonSerializer<LocalDate> {

    @Override
    public JsonElement serialize(LocalDate localDate, Type srcType, JsonSerializationContext context) {
        // The epoch day itself gives 0 and the day after it gives 1.
        return new JsonPrimitive(localDate.toEpochDay());
    }
}
