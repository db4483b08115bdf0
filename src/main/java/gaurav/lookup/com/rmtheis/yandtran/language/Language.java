/*
 * Lists the languages the translation client can send, each constant holding its two-letter code.
 * toString returns that code, so concatenating a constant into a request gives "en" rather than
 * "ENGLISH", while name() still gives the constant name. valueOf therefore accepts only names:
 * valueOf("en") throws IllegalArgumentException.
 */
package gaurav.lookup.com.rmtheis.yandtran.language;

/**
 * Languages of the translation service; toString gives the code the service expects ("en").
 * The "langTrans" preference holds the constant's name, read back with valueOf.
 */
public enum Language {
    ALBANIAN("sq"),
    ARABIC("ar"),
    ARMENIAN("hy"),
    AZERBAIJANI("az"),
    BELARUSIAN("be"),
    BENGALI("bn"),
    BULGARIAN("bg"),
    CATALAN("ca"),
    CHINESE("zh"),
    CROATIAN("hr"),
    CZECH("cs"),
    DANISH("da"),
    DUTCH("nl"),
    ENGLISH("en"),
    ESTONIAN("et"),
    FINNISH("fi"),
    FRENCH("fr"),
    GEORGIAN("ka"),
    GERMAN("de"),
    GREEK("el"),
    GUJARATI("gu"),
    HEBREW("he"),
    HINDI("hi"),
    HUNGARIAN("hu"),
    INDONESIAN("id"),
    ITALIAN("it"),
    JAPANESE("ja"),
    KANNADA("kn"),
    KOREAN("ko"),
    LATVIAN("lv"),
    LITHUANIAN("lt"),
    MACEDONIAN("mk"),
    MALAYALAM("ml"),
    MARATHI("mr"),
    NORWEGIAN("no"),
    PERSIAN("fa"),
    POLISH("pl"),
    PORTUGUESE("pt"),
    PUNJABI("pa"),
    ROMANIAN("ro"),
    RUSSIAN("ru"),
    SERBIAN("sr"),
    SLOVAK("sk"),
    SLOVENIAN("sl"),
    SPANISH("es"),
    SWEDISH("sv"),
    TAMIL("ta"),
    TELUGU("te"),
    THAI("th"),
    TURKISH("tr"),
    UKRAINIAN("uk"),
    URDU("ur"),
    VIETNAMESE("vi");

    private final String code;

    Language(String code) {
        this.code = code;
    }

    /**
     * Overriding toString means string conversion, logging and concatenation all show the code, so
     * FRENCH prints as fr.
     */
    @Override
    public String toString() {
        return code;
    }
}
