/*
 * Stand-in for jPOS's org.jpos.iso.packager.GenericPackager (the jPOS library is not used: AGPL).
 * Own code: reads a field layout (the <isopackager> XML of assets/cfg/RecargatePOSPackage.xml)
 * and packs and unpacks messages with it, all in ASCII: the MTI, a primary bitmap and, when a
 * field above 64 is present, a secondary one (16 hex characters each), then the fields present.
 * Field types: n (fixed, zero-padded on the left), an (fixed, space-padded on the right), llvar
 * and lllvar (2 or 3 length digits, then the value). A field with <isofield> children is a
 * composite: its value is its own bitmap of 64 subfields and the subfields present, wrapped as
 * its type says.
 */
package org.jpos.iso.packager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jpos.iso.ISOComponent;
import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOPackager;
import org.jpos.iso.ISOUtil;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GenericPackager implements ISOPackager {

    private static final class Field {
        int id;
        String type;
        int length;
        TreeMap<Integer, Field> sub;
    }

    private final TreeMap<Integer, Field> fields;

    public GenericPackager(InputStream in) throws ISOException {
        fields = load(in);
    }

    public GenericPackager(String file) throws ISOException {
        try (InputStream in = new FileInputStream(file)) {
            fields = load(in);
        } catch (IOException e) {
            throw new ISOException("cannot read " + file, e);
        }
    }

    private static TreeMap<Integer, Field> load(InputStream in) throws ISOException {
        TreeMap<Integer, Field> map;
        try {
            map = read(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
        } catch (ISOException e) {
            throw e;
        } catch (Exception e) {
            throw new ISOException("cannot read the packager definition: " + e.getMessage(), e);
        }
        if (!map.containsKey(0)) {
            throw new ISOException("the packager definition has no MTI (field 0)");
        }
        return map;
    }

    private static TreeMap<Integer, Field> read(Element parent) throws ISOException {
        TreeMap<Integer, Field> map = new TreeMap<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Only isofield elements that are direct children are read, so here a composite is an
            // isofield with isofield children; jPOS's GenericPackager declares a composite with an
            // isofieldpackager element, which this stub skips without reading.
            if (n.getNodeType() != Node.ELEMENT_NODE || !"isofield".equals(n.getNodeName())) {
                continue;
            }
            Element e = (Element) n;
            Field f = new Field();
            try {
                f.id = Integer.parseInt(e.getAttribute("id"));
                f.length = Integer.parseInt(e.getAttribute("length"));
            } catch (NumberFormatException x) {
                throw new ISOException("isofield '" + e.getAttribute("id") + "' needs a numeric id and length");
            }
            // This stub reads a type attribute and accepts only n, an, llvar and lllvar, while
            // jPOS's GenericPackager reads a class attribute naming the field packager class; a
            // class attribute is ignored here, and an isofield with no type attribute is refused.
            f.type = e.getAttribute("type");
            if (!f.type.matches("n|an|llvar|lllvar")) {
                throw new ISOException("field " + f.id + ": unknown type '" + f.type + "'");
            }
            TreeMap<Integer, Field> sub = read(e);
            f.sub = sub.isEmpty() ? null : sub;
            map.put(f.id, f);
        }
        return map;
    }

    @Override
    public byte[] pack(ISOMsg m) throws ISOException {
        StringBuilder out = new StringBuilder(value(fields.get(0), m.getMTI()));
        packFields(m, fields, true, out);
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private void packFields(ISOMsg m, TreeMap<Integer, Field> defs, boolean top, StringBuilder out)
            throws ISOException {
        int max = m.getMaxField();
        if (!top && max > 64) {
            throw new ISOException("subfield " + max + " is above 64");
        }
        boolean[] bits = new boolean[max > 64 ? 129 : 65];
        StringBuilder data = new StringBuilder();
        for (int i = top ? 2 : 1; i <= max; i++) {
            if (!m.hasField(i)) {
                continue;
            }
            Field f = defs.get(i);
            if (f == null) {
                throw new ISOException("field " + i + " is not in the packager definition");
            }
            bits[i] = true;
            if (f.sub != null) {
                ISOComponent c = m.getComponent(i);
                if (!(c instanceof ISOMsg)) {
                    throw new ISOException("field " + i + " must be a composite");
                }
                StringBuilder inner = new StringBuilder();
                packFields((ISOMsg) c, f.sub, false, inner);
                data.append(value(f, inner.toString()));
            } else {
                data.append(value(f, m.getString(i)));
            }
        }
        if (top) {
            bits[1] = bits.length > 65;
        }
        for (int word = 0; word < bits.length / 64; word++) {
            long w = 0;
            for (int b = 1; b <= 64; b++) {
                w = (w << 1) | (bits[word * 64 + b] ? 1 : 0);
            }
            out.append(String.format("%016X", w));
        }
        out.append(data);
    }

    private static String value(Field f, String v) throws ISOException {
        if (v == null) {
            throw new ISOException("field " + f.id + " must be text");
        }
        if (f.type.startsWith("l")) {
            int digits = f.type.equals("llvar") ? 2 : 3;
            if (v.length() > f.length || v.length() >= Math.pow(10, digits)) {
                throw new ISOException("field " + f.id + ": " + v.length() + " characters, at most " + f.length);
            }
            return ISOUtil.zeropad(v.length(), digits) + v;
        }
        if (v.length() > f.length) {
            throw new ISOException("field " + f.id + ": '" + v + "' is longer than " + f.length);
        }
        StringBuilder b = new StringBuilder(v);
        while (b.length() < f.length) {
            if (f.type.equals("n")) {
                b.insert(0, '0');
            } else {
                b.append(' ');
            }
        }
        return b.toString();
    }

    @Override
    public void unpack(ISOMsg m, byte[] b) throws ISOException {
        String s = new String(b, StandardCharsets.ISO_8859_1);
        int[] pos = {0};
        m.setMTI(take(s, pos, fields.get(0)));
        unpackFields(m, fields, true, s, pos);
        if (pos[0] != s.length()) {
            throw new ISOException((s.length() - pos[0]) + " bytes left after the last field");
        }
    }

    private void unpackFields(ISOMsg m, TreeMap<Integer, Field> defs, boolean top, String s, int[] pos)
            throws ISOException {
        boolean[] bits = new boolean[129];
        int words = 1;
        for (int word = 0; word < words; word++) {
            long w;
            try {
                w = Long.parseUnsignedLong(cut(s, pos, 16), 16);
            } catch (NumberFormatException e) {
                throw new ISOException("bad bitmap at byte " + (pos[0] - 16));
            }
            for (int b = 64; b >= 1; b--, w >>>= 1) {
                bits[word * 64 + b] = (w & 1) != 0;
            }
            if (top && word == 0 && bits[1]) {
                words = 2;
            }
        }
        for (int i = top ? 2 : 1; i <= words * 64; i++) {
            if (!bits[i]) {
                continue;
            }
            Field f = defs.get(i);
            if (f == null) {
                throw new ISOException("field " + i + " is not in the packager definition");
            }
            String v = take(s, pos, f);
            if (f.sub != null) {
                ISOMsg inner = new ISOMsg(i);
                int[] innerPos = {0};
                unpackFields(inner, f.sub, false, v, innerPos);
                if (innerPos[0] != v.length()) {
                    throw new ISOException("field " + i + ": bytes left after its last subfield");
                }
                m.set(inner);
            } else {
                m.set(i, v);
            }
        }
    }

    private static String take(String s, int[] pos, Field f) throws ISOException {
        if (f.type.equals("n") || f.type.equals("an")) {
            return cut(s, pos, f.length);
        }
        String len = cut(s, pos, f.type.equals("llvar") ? 2 : 3);
        try {
            return cut(s, pos, Integer.parseInt(len));
        } catch (NumberFormatException e) {
            throw new ISOException("field " + f.id + ": bad length '" + len + "'");
        }
    }

    private static String cut(String s, int[] pos, int n) throws ISOException {
        if (pos[0] + n > s.length()) {
            throw new ISOException("message ends inside a field");
        }
        String v = s.substring(pos[0], pos[0] + n);
        pos[0] += n;
        return v;
    }
}
