/*
 * Lombok data holder with no builder; the no-argument constructor lets Gson create and fill it.
 */
package gaurav.lookup.database.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A note the user wrote for a word. Backups write and read it with Gson.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class NoteDto {
    private String word;
    private String note;
}
