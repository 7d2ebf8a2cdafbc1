package com.telvenex.db.PC.SQLite;

import com.telvenex.db.PC.SQLite.Document.Caja;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Data access for the "cajas" table. The open box is the row whose status is '0' and a closed box
 * has status '1'. Every read and update below selects the open box by that filter alone.
 */
public class SQLiteCajas {
	
	private SQLiteDB sqlite;	
	private Connection conexion;
	/**
	 * Shared by both getInstance overloads. Whichever overload runs first decides how the instance
	 * is built, and later calls return it unchanged.
	 */
	static SQLiteCajas instance = null;
	
	public SQLiteCajas(){
		sqlite = SQLiteDB.getInstance();
		conexion = sqlite.getConexion();
		create();
	}
	public static  SQLiteCajas getInstance(){
		if(instance ==null){
			instance = new SQLiteCajas();
		}
		return instance;
	}
	/**
	 * Uses the given connection directly. The sqlite field stays null in this case.
	 */
	public SQLiteCajas(Connection conexion){
		this.conexion = conexion;
		create();
	}
	/**
	 * If an instance already exists, the connection argument is ignored.
	 */
	public static  SQLiteCajas getInstance(Connection connection){
		if(instance ==null){
			instance = new SQLiteCajas(connection);
		}
		return instance;
	}
	
	
	
	final static String TABLE_NAME = "cajas";
	/* -----------------------------------------------
	 * Campos Plugin 
	 ------------------------------------------------ */
	final static String FIELD_ID = "id";                                     //INTEGER PRIMARY KEY AUTOINCREMENT
	final static String FIELD_FECHA_APERTURA = "fecha_apertura";             //INTEGER
	final static String FIELD_FECHA_CIERRE = "fecha_cierre";                 //INTEGER
	final static String FIELD_TURNO = "turno";                               //INTEGER   DEFAULT 0 
	final static String FIELD_STATUS_CAJA = "status";                        //STRING    DEFAULT 0
	final static String FIELD_FONDO_APERTURA = "fondo_apertura";             //INTEGER   DEFAULT 0 
	final static String FIELD_FONDO_CIERRE = "fondo_cierre";                 //INTEGER DEFAULT 0 
	final static String FIELD_MONTO_ACREDITADO = "monto_acreditado";         //INTEGER DEFAULT 0 
	final static String FIELD_MONTO_DEVUELTO = "monto_devuelto";             //INTEGER DEFAULT 0 
	final static String FIELD_MONTO_STACKER = "monto_stacker";               //INTEGER DEFAULT 0 
	final static String FIELD_VENTA_FISICO = "venta_fisico";                 //INTEGER DEFAULT 0 
	final static String FIELD_VENTA_TRANSACCION = "venta_transaccion";       //INTEGER DEFAULT 0
	final static String FIELD_CUADRE_CIERRE = "cuadre_cierre";               //INTEGER DEFAULT 0
	final static String INDEX_ID = "index_id_caja";

	/**
	 * Returns the id of the open box. Unlike the other readers, SQL errors are passed to the
	 * caller instead of being printed.
	 */
	public int cajaAbierta() throws Exception{
		Statement stmt = conexion.createStatement();
		ResultSet rs =  stmt.executeQuery( "SELECT IFNULL("+FIELD_ID+",0) as "+FIELD_ID+
											" FROM "+TABLE_NAME+
											" WHERE "+FIELD_STATUS_CAJA+"='0';" ); 
		int id = rs.getInt(FIELD_ID);
		rs.close();
		try{
			stmt.close();
		}catch(Exception e){
			
		}
		return id;
	}
	
