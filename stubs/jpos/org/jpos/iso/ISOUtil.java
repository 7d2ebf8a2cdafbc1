/*
 * Stand-in for jPOS's org.jpos.iso.ISOUtil (the jPOS library is not used: AGPL). Own code: the
 * padding and hex helpers the app calls. Padding trims the value first and throws when it is
 * longer than the width; null pads as an empty value.
 */
package org.jpos.iso;

public final class ISOUtil {

    private ISOUtil() {
    }

    /** Right-aligns s in len characters, filling with c on the left. */
    public static String padleft(String s, int len, char c) throws ISOException {
        String v = check(s, len);
        StringBuilder b = new StringBuilder(len);
        for (int i = v.length(); i < len; i++) {
            b.append(c);
        }
        return b.append(v).toString();
    }

    /** Left-aligns s in len characters, filling with c on the right. */
    public static String padright(String s, int len, char c) throws ISOException {
        StringBuilder b = new StringBuilder(check(s, len));
        while (b.length() < len) {
            b.append(c);
        }
        return b.toString();
    }

    public static String zeropad(String s, int len) throws ISOException {
        return padleft(s, len, '0');
    }

    /** The number left-padded with zeros to len digits (longer numbers are kept whole). */
    public static String zeropad(long n, int len) {
        StringBuilder b = new StringBuilder(Long.toString(n));
        while (b.length() < len) {
            b.insert(0, '0');
        }
        return b.toString();
    }

    /** The last n characters of s, zero-padded on the left when s is shorter. */
    public static String takeLastN(String s, int n) throws ISOException {
        return s.length() > n ? s.substring(s.length() - n) : zeropad(s, n);
    }

    public static byte[] hex2byte(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    public static String hexString(byte[] b) {
        StringBuilder s = new StringBuilder(b.length * 2);
        for (byte x : b) {
            s.append(String.format("%02X", x & 0xff));
        }
        return s.toString();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String check(String s, int len) throws ISOException {
        String v = s == null ? "" : s.trim();
        if (v.length() > len) {
            throw new ISOException("'" + v + "' is longer than " + len);
        }
        return v;
    }
}
