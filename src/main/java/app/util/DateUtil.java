/*
 * Date helpers built on shared formatters for yyyy-MM-dd day strings.
 */
package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    private static DateFormat dayFormat = null;
    private static DateFormat dateTimeFormat = null;
    private static DateFormat timeFormat = null; // 24小时时钟
    private static Calendar calendar = null;
    private static SimpleDateFormat gmtFormat=null;

    static {
        // Loading this class changes the JVM-wide default time zone, so all later default-zone
        // date code uses +0800, including the formatters created next.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // 默认+0800
        dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        calendar = new GregorianCalendar();
        gmtFormat=new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'",Locale.US);
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public static String today(){
        return dayFormat.format(new Date());
    }

    /**
     * Returns null when the text is not yyyy-MM-dd, after printing the stack trace.
     */
    public static Date parseDate(String str){
        try {
            return dayFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The date parses to midnight at its start, so today's date is already not in the future.
     */
    public static boolean isFuture(String str){
        Date future=parseDate(str);
        long now=System.currentTimeMillis();
        return now<future.getTime();
    }
}
