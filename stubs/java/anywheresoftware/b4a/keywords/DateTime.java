// Replacement for part of the B4A runtime: the date and time keywords (ticks are milliseconds
// since 1970, formats follow SimpleDateFormat). Written here from its callers.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime {
    public static final long TicksPerDay = 86400000L;
    private static String dateFormat = "MM/dd/yyyy", timeFormat = "HH:mm:ss";

    public static long getNow() { return System.currentTimeMillis(); }
    public static String getDateFormat() { return dateFormat; }
    public static void setDateFormat(String f) { dateFormat = f; }
    public static String Date(long ticks) { return new SimpleDateFormat(dateFormat).format(new Date(ticks)); }
    public static String Time(long ticks) { return new SimpleDateFormat(timeFormat).format(new Date(ticks)); }
    public static long DateParse(String date) throws ParseException { return new SimpleDateFormat(dateFormat).parse(date).getTime(); }

    private static int field(long ticks, int f) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(f);
    }
    public static int GetYear(long ticks) { return field(ticks, Calendar.YEAR); }
    public static int GetMonth(long ticks) { return field(ticks, Calendar.MONTH) + 1; }
    public static int GetDayOfMonth(long ticks) { return field(ticks, Calendar.DAY_OF_MONTH); }
    public static int GetHour(long ticks) { return field(ticks, Calendar.HOUR_OF_DAY); }
    public static int GetMinute(long ticks) { return field(ticks, Calendar.MINUTE); }
    public static int GetSecond(long ticks) { return field(ticks, Calendar.SECOND); }
}
