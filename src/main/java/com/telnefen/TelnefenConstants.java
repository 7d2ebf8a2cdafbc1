/*
 * Holds the fixed codes, message types and processing codes for the Telnefen link, plus helpers
 * that turn the hex header into bytes and format the current time for message fields. The date
 * helpers use jPOS ISODate in a fixed GMT-04:00 zone. The exception is yyyyMM, which formats with
 * SimpleDateFormat in the JVM default zone.
 */
package com.telnefen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.jpos.iso.ISODate;
import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOUtil;

public class TelnefenConstants {
	
	public static final String ISSUER_CODE		="0000000001";
	public static final String ACCQUIRER_CODE	="0000000001";
	public static final String MODALIDAD_RECAUDACION = "01";
	
	public static final String CODIGO_GRE 		= "900002";
	public static final String TERMINAL_ID 		= "00900002";
	public static final String HEADER 			= "6090019002";//Hex
	public static final String CODIGO_AUTORIZADOR="31";
	public static final String RECARGA			= "2000";
	public static final String REVERSO			= "2400";
	public static final String CONSULTA			= "2600";
	public static final String ECHOTEST			= "0800";
	
	public static final String PROCESSING_CODE_RECARGA	  = "000100";
	public static final String PROCESSING_CODE_CONSULTA	  = "003000";
	public static final String PROCESSING_CODE_ECHOTEST	  = "990000";
	
	public static byte[] getHeader(){
		return ISOUtil.hex2byte(HEADER);
	}
	
	/**
	 * Decodes any hex string the same way as getHeader(), with each pair of digits becoming one
	 * byte.
	 */
	public static byte[] getHeader(String header){
		return ISOUtil.hex2byte(header);
	}
	
	public static void fechas(){
		String s = ISODate.getDateTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		String t = ISODate.getTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		String w = ISODate.getDate(new Date(), TimeZone.getTimeZone("GMT-04:30"));
		String x =ISODate.getTime(new Date(), TimeZone.getTimeZone("GMT-04:30"));
	}
	
	/**
	 * Prints the MTI and then each field present from 1 to getMaxField. The finally block prints
	 * the closing rule even when reading a field throws.
	 */
	private static void logISOMsg(ISOMsg msg) {
	    System.out.println("----ISO MESSAGE-----");

	    try {
	      System.out.println("  MTI : " + msg.getMTI());
	      for (int i=1;i<= msg.getMaxField();i++) {
	        if (msg.hasField(i)) {
	            System.out.println("    Field-"+i+" : "+msg.getString(i));
	         }
	        }
	    } catch (ISOException e) {
	      e.printStackTrace();
	    } finally {
	      System.out.println("--------------------");
	    }
	  }
	
	/**
	 * Each helper formats a new Date taken at call time, so separate calls made across midnight
	 * can report different days. For example, at 09:05:03 local time HHmmss gives "090503".
	 */
	public static String yyMMdd(){
		return ISODate.getANSIDate(new Date(), TimeZone.getTimeZone("GMT-04:00"));
	}
	
	public static String HHmmss(){
		return ISODate.getTime(new Date(), TimeZone.getTimeZone("GMT-04:00"));
	}
	
	public static String MMdd(){
		return ISODate.getDate(new Date(), TimeZone.getTimeZone("GMT-04:00"));
	}
	
	public static String MMddHHmmss(){
		return ISODate.getDateTime(new Date(), TimeZone.getTimeZone("GMT-04:00"));
	}
	
	public static String yyyyMM(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		return sdf.format(new Date());
	}
	
	/**
	 * Returns the same six-character string on every call. It fills field 11 and the receipt slice
	 * of field 48.
	 */
	public static String trace(){
		return "123456";
	}
	
	
}
