/*
 * Stand-in for jPOS's org.jpos.iso.ISODate (the jPOS library is not used: AGPL). Own code: the
 * ISO-8583 date forms (MMddHHmmss, HHmmss, MMdd) in a given time zone, and their parsing.
 */
package org.jpos.iso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class ISODate {

    private ISODate() {
    }

    public static String formatDate(Date d, String pattern) {
        return formatDate(d, pattern, TimeZone.getDefault());
    }

    public static String formatDate(Date d, String pattern, TimeZone zone) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(zone);
        return f.format(d);
    }

    /** MMddHHmmss in the default zone. */
    public static String getDateTime(Date d) {
        return formatDate(d, "MMddHHmmss");
    }

    public static String getDateTime(Date d, TimeZone zone) {
        return formatDate(d, "MMddHHmmss", zone);
    }

    public static String getTime(Date d, TimeZone zone) {
        return formatDate(d, "HHmmss", zone);
    }

    public static String getDate(Date d, TimeZone zone) {
        return formatDate(d, "MMdd", zone);
    }

    public static Date parseISODate(String s) {
        return parseISODate(s, TimeZone.getDefault());
    }

    /**
     * MMddHHmmss, dated in the year (this, last or next) that puts it nearest to now; a 14-digit
     * yyyyMMddHHmmss is read as it is. Null, or no such date, gives null.
     */
    public static Date parseISODate(String s, TimeZone zone) {
        if (s == null || s.length() != 10) {
            return s != null && s.length() == 14 ? parse(s, zone) : null;
        }
        long now = System.currentTimeMillis();
        int year = Calendar.getInstance(zone).get(Calendar.YEAR);
        Date best = null;
        for (int y = year - 1; y <= year + 1; y++) {
            Date d = parse(y + s, zone);
            if (d != null && (best == null || Math.abs(d.getTime() - now) < Math.abs(best.getTime() - now))) {
                best = d;
            }
        }
        return best;
    }

    /** yyyyMMddHHmmss in the given zone; null when s is not such a date. */
    public static Date parse(String s, TimeZone zone) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        f.setTimeZone(zone);
        f.setLenient(false);
        try {
            return f.parse(s);
        } catch (ParseException e) {
            return null;
        }
    }
}
