/*
 * Serializable, mutable record of one dictionary entry: word, definition text, type, numeric ID,
 * usage text and a synset list. All of these are reached through getters and setters.
 */
package gaurav.lookup.models;

import java.io.Serializable;
import java.util.List;

public class Definition implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized objects readable after compatible field
     * changes. Changing it makes those objects fail to deserialize with `InvalidClassException`.
     */
    private static final long serialVersionUID = 1L;

    private String WORD;
    private String DEFINITIONS;
    private String TYPE;
    private int ID;
    private String USAGE;

    public List<String> getSynset() {
        return synset;
    }

    public void setSynset(List<String> synset) {
        this.synset = synset;
    }

    private List<String> synset;

    public Definition(String WORD, String DEFINITIONS, String TYPE,int ID, String USAGE,List<String> synset) {
        this.WORD = WORD;
        this.DEFINITIONS = DEFINITIONS;
        this.TYPE = TYPE;
        this.ID = ID;
        this.USAGE = USAGE;
        // The synset list is stored as given, so the caller and this object share the same list.
        this.synset = synset;
    }

    /**
     * Leaves every string and the synset list null and `ID` at 0 until the setters fill them.
     */
    public Definition() {
        // Default constructor
    }

    public String getUSAGE() {
        return USAGE;
    }

    public void setUSAGE(String USAGE) {
        this.USAGE = USAGE;
    }

    public String getWORD() {
        return WORD;
    }

    public void setWORD(String WORD) {
        this.WORD = WORD;
    }

    public String getDEFINITIONS() {
        return DEFINITIONS;
    }

    public void setDEFINITIONS(String DEFINITIONS) {
        this.DEFINITIONS = DEFINITIONS;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
