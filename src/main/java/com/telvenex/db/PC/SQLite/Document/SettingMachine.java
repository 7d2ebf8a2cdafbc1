/*
 * Carries a machine's configuration as a flat set of fields: host and port pairs for several
 * remote endpoints, balance and per-channel limits, a timeout, heartbeat and printer settings,
 * identifying codes and a flag-like int. Every field has a getter and setter that store and return
 * the value unchanged, with no validation or links between fields, so any consistency among them
 * is up to the code that fills the object. Ints start at 0 and strings at null until set.
 */
package com.telvenex.db.PC.SQLite.Document;

public class SettingMachine {

	/**
	 * Three numbered host/port pairs, suffixed 1 to 3, sit side by side; each host is a String and
	 * each port an int, and nothing ties a host to its port beyond the shared suffix.
	 */
	private String host_recarga1;
	private int port_recarga1;
	private String host_recarga2;
	private int port_recarga2;
	private String host_recarga3;
	private int port_recarga3;
	/**
	 * Control, air and master endpoints follow the same host/port split, though the air and master
	 * ports are declared before their hosts.
	 */
	private String host_control;
	private int port_control;
	private int port_air;
	private int port_master;
	private String host_air;
	private String host_master;
	/**
	 * Single limit stored as an int; no setter compares it with any other field.
	 */
	private int max_saldo;
	/**
	 * Six channels numbered 0 to 5 each get a max, a min and an actual value, in three blocks of
	 * six fields. No ordering is enforced: for example, min 3, actual 9 and max 5 on channel 2 are
	 * all stored as given.
	 */
	private int max_channel_0;
	private int max_channel_1;
	private int max_channel_2;
	private int max_channel_3;
	private int max_channel_4;
	private int max_channel_5;
	private int min_channel_0;
	private int min_channel_1;
	private int min_channel_2;
	private int min_channel_3;
	private int min_channel_4;
	private int min_channel_5;
	private int actual_channel_0;
	private int actual_channel_1;
	private int actual_channel_2;
	private int actual_channel_3;
	private int actual_channel_4;
	private int actual_channel_5;
	/**
	 * Timeout kept as an int with no unit attached here; 0 until set.
	 */
	private int recarga_timeout;
	/**
	 * Heartbeat settings: an on value as int rather than boolean, a port and a host. Any int is
	 * accepted for hbOn, so a reader of this object decides what counts as on.
	 */
	private int hbOn;
	private int hbPort;
	private String hbHost;
	/**
	 * Printer port is a String, not an int like the network ports, and printer_enable is another
	 * int flag with no range check.
	 */
	private String printer_port;
	private int printer_enable;
	/**
	 * Three identifying codes held as strings; codigo_sap also appears in Machine, with separate
	 * storage in each class.
	 */
	private String codigo_uuid;
	private String codigo_sap;
	private String codigo_ubicacion;
	
	/**
	 * Separate int flag kept apart from the other settings; like hbOn and printer_enable it is not
	 * limited to 0 or 1.
	 */
	private int diferidasOn;
	
