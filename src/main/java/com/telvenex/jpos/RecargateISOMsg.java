/*
 * Builds jPOS ISOMsg requests: a 0600 event, 0800 logon and heartbeat messages, and 0200 requests
 * built from RecargaTipo, RemesaTipo and the other request types. Each public builder stamps
 * clock-derived fields, then attaches a nested message that a matching field62 overload fills with
 * fixed-width values; remittances also get a nested field 64. Every builder except corte and the
 * heartbeat one takes its outer packager from the JPOS singleton read when the instance is
 * created. The RecargaTipo, RemesaTipo and ValidacionTipo builders replace the shared currentMsg
 * on each call, so an instance keeps only the latest of those.
 */
package com.telvenex.jpos;

import com.telvenex.tipo.ActivacionTipo;
import com.telvenex.tipo.CompraTipo;
import com.telvenex.tipo.EventoTipo;
import com.telvenex.tipo.HearthbeatTipo;
import com.telvenex.tipo.PinTipo;
import com.telvenex.tipo.RecargaTipo;
import com.telvenex.tipo.ReclamoTipo;
import com.telvenex.tipo.RemesaTipo;
import com.telvenex.tipo.SaldoTipo;
import com.telvenex.tipo.ValidacionTipo;
import com.telvenex.utils.PayallUtils;

import java.util.Date;
import java.util.TimeZone;

import org.jpos.iso.ISOComponent;
import org.jpos.iso.ISOCurrency;
import org.jpos.iso.ISODate;
import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOUtil;
import org.jpos.iso.packager.BASE24Packager;
import org.jpos.iso.packager.Base1Packager;

public class RecargateISOMsg {

	/**
	 * Each of msg(RecargaTipo), msg(RemesaTipo) and msg(ValidacionTipo) replaces this with a new
	 * ISOMsg before setting fields, and returns that same object.
	 */
	private ISOMsg currentMsg;
	/**
	 * Public and mutable, and spliced into fields 32, 35, 60, 61, 125 and subfield 10 of field 63,
	 * so changing it alters all of them. Field 35 is zero-padded to 27 characters: with the
	 * three-character default the assembled value is 3 + 13 + 1 + 7 = 24 characters and gets three
	 * leading zeros, while a value longer than six characters makes that pad throw.
	 */
	public String _codigogre = "713";
	/**
	 * Obtained once per instance; its getPackager() supplies the outer packager for most builders.
	 */
	JPOS jpos = JPOS.getInstance();

