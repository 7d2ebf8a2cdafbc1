/*
 * Builds a jPOS ISO 8583 message of type 2000 using the Telnefen packager and header. It fills the
 * processing code, trace, local time and date, issuer, acquirer and terminal fields, plus a
 * fifteen-part field 62 made of fixed-width padded subfields. The trace, time and date come from
 * TelnefenConstants at the moment of the call. The private helpers build the same field 62 layout
 * as a standalone sub-message, a one-subfield field 61, and an 85-character field 48 string.
 */
package com.telnefen;

import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOUtil;
import org.jpos.iso.packager.GenericPackager;

/**
 * Builds recharge request messages for the Telnefen link.
 */
public class RecargaMSG {
	
	public static ISOMsg createMsg() throws ISOException{
		ISOMsg msg = new ISOMsg(TelnefenConstants.RECARGA);
		// HEADER holds ten hex digits, and each pair decodes to one byte, so the message header is
		// five bytes.
		byte[] bytes = TelnefenConstants.getHeader();
		msg.setPackager(new TelnefenPackager());
		msg.setHeader(bytes);
		msg.set(3,TelnefenConstants.PROCESSING_CODE_RECARGA);
		msg.set(11, TelnefenConstants.trace());
		msg.set(12, TelnefenConstants.HHmmss());
		msg.set(13, TelnefenConstants.MMdd());//mmdd format
		msg.set(32, TelnefenConstants.ISSUER_CODE);
		msg.set(33, TelnefenConstants.ACCQUIRER_CODE);
		msg.set(41, TelnefenConstants.TERMINAL_ID);
		// Dotted keys make jPOS build field 62 as a composite with each value as a subfield.
		// Padding sets each width: zeropad("30",10) gives "0000000030", and zeropad of
		// CODIGO_AUTORIZADOR to 14 gives twelve zeros followed by "31". zeropad throws
		// ISOException when a value is longer than its width.
		msg.set("62.1", "10");
		msg.set("62.2", ISOUtil.strpad("", 34));
		msg.set("62.3", ISOUtil.zeropad("30", 10));
		msg.set("62.4", "00");
		msg.set("62.5", ISOUtil.zeropad(TelnefenConstants.CODIGO_AUTORIZADOR, 14));
		msg.set("62.6", ISOUtil.strpad("", 16));
		msg.set("62.7", ISOUtil.strpad("", 6));
		msg.set("62.8", ISOUtil.strpad("", 6));
		msg.set("62.9", ISOUtil.strpad("", 21));
		msg.set("62.10", ISOUtil.strpad("", 6));
		msg.set("62.11", ISOUtil.strpad("", 8));
		msg.set("62.12", ISOUtil.strpad("", 12));
		msg.set("62.13", ISOUtil.strpad("", 12));
		msg.set("62.14", ISOUtil.strpad("", 30));
		msg.set("62.15", "00");
		return msg;
	}
	

	
	/**
	 * Sets the same fifteen subfields as the 62.x keys in createMsg, but in its own ISOMsg keyed
	 * 62 with a GenericPackager. An ISOException is printed and the message is still returned.
	 */
	private static ISOMsg field62(){
		ISOMsg f = new ISOMsg(62);
		try{
			f.setPackager(new GenericPackager());
			f.set("1", "10");
			f.set("2", ISOUtil.strpad("", 34));
			f.set("3", ISOUtil.zeropad("30", 10));
			f.set("4", "00");
			f.set("5", ISOUtil.zeropad("31", 14));
			f.set("6", ISOUtil.strpad("", 16));
			f.set("7", ISOUtil.strpad("", 6));
			f.set("8", ISOUtil.strpad("", 6));
			f.set("9", ISOUtil.strpad("", 21));
			f.set("10", ISOUtil.strpad("", 6));
			f.set("11", ISOUtil.strpad("", 8));
			f.set("12", ISOUtil.strpad("", 12));
			f.set("13", ISOUtil.strpad("", 12));
			f.set("14", ISOUtil.strpad("", 30));
			f.set("15","00");
		}catch(ISOException e){
			e.printStackTrace();
		}
		return f;
	}
	
	private static ISOMsg field61(){
		ISOMsg f = new ISOMsg(61);
		try{
			f.setPackager(new GenericPackager());
			f.set(1, "200");
		}catch(ISOException e){
			e.printStackTrace();
		}
		return f;
	}
	
	/**
	 * Appends the slices in order, with the widths noted above each: 10+6+6+12+10+11+10+2+6+12 =
	 * 85 characters. For example, 200000 becomes "000000200000" and CODIGO_GRE becomes
	 * "0000900002".
	 */
	private static String field48(){
		String field48="";
		String yyyyMM 	= TelnefenConstants.yyyyMM();
		String yyMMdd 	= TelnefenConstants.yyMMdd();
		try{
			String terminalId = ISOUtil.zeropad(TelnefenConstants.CODIGO_GRE,10);//zeros left
			String amount = ISOUtil.zeropad("200000",12);//monto de recarga
			
			//10
			field48 += ISOUtil.zeropad("30",10);//Id de la factura
			//6
			field48 += TelnefenConstants.trace();//nro de recibo
			//6
			field48 += yyMMdd;// fecha de RECAUDACION aammdd
			//12
			field48 += amount;
			//10
			field48 += terminalId;
			//11
			field48 += "04145550123";
			//10
			field48 += ISOUtil.strpad("", 10);
			//2
			field48 += TelnefenConstants.MODALIDAD_RECAUDACION;
			//6
			field48 += yyyyMM;	
			//12
			field48 += ISOUtil.zeropad("0", 12);
			
		}catch(Exception e){
			
		}
		return field48;
	}
	
}
