/*
 * Stand-in for jPOS's org.jpos.iso.ISOCurrency (the jPOS library is not used: AGPL). Own code:
 * amounts to and from the 12-digit minor-unit form of ISO-8583; the currencies the app names
 * (VEF, USD) both have two decimals.
 */
package org.jpos.iso;

public final class ISOCurrency {

    private ISOCurrency() {
    }

    /** 25.50 gives "000000002550". */
    public static String convertToIsoMsg(double amount, String currency) {
        return ISOUtil.zeropad(Math.round(amount * 100), 12);
    }

    /** "000000002550" gives 25.50; an absent (null or blank) amount gives 0. */
    public static double convertFromIsoMsg(String isoAmount, String currency) {
        if (isoAmount == null || isoAmount.trim().isEmpty()) {
            return 0;
        }
        return Long.parseLong(isoAmount.trim()) / 100.0;
    }
}
