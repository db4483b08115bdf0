package gaurav.lookup.util;

public class PreferencesUtil {

    /**
     * Minutes below ten get a leading zero. For example, (21, 0) gives "At - 21:00", (21, 5) gives
     * "At - 21:05" and (7, 30) gives "At - 7:30".
     */
    public static String getSummaryForDarkTimes(int hours , int minutes){
        String format = "At - {your-time}";
        String mMinute = minutes < 10?"0" + minutes:"" + minutes;
        String yourTime = hours + ":"+mMinute;
        return format.replace("{your-time}",yourTime);
    }

    /**
     * Same time text as above, without the "At - " prefix.
     */
    public static String getStringforDarkTimes(int hours , int minutes){
        String mMinute = minutes < 10?"0" + minutes:"" + minutes;
        return hours + ":"+mMinute;
    }

    public static String getSummaryForDarkTimes(String time){
        String format = "At - {your-time}";
        return format.replace("{your-time}",time);
    }
}
