/*
 * Stand-in for jPOS's org.jpos.iso.ISOPackager (the jPOS library is not used: AGPL). Own code:
 * what turns a message into bytes and back.
 */
package org.jpos.iso;

public interface ISOPackager {

    byte[] pack(ISOMsg m) throws ISOException;

    void unpack(ISOMsg m, byte[] b) throws ISOException;
}