	public boolean create() {
		String sql; 
		// CREATE TABLE IF NOT EXISTS lets this run on every construction without touching an
		// existing table; the first box is opened only when none is open. Dates are written as
		// local 'YYYY-MM-DD HH:MM:SS' text even though the columns are declared INTEGER.
		sql = 	"CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ("+
				FIELD_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
				FIELD_FECHA_APERTURA+" INTEGER ,"+
				FIELD_FECHA_CIERRE+" INTEGER";
		 sql += ","+FIELD_TURNO+" INTEGER DEFAULT 0";
		 // Holds '0' for open and '1' for closed. All queries compare it with those quoted
		 // literals.
		 sql =sql+","+FIELD_STATUS_CAJA+" STRING DEFAULT 0";
		 sql =sql+","+FIELD_FONDO_APERTURA+" INTEGER DEFAULT 0";
		 sql =sql+","+FIELD_FONDO_CIERRE+" INTEGER DEFAULT 0";
		 sql =sql+","+FIELD_MONTO_ACREDITADO+" INTEGER DEFAULT 0";
		 sql =sql+","+FIELD_MONTO_DEVUELTO+" INTEGER DEFAULT 0";
		 sql =sql+","+FIELD_MONTO_STACKER+" INTEGER DEFAULT 0";
		 sql =sql+","+FIELD_VENTA_FISICO+" INTEGER DEFAULT 0";
		 sql =sql+","+FIELD_VENTA_TRANSACCION+" INTEGER DEFAULT 0";
		 sql =sql+","+FIELD_CUADRE_CIERRE+" INTEGER DEFAULT 0";
		 	 sql += ")";
		try {
			Statement	stmt = conexion.createStatement();
			stmt.executeUpdate(sql); 
			stmt.executeUpdate("CREATE UNIQUE INDEX IF NOT EXISTS "+INDEX_ID+" ON "+TABLE_NAME+"("+FIELD_ID+")" );
			stmt.close();
			if(getCajaID()==0){
				nuevacaja(0,1);
			}
			System.out.println(">Tabla Cajas:");
		} catch (SQLException e) {
			System.out.println(e.getMessage() );
			return false;
		}
		return true;
	}
	public Caja readCaja(){
		Caja caja = new Caja();
		try {
			Statement stmt = conexion.createStatement(); 
			ResultSet rs = stmt.executeQuery("SELECT * from "+TABLE_NAME+" WHERE "+FIELD_STATUS_CAJA+"='0'");
			// The dates are local date-time text (see create), read as epoch milliseconds; the open
			// box has no closing date yet, so fecha_cierre reads 0.
			DateFormat formato = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			caja.setCuadre_cierre(rs.getInt(FIELD_CUADRE_CIERRE));
			String apertura = rs.getString(FIELD_FECHA_APERTURA);
			caja.setFecha_apertura(apertura == null ? 0 : formato.parse(apertura).getTime());
			caja.setFecha_cierre(rs.getInt(FIELD_FECHA_CIERRE));
			caja.setFondo_apertura(rs.getInt(FIELD_FONDO_APERTURA));
			caja.setFondo_cierre(rs.getInt(FIELD_FONDO_CIERRE));
			caja.setId(rs.getInt(FIELD_ID));
			caja.setMonto_acreditado(rs.getInt(FIELD_MONTO_ACREDITADO));
			caja.setMonto_devuelto(rs.getInt(FIELD_MONTO_DEVUELTO));
			caja.setMonto_stacker(rs.getInt(FIELD_MONTO_STACKER));
			caja.setStatus(rs.getString(FIELD_STATUS_CAJA));
			caja.setTurno(rs.getInt(FIELD_TURNO));
			caja.setVenta_fisico(rs.getInt(FIELD_VENTA_FISICO));
			caja.setVenta_transaccion(rs.getInt(FIELD_VENTA_TRANSACCION));
			
			rs.close();
			stmt.close();
			} catch (SQLException | ParseException e) {
			e.printStackTrace();	
		}
		return caja;
	}
	
	public int getCajaID(){
		int id = 0;
		try {
			Statement stmt = conexion.createStatement(); 
			ResultSet rs = stmt.executeQuery("SELECT "+FIELD_ID+" from "+TABLE_NAME+" WHERE "+FIELD_STATUS_CAJA+"='0'");
			id = rs.getInt(FIELD_ID);
			rs.close();
			stmt.close();
			} catch (SQLException e) {
			e.printStackTrace();	
		}
		return id;
	}
	
