/*
 * Stand-in for jPOS's org.jpos.iso.ISOException (the jPOS library is not used: AGPL). Own code:
 * the checked exception of the ISO-8583 layer.
 */
package org.jpos.iso;

public class ISOException extends Exception {

    public ISOException(String message) {
        super(message);
    }

    public ISOException(String message, Throwable cause) {
        super(message, cause);
    }
}
