package gaurav.lookup.com.rmtheis.yandtran;

import java.util.Random;

/**
 * Holds the Yandex translation API keys; one of them is picked at random per call.
 */
public class ApiKeys {
    private static final Random RANDOM = new Random();
    public static final String YANDEX_API_KEY_1 = "YOUR_YANDEX_API_KEY_1";
    public static final String YANDEX_API_KEY_2 = "YOUR_YANDEX_API_KEY_2";

    /**
     * Chooses either key with equal odds on each call, using one shared Random.
     */
    public static String getYandexApiKey() {
        if(RANDOM.nextBoolean()) {
            return YANDEX_API_KEY_1;
        } else {
            return YANDEX_API_KEY_2;
        }
    }

}