	/*********************** Cerrar Caja [cerrarCaja] *****************************
	 *  Este metodo se encarga de realizar el cierre de caja, seleccionado el fondo de 
	 *  cierre y turno actual los cuales al final son asignados a una llamada metodo 
	 *  [nuevacaja] para su apertura.
	 *  
	 ****************************************************************/
	public boolean cerrarCaja(){
		String sqlStatement;
		int fondo_cierre;
		int turno;
		
		try {
			Statement stmt = conexion.createStatement();
			// Both values must be read before the UPDATE below. After it runs, no row has status
			// '0' any more. The shift number is taken only when the open box was opened today (the
			// local date, as fecha_apertura is stored). Otherwise the subquery gives NULL, getInt
			// returns 0, and the next shift starts at 1.
			sqlStatement = "SELECT ifnull(fondo_cierre,0) as fondo_cierre," +
					"(SELECT "+FIELD_TURNO+" FROM "+TABLE_NAME+" WHERE "+FIELD_STATUS_CAJA+"='0' AND DATE('now','localtime')=DATE("+FIELD_FECHA_APERTURA+")) as "+FIELD_TURNO+" FROM "+TABLE_NAME+" WHERE "+FIELD_STATUS_CAJA+"='0'";
			ResultSet rs =  stmt.executeQuery( sqlStatement );
			fondo_cierre = rs.getInt(FIELD_FONDO_CIERRE);
			// For example, shift 3 opened today gives 4 for the new box. A box opened on an
			// earlier day gives 1.
			turno = rs.getInt(FIELD_TURNO)+1;
			
			sqlStatement = "UPDATE "+TABLE_NAME+" SET "+FIELD_STATUS_CAJA+"='1'," +
					FIELD_FECHA_CIERRE+"=datetime(strftime('%s','now'), 'unixepoch','localtime')"+
					"WHERE "+FIELD_STATUS_CAJA+"='0'";
			stmt.executeUpdate(sqlStatement);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		// Runs only after the close succeeded, so a failed close never leaves a second open box.
		// The closing fund carries over: a fondo_cierre of 500 opens the next box with
		// fondo_apertura 500.
		nuevacaja(fondo_cierre, turno);
		System.out.println("MSGTYPE_SETTING_CAJA_CERRAR");
		return true;
	}
	
	/*********************** Monto Cierre [setFondoCierre] *****************************
	 * Este este metodo se encarga de actualizar en BD el fondo 
	 * de cierre de la caja abierta (status con valor 0).
	 */
	public boolean setFondoCierre(int monto ){
		String sqlStatement;
		
		sqlStatement = 
				"UPDATE "+TABLE_NAME+" SET "+FIELD_FONDO_CIERRE+"="+monto;
				sqlStatement += " WHERE "+FIELD_STATUS_CAJA+"='0'";
		try {
			Statement stmt = conexion.createStatement();
			stmt.executeUpdate(sqlStatement);
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		System.out.println();
		System.out.println(sqlStatement);
		return true;
	}
	
	/*********************** Monto Acreditado [setAcreditado] *****************************
	 * Este este metodo se encarga de actualizar en BD (tabla cajas)
	 * el monto total acreditado durante la caja actual 
	 *  
	 *  @param monto Monto total acreditado pasado como parametro
	 */
	public boolean setAcreditado(int monto ){
		String sqlStatement;
		
		sqlStatement = 
				"UPDATE "+TABLE_NAME+" SET "+FIELD_MONTO_ACREDITADO+"="+monto;
				sqlStatement += " WHERE "+FIELD_STATUS_CAJA+"='0'";
		try {
			Statement stmt = conexion.createStatement();
			stmt.executeUpdate(sqlStatement);
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/*********************** Monto Dispensado [setDispensado] *****************************
	 * Este este metodo se encarga de actualizar en BD (tabla cajas)
	 * el monto total dispensado durante la caja  
	 *  
	 *  @param monto Monto total dispensado pasado como parametro
	 */
	public boolean setDispensado(int monto ){
		String sqlStatement;
		
		sqlStatement = 
				"UPDATE "+TABLE_NAME+" SET "+FIELD_MONTO_DEVUELTO+"="+monto;
				sqlStatement += " WHERE "+FIELD_STATUS_CAJA+"='0'";
		try {
			Statement stmt = conexion.createStatement();
			stmt.executeUpdate(sqlStatement);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/*********************** Monto Stacker [setStacker] *****************************
	 * Este este metodo se encarga de actualizar en BD (tabla cajas)
	 * el monto total agregado al stacker durante la caja 
	 *  
	 *  @param monto Monto total al stacker pasado como parametro
	 */
	public boolean setStacker(int monto ){
		String sqlStatement;
		
		sqlStatement = 
				"UPDATE "+TABLE_NAME+" SET "+FIELD_MONTO_STACKER+"="+monto;
				sqlStatement += " WHERE "+FIELD_STATUS_CAJA+"='0'";
		try {
			Statement stmt = conexion.createStatement();
			stmt.executeUpdate(sqlStatement);
			stmt.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/*********************** Nueva Caja [nuevacaja] *****************************
	 * Este metodo crea una nueva caja a partir del cierre de caja realizado, asignando
	 * el fondo de cierre (fondo de apertura por defecto) y monto de cierre con el 
	 * registro actual.
	 *  
	 *  @param fondo_cierre fondo de cierre actual
	 *  @param turno turno actual
	 */
	public boolean nuevacaja(int fondo_cierre,int turno){
		String sqlStatement;	
		
		sqlStatement = 
				"INSERT INTO "+TABLE_NAME+"("+FIELD_FECHA_APERTURA+"," +
				FIELD_FONDO_APERTURA+","+
				FIELD_FONDO_CIERRE+","+
				FIELD_STATUS_CAJA+",";
				sqlStatement += FIELD_TURNO+")";
				sqlStatement += " VALUES(datetime(strftime('%s','now'), 'unixepoch','localtime'),";
				// The same amount goes into both fondo_apertura and fondo_cierre. The closing fund
				// starts equal to the opening fund until setFondoCierre changes it.
				sqlStatement += Integer.toString(fondo_cierre)+" ,";
				sqlStatement += Integer.toString(fondo_cierre)+" ,";
				sqlStatement += "'0',";
				sqlStatement += Integer.toString(turno)+" );";
		try {
			Statement stmt = conexion.createStatement();
			stmt.executeUpdate(sqlStatement);
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		System.out.println("MSGTYPE_SETTING_CAJA_CERRAR");
		System.out.println(sqlStatement);
		return true;
	}
}
