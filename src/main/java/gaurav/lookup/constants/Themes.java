/*
 * Maps each theme to a stored integer (DARK 1, LIGHT 0, AMOLED -1) and back, and builds display
 * names by lower-casing then capitalising constant names.
 */
package gaurav.lookup.constants;

import org.apache.commons.lang3.StringUtils;

public enum Themes {
    DARK(1), LIGHT(0), AMOLED(-1);

    private int value;
    Themes(int value) {
        this.value = value;
    }

    /**
     * Throws IllegalArgumentException for any value other than 1, 0 or -1.
     */
    public static Themes getThemeForValue(int value) {
        for(Themes themes: Themes.values()) {
            if(value == themes.getValue()) return themes;
        }
        throw new IllegalArgumentException("Not a valid value");
    }

    public int getValue() {
        return value;
    }

    /**
     * Names follow declaration order (Dark, Light, Amoled), so an index here matches values()
     * order, not the stored value.
     */
    public static String[] getNameArr() {
        int length = Themes.values().length;
        String[] names = new String[length];
        for(int i=0; i < length; i++) {
            names[i] = StringUtils.capitalize(Themes.values()[i].name().toLowerCase());
        }
        return names;
    }

    public String getCapitalizedName() {
        return StringUtils.capitalize(name().toLowerCase());
    }
}
