/*
 * Holder of a word and its definitions, built through the Lombok builder on its constructor;
 * Lombok generates equals, hashCode and toString over both fields.
 */
package gaurav.lookup.models;

import java.util.ArrayList;
import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A word with the definitions found for it. Equal word and definitions give equal models and
 * equal hash codes.
 */
@EqualsAndHashCode
@ToString
public class WordModel {
    private final String word;
    private final ArrayList<Definition> definitions;

    /**
     * The definitions are copied into an ArrayList; null stays null.
     */
    @Builder
    public WordModel(String word, List<Definition> definitions) {
        this.word = word;
        this.definitions = definitions == null ? null : new ArrayList<>(definitions);
    }

    public String getWord() {
        return word;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this model and its hash
     * code.
     */
    public ArrayList<Definition> getDefinitions() {
        return definitions;
    }
}
