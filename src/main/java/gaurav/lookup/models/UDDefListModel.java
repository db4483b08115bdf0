/*
 * Lombok data holder; fields absent from an entry stay null.
 */
package gaurav.lookup.models;

import lombok.Data;

/**
 * One entry of the Urban Dictionary response's "list", filled by Gson.
 */
@Data
public class UDDefListModel {
    private String word;
    private String definition;
    private String example;
}
