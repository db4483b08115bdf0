/*
 * Holds fixed strings for talking to an Anki package: the target package, two deck names, a deck
 * type tag, and a basic two-field note model with one card whose question shows Front.
 */
package gaurav.lookup.constants;

public class AnkiConstants {
    public static final String ANKI_PACKAGE = "com.fennovex.anki";
    public static final String LEARNING_DECK_NAME = "Learning";
    public static final String TEST_DECK_NAME = "Test";
    public static final String DECK_TYPE = "lookup.anki";

    public static class BasicModel {


        public static final String CSS_NAME = "css/anki_flashcard.css";
        public static final String[] FIELDS = new String[]
                { "Front", "Back"};
        public static final String[] CARD_NAMES = new String[]
                {"Card 1"};
        public static final String[] QFMT = new String[]
                {"<div class='title'>{{Front}}</div>"};
        /**
         * {{FrontSide}} repeats the question template, so the answer side shows Front, a rule
         * marked answer, then Back.
         */
        public static final String[] AFMT = new String[]
                {"{{FrontSide}}\n" +
                "\n" +
                "<hr id=\"answer\">\n" +
                "\n" +
                "{{Back}}"};
    }
}
