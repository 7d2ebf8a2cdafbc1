/*
 * Static helpers for building, parsing and formatting dates, making random codes, formatting plain
 * and money amounts, and creating a spinning animation. No method reads or writes shared state, so
 * they can be called in any order. The eager singleton holds no fields.
 */
package com.telvenex.utils;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * Created once at class load; the private constructor prevents other instances, though every
     * method is static.
     */
    static  Utils instance = new Utils();

    private Utils(){};

    public static Utils getInstance(){
        return instance;
    }

    public static Date getFecha(int anio, int mes, int dia){
        Calendar calendario = Calendar.getInstance();
        // The month is zero-based as in Calendar (0 is January). MILLISECOND is not set, so it
        // keeps the value taken from the current time.
        calendario.set( anio, mes, dia, 00, 00, 00 );
        return calendario.getTime();
    }

    public static Date getToday(){
        Calendar calendario = Calendar.getInstance();
        // HOUR_OF_DAY is zeroed in the default time zone, giving local midnight today;
        // milliseconds keep their current value.
        calendario.set( Calendar.HOUR_OF_DAY, 00);
        calendario.set( Calendar.MINUTE, 00);
        calendario.set( Calendar.SECOND, 00);
        return calendario.getTime();
    }

    public static Date getDate (){
        return new Date();
    }

    public static Date getDateFromFormat (String str, String format)  {
        try {
            //recuperamos el string con formato origen y lo parseamos a Date
            return new SimpleDateFormat (format, new Locale("America/Caracas")).parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A string that does not match the pattern returns null.
        return null;
    }

    /**
     * An invalid pattern makes this print the stack trace and return an empty string.
     */
    public static String setDateFromFormat (Date date, String format)  {
        try {
            //formateamos la fecha al formato requerido
            return new SimpleDateFormat (format, new Locale("America/Caracas")).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDateSqliteFormat(){
        // The time part always reads 00:00:00, because getToday has zeroed it.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("America/Caracas")).format(getToday());
    }

    public static String getDateSqliteFormat(Date date){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("America/Caracas")).format(date);
    }

    /**
     * Each character is picked independently from a 67-symbol alphabet, so randomCode(4) gives
     * four such characters. A size of 0 or less skips the loop and returns "".
     */
    public static String randomCode(int size){
        StringBuilder sb= new StringBuilder();
        int length=size;
        String AB = "#$%&@abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        while (length > 0) {
            // Math.random() is in [0,1), so the index runs from 0 to 66 and never reaches the
            // string's length.
            sb.append(AB.charAt((int) (Math.random() * AB.length())));
            length -= 1;
        }

        return sb.toString();
    }

    public static String getFakeImei(){
        // A 16-character code from randomCode.
        return randomCode(16);
    }
    
    public static String numberFormat(double amount){
        // Two fixed decimals with the default locale's symbols, for example 3.14159 gives "3.14"
        // and 2.5 gives "2.50".
        DecimalFormat df = new DecimalFormat("#0.00");    // number format

        return df.format(amount);
    }

    public static String moneyFormat(String amount){
        // Commas become dots before parsing, so "1234,5" becomes 1234.5 and is formatted as
        // "1.234,50". Input that already holds a dot and a comma, like "1.234,5", turns into
        // "1.234.5" and throws NumberFormatException.
        return moneyFormat(Double.parseDouble(amount.replace(',','.')));
    }

    public static String moneyFormat(double amount){
        DecimalFormat df;        // number format

        DecimalFormatSymbols mySymbols = new DecimalFormatSymbols();
        mySymbols.setGroupingSeparator('.');
        mySymbols.setDecimalSeparator(',');

        // Uses '.' for thousands and ',' for decimals, e.g. 1234.5 gives "1.234,50"; the pattern
        // keeps one integer digit, so 0.5 gives "0,50" and -5 gives "-5,00".
        df = new DecimalFormat("#,##0.00", mySymbols);

        String returnString = df.format(amount);

        return  returnString;
    }

    public static RotateAnimation rotate (){
        // Endless rotation around the view's center
        final RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Each full turn takes 900 ms and repeats until the animation is cancelled.
        anim.setDuration(900);
        anim.setRepeatCount(Animation.INFINITE);

        return anim;
    }
}
