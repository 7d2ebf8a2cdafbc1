/*
 * Stand-in for jPOS's org.jpos.iso.packager.Base1Packager (the jPOS library is not used: AGPL). Own code.
 * The app sets it only on the composites of fields 62, 63 and 64, which the enclosing message's
 * GenericPackager packs from its own definition; packed on its own it refuses.
 */
package org.jpos.iso.packager;

import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOPackager;

public class Base1Packager implements ISOPackager {

    @Override
    public byte[] pack(ISOMsg m) throws ISOException {
        throw new ISOException("field " + m.getFieldNumber() + " is packed by its message's GenericPackager");
    }

    @Override
    public void unpack(ISOMsg m, byte[] b) throws ISOException {
        throw new ISOException("field " + m.getFieldNumber() + " is unpacked by its message's GenericPackager");
    }
}
