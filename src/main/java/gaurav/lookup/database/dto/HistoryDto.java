/*
 * Plain Lombok data holder with generated accessors, builder and constructors; equality includes
 * id, so rows with equal word and time but different ids differ.
 */
package gaurav.lookup.database.dto;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One row of the history or starred table: the word, the time it was last looked up and the row
 * id. Backups write and read it with Gson.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class HistoryDto {
    private int id;
    private String data;
    private LocalDateTime lastAccessedTime;
}