	/**
	 * Each accessor below reads or writes exactly one field directly, so setting one value never
	 * changes another.
	 */
	public String getHost_recarga1() {
		return host_recarga1;
	}
	public void setHost_recarga1(String host_recarga1) {
		this.host_recarga1 = host_recarga1;
	}
	public int getPort_recarga1() {
		return port_recarga1;
	}
	public void setPort_recarga1(int port_recarga1) {
		this.port_recarga1 = port_recarga1;
	}
	public String getHost_recarga2() {
		return host_recarga2;
	}
	public void setHost_recarga2(String host_recarga2) {
		this.host_recarga2 = host_recarga2;
	}
	public int getPort_recarga2() {
		return port_recarga2;
	}
	public void setPort_recarga2(int port_recarga2) {
		this.port_recarga2 = port_recarga2;
	}
	public String getHost_recarga3() {
		return host_recarga3;
	}
	public void setHost_recarga3(String host_recarga3) {
		this.host_recarga3 = host_recarga3;
	}
	public int getPort_recarga3() {
		return port_recarga3;
	}
	public void setPort_recarga3(int port_recarga3) {
		this.port_recarga3 = port_recarga3;
	}
	public String getHost_control() {
		return host_control;
	}
	public void setHost_control(String host_control) {
		this.host_control = host_control;
	}
	public int getPort_control() {
		return port_control;
	}
	public void setPort_control(int port_control) {
		this.port_control = port_control;
	}
	public int getPort_air() {
		return port_air;
	}
	public void setPort_air(int port_air) {
		this.port_air = port_air;
	}
	public int getPort_master() {
		return port_master;
	}
	public void setPort_master(int port_master) {
		this.port_master = port_master;
	}
	public String getHost_air() {
		return host_air;
	}
	public void setHost_air(String host_air) {
		this.host_air = host_air;
	}
	public String getHost_master() {
		return host_master;
	}
	public void setHost_master(String host_master) {
		this.host_master = host_master;
	}
	public int getMax_saldo() {
		return max_saldo;
	}
	public void setMax_saldo(int max_saldo) {
		this.max_saldo = max_saldo;
	}
	public int getMax_channel_0() {
		return max_channel_0;
	}
	public void setMax_channel_0(int max_channel_0) {
		this.max_channel_0 = max_channel_0;
	}
	public int getMax_channel_1() {
		return max_channel_1;
	}
	public void setMax_channel_1(int max_channel_1) {
		this.max_channel_1 = max_channel_1;
	}
	public int getMax_channel_2() {
		return max_channel_2;
	}
	public void setMax_channel_2(int max_channel_2) {
		this.max_channel_2 = max_channel_2;
	}
	public int getMax_channel_3() {
		return max_channel_3;
	}
	public void setMax_channel_3(int max_channel_3) {
		this.max_channel_3 = max_channel_3;
	}
	public int getMax_channel_4() {
		return max_channel_4;
	}
	public void setMax_channel_4(int max_channel_4) {
		this.max_channel_4 = max_channel_4;
	}
	public int getMax_channel_5() {
		return max_channel_5;
	}
	public void setMax_channel_5(int max_channel_5) {
		this.max_channel_5 = max_channel_5;
	}
	public int getMin_channel_0() {
		return min_channel_0;
	}
	public void setMin_channel_0(int min_channel_0) {
		this.min_channel_0 = min_channel_0;
	}
	public int getMin_channel_1() {
		return min_channel_1;
	}
	public void setMin_channel_1(int min_channel_1) {
		this.min_channel_1 = min_channel_1;
	}
	public int getMin_channel_2() {
		return min_channel_2;
	}
	public void setMin_channel_2(int min_channel_2) {
		this.min_channel_2 = min_channel_2;
	}
	public int getMin_channel_3() {
		return min_channel_3;
	}
	public void setMin_channel_3(int min_channel_3) {
		this.min_channel_3 = min_channel_3;
	}
	public int getMin_channel_4() {
		return min_channel_4;
	}
	public void setMin_channel_4(int min_channel_4) {
		this.min_channel_4 = min_channel_4;
	}
	public int getMin_channel_5() {
		return min_channel_5;
	}
	public void setMin_channel_5(int min_channel_5) {
		this.min_channel_5 = min_channel_5;
	}
	/**
	 * Actual channel values are plain fields like the limits, so updating one here never re-checks
	 * it against its min or max.
	 */
	public int getActual_channel_0() {
		return actual_channel_0;
	}
	public void setActual_channel_0(int actual_channel_0) {
		this.actual_channel_0 = actual_channel_0;
	}
	public int getActual_channel_1() {
		return actual_channel_1;
	}
	public void setActual_channel_1(int actual_channel_1) {
		this.actual_channel_1 = actual_channel_1;
	}
	public int getActual_channel_2() {
		return actual_channel_2;
	}
	public void setActual_channel_2(int actual_channel_2) {
		this.actual_channel_2 = actual_channel_2;
	}
	public int getActual_channel_3() {
		return actual_channel_3;
	}
	public void setActual_channel_3(int actual_channel_3) {
		this.actual_channel_3 = actual_channel_3;
	}
	public int getActual_channel_4() {
		return actual_channel_4;
	}
	public void setActual_channel_4(int actual_channel_4) {
		this.actual_channel_4 = actual_channel_4;
	}
	public int getActual_channel_5() {
		return actual_channel_5;
	}
	public void setActual_channel_5(int actual_channel_5) {
		this.actual_channel_5 = actual_channel_5;
	}
	public int getRecarga_timeout() {
		return recarga_timeout;
	}
	public void setRecarga_timeout(int recarga_timeout) {
		this.recarga_timeout = recarga_timeout;
	}
	public int getHbOn() {
		return hbOn;
	}
	public void setHbOn(int hbOn) {
		this.hbOn = hbOn;
	}
	public int getHbPort() {
		return hbPort;
	}
	public void setHbPort(int hbPort) {
		this.hbPort = hbPort;
	}
	public String getHbHost() {
		return hbHost;
	}
	public void setHbHost(String hbHost) {
		this.hbHost = hbHost;
	}
	public String getPrinter_port() {
		return printer_port;
	}
	public void setPrinter_port(String printer_port) {
		this.printer_port = printer_port;
	}
	public int getPrinter_enable() {
		return printer_enable;
	}
	public void setPrinter_enable(int printer_enable) {
		this.printer_enable = printer_enable;
	}
	public String getCodigo_uuid() {
		return codigo_uuid;
	}
	public void setCodigo_uuid(String codigo_uuid) {
		this.codigo_uuid = codigo_uuid;
	}
	public String getCodigo_sap() {
		return codigo_sap;
	}
	public void setCodigo_sap(String codigo_sap) {
		this.codigo_sap = codigo_sap;
	}
	public String getCodigo_ubicacion() {
		return codigo_ubicacion;
	}
	public void setCodigo_ubicacion(String codigo_ubicacion) {
		this.codigo_ubicacion = codigo_ubicacion;
	}
	public int getDiferidasOn() {
		return diferidasOn;
	}
	public void setDiferidasOn(int diferidasOn) {
		this.diferidasOn = diferidasOn;
	}
	
	
	
	
}
