/*
 * Gson adaptor that turns a JSON number into a LocalDate by treating it as a count of epoch days;
 * a value getAsLong cannot read as a number makes deserialize throw.
 */
package gaurav.lookup.util.gson.adaptors;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.time.LocalDate;

public class LocalDateDeserializer implements JsonDeserializer<LocalDate> {

    @Override
    public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Reads the count of days since 1970-01-01 that LocalDateSerializer writes, so 10 becomes
        // 1970-01-11.
        return LocalDate.ofEpochDay(json.getAsLong());
    }
}
