/*
 * Stateless helpers used around the jPOS exchange. They build header bytes and transaction ids,
 * turn response codes into Spanish user messages, dump messages to standard output, and convert
 * dates using the America/Caracas zone. No method shares state with another, and each random value
 * comes from a new Random.
 */
package com.telvenex.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

import org.jpos.iso.ISODate;
import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOUtil;

public class PayallUtils {

    public static int randInt(int min, int max) {

        Random rand = new Random();

        // Both bounds are inclusive: randInt(60000, 60500) calls nextInt(501) and adds 60000. A
        // range where max is below min throws IllegalArgumentException.
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    public static byte[] randomHeader() {

        // Every value from 60000 to 60500 lies between 0xEA60 and 0xEC54, so each is exactly four
        // hex digits. With the leading "60", the string is 10 hex digits, and hex2byte returns 5
        // bytes.
        String hexHeader = "60" + Integer.toHexString(randInt(60000, 60500)) + Integer.toHexString(randInt(60000, 60500));
        System.out.println(hexHeader);
        return ISOUtil.hex2byte(hexHeader);
    }


    public static String getMessage(String responseCode) {

        // Codes are compared by calling equals on the literal, so a null or unknown code falls
        // through to the generic platform message. Z4 and Z5 share one message, as do 56 and 57.
        if ("00".equals(responseCode)) {
            return "Transacion exitosa";
        } else if ("33".equals(responseCode)) {
            return "Error de conexion dispositivo.";
        } else if ("34".equals(responseCode)) {
            return "Se perdio la conexion con el servidor";
        } else if ("Z1".equals(responseCode)) {
            return "Error de conexion con el ente";
        } else if ("Z2".equals(responseCode)) {
            return "No tiene fondos suficientes, o esta inactivo";
        } else if ("Z3".equals(responseCode)) {
            return "No se recibio respuesta del servidor";
        } else if ("Z4".equals(responseCode) || "Z5".equals(responseCode)) {
            return "Error registrar operacion servidor";
        } else if ("E1".equals(responseCode)) {
            return "Error de conexion con ente";
        } else if ("99".equals(responseCode)) {
            return "Error plataforma";
        } else if ("05".equals(responseCode)) {
            return "Ente fuera de servicio";
        } else if ("56".equals(responseCode) || "57".equals(responseCode)) {
            return "Movil invalido o inactivo";
        } else {
            return "Error de plataforma.";
        }

    }


    public static void logISOMsg(ISOMsg msg) {

        try {

            System.out.println("----ISO MESSAGE to Pack-----");

            // Fields run from 1 to getMaxField inclusive. Fields 61 and 62 are cast to ISOMsg and
            // dumped recursively; if the cast fails, the empty catch ends the whole dump silently.
            for (int i = 1; i <= msg.getMaxField(); i++) {

                if (msg.hasField(i)) {

                    System.out.println("    Field-" + i + " : " + msg.getString(i));

                    if (i == 62 || i == 61){
                        logISOMsg((ISOMsg)msg.getComponent(i));
                    }

                }

            }

        } catch (Exception e) {

        }

    }

    public static byte[] concat(byte[] first, byte[] second) {

        // The result length is the sum of both lengths, so {1,2} and {3} give {1,2,3}. A null
        // argument throws NullPointerException.
        byte[] result = new byte[first.length + second.length];

        for (int i = 0; i < first.length; i++) {
            result[i] = first[i];
        }

        for (int j = 0; j < second.length; j++) {
            result[first.length + j] = second[j];
        }

        return result;

    }

    /**
     * Devuelve un byte array correspondiente al "ISO025000000"
     *
     * @return byte[]
     */

    public static byte[] RecargateHeader() {
        // getBytes uses the default charset, which gives one byte per character for these ASCII
        // characters: 12 bytes.
        return "ISO025000000".getBytes();
    }

    /**
     * Devuelve la MAC Address de la interfaz del host local
     *
     * @return String
     */
    public static String getMAC() {

        String MAC = "";

        try {
            InetAddress ip = InetAddress.getLocalHost();
            NetworkInterface network = NetworkInterface.getByInetAddress(ip);
            // No interface (loopback) or no hardware address leaves the string empty.
            byte[] mac = network != null ? network.getHardwareAddress() : null;

            StringBuilder sb = new StringBuilder();

            for (int i = 0; mac != null && i < mac.length; i++) {
                // %02X prints each byte as two uppercase hex digits, negative bytes included. The
                // dashes added between bytes are removed at the return, so six bytes give a
                // 12-character string.
                sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
            }

            MAC = sb.toString();

        } catch (UnknownHostException e) {
            MAC = "";
            e.printStackTrace();

        } catch (SocketException e) {
            MAC = "";
            e.printStackTrace();
        }

        return MAC.replaceAll("-", "");
    }

    public static String getSerial() {
        String serial = "";

        try {
            // Writes a VBScript that queries Win32_ComputerSystemProduct, runs it with cscript,
            // and concatenates every output line. Where cscript cannot run, the exception is
            // printed and an empty string is returned.
            File file = File.createTempFile("GetMBSerial", ".vbs");
            file.deleteOnExit();
            FileWriter fw = new java.io.FileWriter(file);
            String vbs = "Set objWMIService = GetObject(\"winmgmts:\\\\.\\root\\cimv2\")\n"
                    + "Set colItems = objWMIService.ExecQuery _ \n" + "   (\"Select * from Win32_ComputerSystemProduct\") \n"
                    + "For Each objItem in colItems \n" + "    Wscript.Echo objItem.IdentifyingNumber \n" + "Next \n";
            fw.write(vbs);
            fw.close();
            Process p = Runtime.getRuntime().exec("cscript //NoLogo " + file.getPath());
            BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = input.readLine()) != null) {

                serial = serial + line;
                System.out.println(line);
            }
            input.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return serial.trim();
    }


    public static String txnId() {

        Random rand = new Random();
        long val = rand.nextLong();
        // The remainder keeps the sign of nextLong, so val lies in -999999..999999. abs makes it
        // non-negative, and takeLastN zero-pads it to six digits: -4217 becomes "004217".
        val %= 1000000;

        String txn_id = "";

        try {
            txn_id = ISOUtil.takeLastN(Long.toString(Math.abs(val)), 6);
        } catch (ISOException e) {
            txn_id = "000000";
            e.printStackTrace();
        }

        return txn_id;

    }


    public static String[] stringToArray(String histo) {

        // Splits the string into fixed 24-character records and drops any shorter tail: a length
        // of 50 gives 2 records, and a length under 24 gives an empty array.
        int size = histo.length() / 24;

        String[] array = new String[size];

        for (int x = 0, y = 0; x < size; x++, y++) {

            array[y] = histo.substring((x * 24), ((x * 24) + 24));
        }

        return array;
    }


    public static Date getISOFecha(String field) {

        TimeZone ven = TimeZone.getTimeZone("America/Caracas");

        return ISODate.parseISODate(field, ven);

    }

    public static String setISOFecha(Date date){

        // No time zone is passed here, unlike the parsing helpers and dateToString, which all use
        // America/Caracas.
        return ISODate.formatDate(date, "yyyyMMddHHmmss");
    }


    public static Date stringToDate(String strdate) {

        TimeZone timeZone = TimeZone.getTimeZone("America/Caracas");

        return ISODate.parse(strdate, timeZone);
    }


    public static String dateToString(Date date) {

        return ISODate.formatDate(date, "yyyy-MM-dd HH:mm:ss.SSS", TimeZone.getTimeZone("America/Caracas"));
    }

}