	/**
	 * Builds a bare 0200 from the first two arguments, terminal id into field 41 and retrieval
	 * reference into field 37, so fewer than two arguments throws ArrayIndexOutOfBoundsException.
	 * Field 7 is MMddHHmmss in GMT-04:30; no header or packager is set here.
	 */
	public static ISOMsg corte(String... val) {
		ISOMsg m = new ISOMsg();
		String terminal_id = val[0];
		String rrf = val[1];
		String datetime_format = ISODate.getDateTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		// randInRangeInc(10000, 99999) yields 10000 to 99998, and zeropad turns that into six
		// digits, e.g. 42517 becomes "042517".
		String stan = ISOUtil.zeropad(randInRangeInc(10000, 99999), 6);
		try {
			m.setMTI("0200");
			m.set(41, terminal_id);
			m.set(37, rrf);
			m.set(7, datetime_format);
			m.set(11, stan);
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Math.random() is below 1 and the cast truncates, so results run from min to max - 1 and max
	 * itself never comes out; e.g. 10000 and 99999 give at most 10000 + 89998 = 99998.
	 */
	public static int randInRangeInc(int min, int max) {
		double range = max - min;
		double scaled = Math.random();
		return min + (int) (range * scaled);
	}

	/**
	 * Returns the header bytes for MTI "0200" and an empty array for any other MTI; the string is
	 * encoded with the platform default charset, and a null mti throws NullPointerException.
	 */
	public byte[] RecargateHeader(String mti) {
		String strHeader = "";
		if (mti.equals("0200"))
			strHeader = "ISO025000005";
		return strHeader.getBytes();
	}

	/**
	 * Field 7 uses the JVM default time zone while field 11 is the HHmmss time in GMT-04:30, so
	 * the two can differ by the zone offset. The message is packed only to print its hex to
	 * standard output; an ISOException, including one from that pack, is dropped and the message
	 * is returned with whatever was set before it.
	 */
	public ISOMsg evento(EventoTipo event) {
		ISOMsg m = new ISOMsg("0600");
		try {
			String stan = ISODate.getTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
			m.set(7, ISODate.getDateTime(new Date()));
			m.set(11, stan);
			m.set(field62(event));
			m.setHeader(("ISO025000000").getBytes());
			m.setPackager(jpos.getPackager());
			System.out.println(ISOUtil.hexString(m.pack()));
		} catch (ISOException e) {

		}
		return m;
	}

	/**
	 * The given code goes into field 70, and only the code "001" also gets the fixed field 48
	 * value. As in evento, fields 7 and 11 come from the clock, the message is packed once to
	 * print hex, and ISOException is dropped.
	 */
	public ISOMsg logon(String data) {
		ISOMsg m = new ISOMsg("0800");
		try {
			String stan = ISOUtil.zeropad(Long.toString(345678), 6);
			stan = ISODate.getTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
			m.set(7, ISODate.getDateTime(new Date()));
			m.set(11, stan);
			if ("001".equals(data)) {
				m.set(48, "0101002011N00937");
			}
			m.set(70, data);
			m.setHeader(("ISO025000000").getBytes());
			m.setPackager(jpos.getPackager());
			System.out.println(ISOUtil.hexString(m.pack()));
		} catch (ISOException e) {

		}
		return m;
	}

	/**
	 * Carries only the MTI, processing code 000000, the field 62 submessage, header and packager;
	 * no time, STAN or reference field is added.
	 */
	public ISOMsg msg(ReclamoTipo rec) {
		ISOMsg m = new ISOMsg();
		try {
			m.setMTI("0200");
			m.set(3, "000000");
			m.set(field62(rec));
			m.setHeader(("ISO025000005").getBytes());
			m.setPackager(jpos.getPackager());
		} catch (ISOException e) {
			e.printStackTrace();
		}

		return m;
	}

	/**
	 * Same fields as logon, with the code taken from tipo.getMsgtype(), but no packager is set and
	 * the header is set before the MTI. The catch takes any Exception, so even a
	 * NullPointerException from a null tipo ends field setting silently and returns what was set
	 * so far.
	 */
	public ISOMsg msg(HearthbeatTipo tipo) {
		String stan = ISODate.getTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		ISOMsg m = new ISOMsg();
		try {
			m.setHeader(("ISO025000005").getBytes());
			m.setMTI("0800");
			m.set(7, ISODate.getDateTime(new Date()));
			m.set(11, stan);
			if ("001".equals(tipo.getMsgtype())) {
				m.set(48, "0101002011N00937");
			}
			m.set(70, tipo.getMsgtype());
		} catch (Exception e) {
		}

		return m;
	}

	/**
	 * Clock fields here use GMT-04:00, not the GMT-04:30 of most other builders.
	 * ISOCurrency.convertToIsoMsg renders the amount for field 4 as a zero-padded string scaled by
	 * the currency's decimals, e.g. 150.00 becomes "000000015000". Field 3 carries
	 * PayallUtils.txnId(). No header is set. Only ISOException is caught, so a null getIsoMsg(),
	 * nationality or document throws to the caller.
	 */
	public ISOMsg msg(RecargaTipo recarga) {
		String monto = ISOCurrency.convertToIsoMsg(recarga.getMonto(), "VEF");
		String datetime_format = ISODate.getDateTime(new Date(), TimeZone.getTimeZone("GMT-04:00"));
		String time = ISODate.getTime(new Date(), TimeZone.getTimeZone("GMT-04:00"));
		String date = ISODate.getDate(new Date(), TimeZone.getTimeZone("GMT-04:00"));
		String stan = ISODate.getTime(new Date(), TimeZone.getTimeZone("GMT-04:00"));
		String nroAut = PayallUtils.txnId();
		try {
			// The STAN is the HHmmss time, so rrf pads e.g. "140509" to "000000140509"; messages
			// built within the same second share both STAN and RRF.
			String rrf = ISOUtil.zeropad(stan, 12);
			this.currentMsg = new ISOMsg();
			this.currentMsg.setMTI("0200");
			this.currentMsg.set(3, nroAut);
			this.currentMsg.set(4, monto);
			this.currentMsg.set(7, datetime_format);
			this.currentMsg.set(11, stan);
			// Field 12 receives the HHmmss value and fields 13, 15 and 17 receive the MMdd value.
			this.currentMsg.set(12, time);
			this.currentMsg.set(13, date);
			this.currentMsg.set(15, date);
			this.currentMsg.set(17, date);
			this.currentMsg.set(22, "010");
			this.currentMsg.set(32, _codigogre);
			this.currentMsg.set(35, ISOUtil.zeropad(_codigogre + "9999999999999=0000000", 27));
			this.currentMsg.set(37, rrf);
			this.currentMsg.set(41, recarga.getIdPV());
			this.currentMsg.set(43, "LABORATORIO DE PRUEBASPUERTOLACRUZ AN VE");
			this.currentMsg.set(49, "937");
			this.currentMsg.set(55, recarga.getVersionApp());
			if (recarga.getIdUsuario() != null) {
				this.currentMsg.set(59, recarga.getIdUsuario());
			}
			// Field 40 is copied only when the request's own ISOMsg carries it, and only then is
			// field 92 set to "06".
			if (recarga.getIsoMsg().hasField(40)) {
				this.currentMsg.set(40, recarga.getIsoMsg().getString(40));
				this.currentMsg.set(92, "06");
			}
			// The zero default goes in first; set replaces an existing field, so the matching
			// operator branch below overwrites it with trimmed nationality plus document, e.g. "V"
			// and "12345678" give "V12345678".
			this.currentMsg.set(121, "00000000000000000000");
			// The operator comparison is exact and case-sensitive; only a match adds field 67 "02"
			// and the document in field 121.
			if ("patria".equals(recarga.getOperadora())) {
				String cedula = recarga.getNacionalidad().trim() + recarga.getDocumento().trim();
				this.currentMsg.set(67, "02");
				this.currentMsg.set(121, cedula);
			}
			this.currentMsg.set(60, "016G" + _codigogre + "PRO10000    ");

			// Default field 61; when getTipo_operacion() is "pago" the next step replaces it with
			// getUniq().
			this.currentMsg.set(61, "019G" + _codigogre + "PRO100000000000");

			if ("pago".equals(recarga.getTipo_operacion())) {
				this.currentMsg.set(61, recarga.getUniq());
			}
			this.currentMsg.set(field62(recarga));
			this.currentMsg.set(124, "000000000");
			this.currentMsg.set(125, "P 0" + _codigogre + "TELC00");

			this.currentMsg.set(126, "00000000000000000000000000000000000000");
			this.currentMsg.setPackager(jpos.getPackager());

		} catch (ISOException e) {
			e.printStackTrace();
		}
		return this.currentMsg;
	}

	/**
	 * Uses the same fixed fields as the recharge builder but in GMT-04:30, without fields 40, 55,
	 * 67 or 92, and with a header. Field 4 takes getMonto() as given, while field64 parses the
	 * same string as a double, so a non-numeric amount throws NumberFormatException past the
	 * ISOException catch.
	 */
	public ISOMsg msg(RemesaTipo remesa) {
		String monto = remesa.getMonto();
		String datetime_format = ISODate.getDateTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		String time = ISODate.getTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		String date = ISODate.getDate(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		String stan = ISODate.getTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		try {
			String rrf = ISOUtil.zeropad(stan, 12);
			this.currentMsg = new ISOMsg();
			this.currentMsg.setMTI("0200");
			this.currentMsg.set(3, "000000");
			this.currentMsg.set(4, monto);
			this.currentMsg.set(7, datetime_format);
			this.currentMsg.set(11, stan);
			this.currentMsg.set(12, time);
			this.currentMsg.set(13, date);
			this.currentMsg.set(15, date);
			this.currentMsg.set(17, date);
			this.currentMsg.set(22, "010");
			this.currentMsg.set(32, _codigogre);
			this.currentMsg.set(35, ISOUtil.zeropad(_codigogre + "9999999999999=0000000", 27));
			this.currentMsg.set(37, rrf);
			this.currentMsg.set(41, remesa.getIdPV());
			this.currentMsg.set(43, "LABORATORIO DE PRUEBASPUERTOLACRUZ AN VE");
			this.currentMsg.set(49, "937");

			if (remesa.getIdUsuario() != null) {
				this.currentMsg.set(59, remesa.getIdUsuario());
			}

			this.currentMsg.set(60, "016G" + _codigogre + "PRO10000    ");

			this.currentMsg.set(61, "019G" + _codigogre + "PRO100000000000");

			this.currentMsg.set(field62(remesa));
			this.currentMsg.set(field64(remesa));
			this.currentMsg.set(121, "00000000000000000000");
			this.currentMsg.set(124, "000000000");
			this.currentMsg.set(125, "P 0" + _codigogre + "TELC00");

			this.currentMsg.set(126, "00000000000000000000000000000000000000");
			this.currentMsg.setHeader(("ISO025000005").getBytes());
			this.currentMsg.setPackager(jpos.getPackager());

		} catch (ISOException e) {
			e.printStackTrace();
		}
		return this.currentMsg;
	}

	/**
	 * Carries no amount and sets no header; fields 7, 11, 12 and 37 follow the same clock-derived
	 * scheme as the other 0200 builders.
	 */
	public ISOMsg msg(ActivacionTipo act) {
		String datetime_format = ISODate.getDateTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		String time = ISODate.getTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		String stan = ISODate.getTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		ISOMsg m = new ISOMsg();
		try {
			String rrf = ISOUtil.zeropad(stan, 12);
			m.setMTI("0200");
			m.set(3, "000000");
			m.set(7, datetime_format);
			m.set(11, stan);
			m.set(12, time);
			m.set(37, rrf);
			m.set(field62(act));
			m.setPackager(jpos.getPackager());
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Same fields as the activation builder, with a header added and the balance submessage in
	 * field 62.
	 */
	public ISOMsg msg(SaldoTipo saldo) {
		String datetime_format = ISODate.getDateTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		String time = ISODate.getTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		String stan = ISODate.getTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		ISOMsg m = new ISOMsg();
		try {
			String rrf = ISOUtil.zeropad(stan, 12);
			m.setMTI("0200");
			m.set(3, "000000");
			m.set(7, datetime_format);
			m.set(11, stan);
			m.set(12, time);
			m.set(37, rrf);
			m.set(field62(saldo));
			m.setHeader(("ISO025000005").getBytes());
			m.setPackager(jpos.getPackager());
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Same as the balance builder, with the PIN-change submessage in field 62.
	 */
	public ISOMsg msg(PinTipo pt) {
		String datetime_format = ISODate.getDateTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		String time = ISODate.getTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		String stan = ISODate.getTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		ISOMsg m = new ISOMsg();
		try {
			String rrf = ISOUtil.zeropad(stan, 12);
			m.setMTI("0200");
			m.set(3, "000000");
			m.set(7, datetime_format);
			m.set(11, stan);
			m.set(12, time);
			m.set(37, rrf);
			m.set(field62(pt));
			m.setHeader(("ISO025000005").getBytes());
			m.setPackager(jpos.getPackager());
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Every time field comes from compra.getFecha() in GMT-04:00 rather than the clock, so
	 * purchases with the same time of day share STAN and RRF. An amount longer than 12 digits
	 * makes zeropad throw before any field is set, so an empty message is returned.
	 */
	public ISOMsg msg(CompraTipo compra) {
		String monto = compra.getMonto();
		String fecha = ISODate.getDate(compra.getFecha(), TimeZone.getTimeZone("GMT-04:00"));
		String datetime_format = ISODate.getDateTime(compra.getFecha(), TimeZone.getTimeZone("GMT-04:00"));
		String time = ISODate.getTime(compra.getFecha(), TimeZone.getTimeZone("GMT-04:00"));
		String stan = ISODate.getTime(compra.getFecha(), TimeZone.getTimeZone("GMT-04:00"));
		ISOMsg m = new ISOMsg();
		try {
			monto = ISOUtil.zeropad(monto, 12);
			String rrf = ISOUtil.zeropad(stan, 12);
			m.setMTI("0200");
			m.set(4, monto);
			m.set(3, "000000");
			m.set(7, datetime_format);
			m.set(11, stan);
			m.set(12, time);
			m.set(37, rrf);
			m.set(field62(compra));
			m.setHeader(("ISO025000005").getBytes());
			m.setPackager(jpos.getPackager());
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Field 4 takes the amount string unpadded, the header is the same string as in evento and
	 * logon, and currentMsg is replaced.
	 */
	public ISOMsg msg(ValidacionTipo validacion) {
		String datetime_format = ISODate.getDateTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		String time = ISODate.getTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		String stan = ISODate.getTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		String monto = validacion.getMonto();
		try {
			String rrf = ISOUtil.zeropad(stan, 12);
			this.currentMsg = new ISOMsg();
			this.currentMsg.setMTI("0200");
			this.currentMsg.set(3, "000000");
			this.currentMsg.set(4, monto);
			this.currentMsg.set(7, datetime_format);
			this.currentMsg.set(11, stan);
			this.currentMsg.set(12, time);
			this.currentMsg.set(37, rrf);
			this.currentMsg.set(field62(validacion));
			this.currentMsg.setHeader(("ISO025000000").getBytes());
			this.currentMsg.setPackager(jpos.getPackager());

		} catch (ISOException e) {
			e.printStackTrace();
		}
		return this.currentMsg;
	}

	/**
	 * Every field62 overload builds a nested message numbered 62 with subfields 1 to 6 and 11 to
	 * 13. ISOUtil.padleft right-justifies in spaces, e.g. padleft("saldo", 10, ' ') gives five
	 * spaces then saldo, and throws ISOException for a value longer than the width; that stops the
	 * remaining subfields and the partly filled submessage is still returned. Here subfields 3 to
	 * 6 are all-zero strings of 16, 20, 24 and 19 digits.
	 */
	private ISOComponent field62(ActivacionTipo act) {
		ISOMsg m = new ISOMsg(62);
		m.setPackager(new Base1Packager());
		try {
			m.set(1, ISOUtil.padleft("NOVATOPUP", 20, ' '));
			m.set(2, ISOUtil.padleft(act.getAccion(), 10, ' '));
			m.set(3, ISOUtil.zeropad(0, 16));
			m.set(4, ISOUtil.zeropad(0, 20));
			m.set(5, ISOUtil.zeropad(0, 24));
			m.set(6, ISOUtil.zeropad(0, 19));
			m.set(11, act.getPin());
			m.set(12, ISOUtil.padleft(act.getMac(), 8, ' '));
			m.set(13, ISOUtil.padleft(act.getIMEI(), 16, ' '));
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Subfield 3 takes getIdPV() unpadded instead of the 16-zero filler used for activation.
	 */
	private ISOComponent field62(SaldoTipo saldo) {
		ISOMsg m = new ISOMsg(62);
		m.setPackager(new Base1Packager());
		try {
			m.set(1, ISOUtil.padleft("NOVATOPUP", 20, ' '));
			m.set(2, ISOUtil.padleft("saldo", 10, ' '));
			m.set(3, saldo.getIdPV());
			m.set(4, ISOUtil.zeropad(0, 20));
			m.set(5, ISOUtil.zeropad(0, 24));
			m.set(6, ISOUtil.zeropad(0, 19));
			m.set(11, saldo.getPin());
			m.set(12, ISOUtil.padleft(saldo.getMac(), 8, ' '));
			m.set(13, ISOUtil.padleft(saldo.getIMEI(), 16, ' '));
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Subfield 4 carries the event text right-justified to 20 characters.
	 */
	private ISOComponent field62(EventoTipo evento) {
		ISOMsg m = new ISOMsg(62);
		m.setPackager(new Base1Packager());
		try {
			m.set(1, ISOUtil.padleft("NOVATOPUP", 20, ' '));
			m.set(2, ISOUtil.padleft("evento", 10, ' '));
			m.set(3, evento.getIdPV());
			m.set(4, ISOUtil.padleft(evento.getEvento(), 20, ' '));
			m.set(5, ISOUtil.zeropad(0, 24));
			m.set(6, ISOUtil.zeropad(0, 19));
			m.set(11, evento.getPin());
			m.set(12, ISOUtil.padleft(evento.getMac(), 8, ' '));
			m.set(13, ISOUtil.padleft(evento.getIMEI(), 16, ' '));
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Subfields 4 and 5 carry getComprobante() and getCuenta(), right-justified to 20 and 24.
	 */
	private ISOComponent field62(CompraTipo compra) {
		ISOMsg m = new ISOMsg(62);
		m.setPackager(new Base1Packager());
		try {
			m.set(1, ISOUtil.padleft("NOVATOPUP", 20, ' '));
			m.set(2, ISOUtil.padleft("compra", 10, ' '));
			m.set(3, compra.getIdPV());
			m.set(4, ISOUtil.padleft(compra.getComprobante(), 20, ' '));
			m.set(5, ISOUtil.padleft(compra.getCuenta(), 24, ' '));
			m.set(6, ISOUtil.zeropad(0, 19));
			m.set(11, compra.getPin());
			m.set(12, ISOUtil.padleft(compra.getMac(), 8, ' '));
			m.set(13, ISOUtil.padleft(compra.getIMEI(), 16, ' '));
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Subfield 1 holds the transaction UUID as given instead of a padded fixed label, and subfield
	 * 5 is 24 spaces.
	 */
	private ISOComponent field62(ReclamoTipo r) {
		ISOMsg m = new ISOMsg(62);
		m.setPackager(new Base1Packager());
		try {
			m.set(1, r.getTransaccion_uuid());
			m.set(2, ISOUtil.padleft("reclamo", 10, ' '));
			m.set(3, r.getIdPV());
			m.set(4, ISOUtil.zeropad(0, 20));
			m.set(5, ISOUtil.padleft(" ", 24, ' '));
			m.set(6, ISOUtil.zeropad(0, 19));
			m.set(11, r.getPin());
			m.set(12, ISOUtil.padleft(r.getMac(), 8, ' '));
			m.set(13, ISOUtil.padleft(r.getIMEI(), 16, ' '));
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Same layout as the RemesaTipo overload; unlike the activation, balance and similar
	 * overloads, the PIN is padded to 8 characters.
	 */
	private ISOMsg field62(RecargaTipo recarga) {
		ISOMsg m = new ISOMsg(62);
		m.setPackager(new Base1Packager());
		try {
			m.set(1, recarga.getUuid());
			m.set(2, ISOUtil.padleft(recarga.getTipo_operacion(), 10, ' '));
			m.set(3, recarga.getIdPV());
			m.set(4, ISOUtil.padleft(recarga.getOperadora(), 20, ' '));
			m.set(5, ISOUtil.padleft(recarga.getId_producto(), 24, ' '));
			m.set(6, ISOUtil.padleft(recarga.getTelefono(), 19, ' '));
			m.set(11, ISOUtil.padleft(recarga.getPin(), 8, ' '));
			m.set(12, ISOUtil.padleft(recarga.getMac(), 8, ' '));
			m.set(13, ISOUtil.padleft(recarga.getIMEI(), 16, ' '));
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return m;
	}

	public ISOMsg field62(RemesaTipo remesa) {
		ISOMsg m = new ISOMsg(62);
		m.setPackager(new Base1Packager());
		try {
			m.set(1, remesa.getUuid());
			m.set(2, ISOUtil.padleft(remesa.getTipo_operacion(), 10, ' '));
			m.set(3, remesa.getIdPV());
			m.set(4, ISOUtil.padleft(remesa.getOperadora(), 20, ' '));
			m.set(5, ISOUtil.padleft(remesa.getId_producto(), 24, ' '));
			m.set(6, ISOUtil.padleft(remesa.getTelefono(), 19, ' '));
			m.set(11, ISOUtil.padleft(remesa.getPin(), 8, ' '));
			m.set(12, ISOUtil.padleft(remesa.getMac(), 8, ' '));
			m.set(13, ISOUtil.padleft(remesa.getIMEI(), 16, ' '));
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Builds the nested field 64 with BASE24Packager: subfield 1 is the amount converted for USD,
	 * subfield 2 the account unpadded, then sender and receiver name, document, phone and email
	 * right-justified to 32, 14, 19 and 30.
	 */
	private ISOMsg field64(RemesaTipo remesa) {
		ISOMsg m = new ISOMsg(64);
		m.setPackager(new BASE24Packager());
		try {
			m.set(1, ISOCurrency.convertToIsoMsg(Double.valueOf(remesa.getMonto()), "USD"));
			m.set(2, remesa.getAccount());
			m.set(3, ISOUtil.padleft(remesa.getSender().getName(), 32, ' '));
			m.set(4, ISOUtil.padleft(remesa.getSender().getDocument(), 14, ' '));
			m.set(5, ISOUtil.padleft(remesa.getSender().getPhone(), 19, ' '));
			m.set(6, ISOUtil.padleft(remesa.getSender().getEmail(), 30, ' '));
			m.set(7, ISOUtil.padleft(remesa.getReceiver().getName(), 32, ' '));
			m.set(8, ISOUtil.padleft(remesa.getReceiver().getDocument(), 14, ' '));
			m.set(9, ISOUtil.padleft(remesa.getReceiver().getPhone(), 19, ' '));
			m.set(10, ISOUtil.padleft(remesa.getReceiver().getEmail(), 30, ' '));
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Same layout as the PinTipo overload but with BASE24Packager, and subfield 6 is 19 spaces
	 * instead of a new PIN.
	 */
	public ISOComponent field62(ValidacionTipo val) {
		ISOMsg m = new ISOMsg(62);
		m.setPackager(new BASE24Packager());
		try {
			m.set(1, ISOUtil.padleft("NOVATOPUP", 20, ' '));
			m.set(2, ISOUtil.padleft(val.getAccion(), 10, ' '));
			m.set(3, ISOUtil.padleft(val.getidPV(), 16, ' '));
			m.set(4, ISOUtil.padleft("", 20, ' '));
			m.set(5, ISOUtil.padleft("", 24, ' '));
			m.set(6, ISOUtil.padleft("", 19, ' '));
			m.set(11, val.getPin());
			m.set(12, ISOUtil.padleft(val.getMac(), 8, ' '));
			m.set(13, ISOUtil.padleft(val.getIMEI(), 16, ' '));
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Subfield 6 carries getPinUpdate() right-justified to 19 characters.
	 */
	public ISOComponent field62(PinTipo val) {
		ISOMsg m = new ISOMsg(62);
		m.setPackager(new Base1Packager());
		try {
			m.set(1, ISOUtil.padleft("NOVATOPUP", 20, ' '));
			m.set(2, ISOUtil.padleft(val.getAccion(), 10, ' '));
			m.set(3, ISOUtil.padleft(val.getidPV(), 16, ' '));
			m.set(4, ISOUtil.padleft("", 20, ' '));
			m.set(5, ISOUtil.padleft("", 24, ' '));
			m.set(6, ISOUtil.padleft(val.getPinUpdate(), 19, ' '));
			m.set(11, val.getPin());
			m.set(12, ISOUtil.padleft(val.getMac(), 8, ' '));
			m.set(13, ISOUtil.padleft(val.getIMEI(), 16, ' '));
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Uses padright, which left-justifies, unlike the field62 overloads: subfield 2 is the phone
	 * padded to 19 and subfield 4 the product code with a fixed suffix. Subfields 7 and 9 both end
	 * up as zeros, 16 and 12 long, and subfield 10 is "0" plus _codigogre, "0713" by default.
	 */
	public ISOMsg field63(RecargaTipo recarga) {
		ISOMsg m = new ISOMsg(63);
		m.setPackager(new Base1Packager());
		try {
			m.set(1, "& 0000200116!0X0000940");
			m.set(2, ISOUtil.padright(recarga.getTelefono(), 19, ' '));
			m.set(3, ISOUtil.padright(" ", 19, ' '));
			m.set(4, recarga.getCod_producto() + "01120000");
			m.set(5, ISOUtil.padright(" ", 2, ' '));
			m.set(6, "06");
			m.set(7, ISOUtil.zeropad("0", 16));
			m.set(8, "0000000000");
			m.set(9, ISOUtil.padright("0", 12, '0'));
			m.set(10, "0" + _codigogre);


		} catch (ISOException e) {
			e.printStackTrace();
		}
		return m;
	}
}
