/*
 * Stand-in for jPOS's org.jpos.iso.ISOMsg (the jPOS library is not used: AGPL). Own code: an
 * ISO-8583 message, or the composite value of one of its fields (62, 63), holding text fields
 * and nested composites; a dotted path such as "62.3" reaches a subfield.
 */
package org.jpos.iso;

import java.io.PrintStream;
import java.util.Map;
import java.util.TreeMap;

public class ISOMsg extends ISOComponent {

    private final int fieldNumber;
    /** Field number to its value: a String, or an ISOMsg for a composite field. */
    private final TreeMap<Integer, Object> fields = new TreeMap<>();
    private byte[] header;
    private ISOPackager packager;

    public ISOMsg() {
        this(-1);
    }

    public ISOMsg(String mti) {
        this(-1);
        fields.put(0, mti);
    }

    /** A composite that becomes field fieldNumber when handed to set(ISOComponent). */
    public ISOMsg(int fieldNumber) {
        this.fieldNumber = fieldNumber;
    }

    @Override
    public int getFieldNumber() {
        return fieldNumber;
    }

    public void setMTI(String mti) throws ISOException {
        if (fieldNumber >= 0) {
            throw new ISOException("field " + fieldNumber + " is a composite and has no MTI");
        }
        set(0, mti);
    }

    public String getMTI() throws ISOException {
        String mti = getString(0);
        if (mti == null) {
            throw new ISOException("message without MTI");
        }
        return mti;
    }

    /** A null value removes the field. */
    public void set(int fldno, String value) {
        if (value == null) {
            fields.remove(fldno);
        } else {
            fields.put(fldno, value);
        }
    }

    /** "40" sets field 40; "62.3" sets subfield 3 of the composite 62, creating it if needed. */
    public void set(String path, String value) throws ISOException {
        int dot = path.indexOf('.');
        if (dot < 0) {
            set(number(path), value);
            return;
        }
        int fldno = number(path.substring(0, dot));
        Object inner = fields.get(fldno);
        if (!(inner instanceof ISOMsg)) {
            inner = new ISOMsg(fldno);
            fields.put(fldno, inner);
        }
        ((ISOMsg) inner).set(path.substring(dot + 1), value);
    }

    /** Places a composite at its own field number. */
    public void set(ISOComponent c) throws ISOException {
        if (c.getFieldNumber() < 0) {
            throw new ISOException("a whole message cannot be a field");
        }
        fields.put(c.getFieldNumber(), c);
    }

    /** The text of a field; null when it is absent or a composite. */
    public String getString(int fldno) {
        Object v = fields.get(fldno);
        return v instanceof String ? (String) v : null;
    }

    /** Like getString(int), with a dotted path into composites. */
    public String getString(String path) {
        int dot = path.indexOf('.');
        try {
            if (dot < 0) {
                return getString(number(path));
            }
            Object inner = fields.get(number(path.substring(0, dot)));
            return inner instanceof ISOMsg ? ((ISOMsg) inner).getString(path.substring(dot + 1)) : null;
        } catch (ISOException e) {
            return null;
        }
    }

    public boolean hasField(int fldno) {
        return fields.containsKey(fldno);
    }

    public int getMaxField() {
        return fields.isEmpty() ? 0 : fields.lastKey();
    }

    /** The composite at fldno; null for an absent or plain text field. */
    public ISOComponent getComponent(int fldno) {
        Object v = fields.get(fldno);
        return v instanceof ISOComponent ? (ISOComponent) v : null;
    }

    /** A header of this message that the channel writes instead of its own. */
    public void setHeader(byte[] header) {
        this.header = header;
    }

    public byte[] getHeader() {
        return header;
    }

    public void setPackager(ISOPackager packager) {
        this.packager = packager;
    }

    public ISOPackager getPackager() {
        return packager;
    }

    public byte[] pack() throws ISOException {
        if (packager == null) {
            throw new ISOException("no packager set");
        }
        return packager.pack(this);
    }

    public void unpack(byte[] b) throws ISOException {
        if (packager == null) {
            throw new ISOException("no packager set");
        }
        packager.unpack(this, b);
    }

    public void dump(PrintStream p, String indent) {
        p.println(indent + (fieldNumber < 0 ? "<isomsg>" : "<isomsg id=\"" + fieldNumber + "\">"));
        for (Map.Entry<Integer, Object> e : fields.entrySet()) {
            if (e.getValue() instanceof ISOMsg) {
                ((ISOMsg) e.getValue()).dump(p, indent + "  ");
            } else {
                p.println(indent + "  <field id=\"" + e.getKey() + "\" value=\"" + e.getValue() + "\"/>");
            }
        }
        p.println(indent + "</isomsg>");
    }

    private static int number(String s) throws ISOException {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new ISOException("bad field path '" + s + "'");
        }
    }
}
