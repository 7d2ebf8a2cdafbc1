/*
 * Records requests and their responses in a transaccion table over a shared SQLite connection. The
 * constructor creates the table and indexes and fetches the SQLiteCajas instance, which also sets
 * up the cajas table and opens a box when none is open. insert(RecargaTipo) adds a row in status
 * 'E' tied to the open box, insert(RecargaTipoResponse) fills in the response for the row with the
 * same uuid, and anular marks a row 'X'. The public fields hold the latest request or response
 * values and are overwritten on each call.
 */
package com.telvenex.db.PC.SQLite;

import com.telvenex.tipo.RecargaTipo;
import com.telvenex.tipo.RecargaTipoResponse;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SQLiteTransaccion {
		private SQLiteDB sqlite;	
		private Connection conexion;
		public static SQLiteTransaccion instance = null;
		private SQLiteCajas caja;
		public String data;
		public String transaccion_uuid;
		public String idPV;
		public double monto;
		public String fecha;
		public String operadora;
		public String id_producto;	
		public String transaccion_seq;
		public int caja_id;
		public String telefono;
		public String status;
		public String audit;
		public String mti;
		public SQLiteTransaccion(){
			sqlite = SQLiteDB.getInstance();
			conexion = sqlite.getConexion();
			caja = SQLiteCajas.getInstance();
			create();
		}
		public static  SQLiteTransaccion getInstance(){
			if(instance ==null){
				instance = new SQLiteTransaccion();
			}
			return instance;
		}
		public SQLiteTransaccion(Connection conexion){
			this.conexion = conexion;
			// If SQLiteCajas already has an instance, this connection is ignored for it, and the
			// existing instance is reused with its own connection.
			caja = SQLiteCajas.getInstance(conexion);
			create();
		}
		public static  SQLiteTransaccion getInstance(Connection connection){
			if(instance ==null){
				instance = new SQLiteTransaccion(connection);
			}
			return instance;
		}
		
		final static String TABLE_NAME = "transaccion";
		/* -----------------------------------------------
		 * Campos Plugin 
		 ------------------------------------------------ */
		final static String FIELD_MTI = "mti";
		final static String FIELD_TRANSACCION_ID = "id";
		final static String FIELD_AUDIT = "audit";
		final static String FIELD_TRANSACCION_SEQ = "transaccion_seq";
		final static String FIELD_DATA = "data";
		final static String FIELD_TRANSACCION_UUID = "transaccion_uuid";
		final static String FIELD_ID_PV = "idPV";
		final static String FIELD_MONTO = "monto";
		final static String FIELD_FECHA_SOLICITUD = "fecha_solicitud";
		final static String FIELD_FECHA_RESPUESTA = "fecha_respuesta";
		final static String FIELD_CODIGO_APROBACION = "codigo_aprobacion";
		final static String FIELD_CODIGO_RESPUESTA = "codigo_respuesta";
		final static String FIELD_STATUS = "status";
		final static String FIELD_STATUS_DIFERIDO = "status_diferido";
		final static String FIELD_STATUS_ID = "id";
		final static String FIELD_TELEFONO = "telefono";
		final static String FIELD_OPERADORA = "operadora";
		final static String FIELD_ID_PRODUCTO = "id_producto";
		final static String FIELD_CAJA_ID = "caja_id";
		
		final static String INDEX_ID = "id";
		final static String INDEX_ID_CAJA = "index_cajaID";
		final static String INDEX_ID_PV = "index_idPV";
		final static String INDEX_TRANSACCION_UUID =  "index_transaccion_uuid";;
		final static String INDEX_TRANSACCION_SEQ=  "index_transaccion_seq";;
		
		

		public boolean insert( RecargaTipo recarga )   {
			String sqlStatement;
			int idPV;
			// The id is parsed outside the try, so a non-numeric id throws NumberFormatException
			// to the caller instead of returning false. Parsing also normalises it: "007" is
			// stored as "7", while this.idPV keeps the raw text.
			idPV = Integer.valueOf(recarga.getIdPV());
			
			transaccion_uuid = recarga.getUuid();
			this.idPV = recarga.getIdPV();
			telefono = recarga.getTelefono();
			fecha =getFecha();
			monto = recarga.getMonto();
			// Every new row starts in status 'E'; the response update later replaces this with the
			// status the response carries.
			status = "E";
			// The box is read at insert time, so the row belongs to whichever box is open now;
			// getCajaID gives 0 if its query fails.
			caja_id = caja.getCajaID();
			operadora=recarga.getOperadora();
			id_producto=recarga.getId_producto();

			// The nine column names and nine placeholders below must stay in the same order as the
			// parameter indexes 1 to 9 set in the try block.
			sqlStatement = 	"insert into "+TABLE_NAME+" ( "
										+ FIELD_TRANSACCION_UUID 
										+", "+FIELD_ID_PV
										+", "+FIELD_TELEFONO;
				
				sqlStatement += ", "+ FIELD_MONTO;
				sqlStatement += ", "+ FIELD_FECHA_SOLICITUD;
				sqlStatement += ", "+ FIELD_STATUS;
				sqlStatement += ", "+ FIELD_OPERADORA;
				sqlStatement += ", "+ FIELD_ID_PRODUCTO;
				sqlStatement += ", "+ FIELD_CAJA_ID ;
				sqlStatement += " )";
				sqlStatement += " values (";
				sqlStatement += "  ?"; 
				sqlStatement += ", ?";
				sqlStatement += ", ?";
				sqlStatement += ", ?";
				sqlStatement += ", ?";
				sqlStatement += ", ?";
				sqlStatement += ", ?";
				sqlStatement += ", ?";
				sqlStatement += ", ?";

				sqlStatement += ");  ";
				
				
			
			try (PreparedStatement stmt = conexion.prepareStatement(sqlStatement)) {
				// String.valueOf turns a null into the text "null", so the NOT NULL columns accept
				// a request with missing fields instead of rejecting it.
				stmt.setString(1, String.valueOf(transaccion_uuid));
				stmt.setString(2, String.valueOf(idPV));
				stmt.setString(3, String.valueOf(telefono));
				stmt.setDouble(4, monto);
				stmt.setString(5, String.valueOf(fecha));
				stmt.setString(6, String.valueOf(status));
				stmt.setString(7, String.valueOf(operadora));
				stmt.setString(8, String.valueOf(id_producto));
				stmt.setInt(9, caja_id);
				// A repeated uuid violates the unique uuid index, so the insert fails and the
				// method returns false.
				stmt.executeUpdate();
			 } catch (SQLException e) {
				e.printStackTrace( );
				return false;
			 }
			return true;
		}
		/**
		 * Sets status 'X' on the row whose numeric id equals secuencia, so anular(42) updates id
		 * 42. It returns true even when no row matches, because the update count is not checked.
		 */
		public boolean anular( long secuencia){

			String sqlStatement = "update " + TABLE_NAME+" set  " +
					"  "+ FIELD_STATUS+" = 'X'" +
					" where "+FIELD_TRANSACCION_ID +" = '"+secuencia+"'";

			
			try  {
				Statement stmt = conexion.createStatement( );
				stmt.executeUpdate(sqlStatement); 
				stmt.close();
			    return true;
			} catch (SQLException e) {
			    e.printStackTrace( );
			    return false;
			}
		}
		/**
		 * The row is matched by uuid, which the unique index limits to at most one row; if none
		 * matches, nothing changes. Failures are only printed, since this method returns nothing.
		 */
		public void insert( RecargaTipoResponse response )   {
			transaccion_uuid = response.getUuid();
			fecha =getFecha();
			
			status=response.getStatus();
			String sqlStatement = "update " + TABLE_NAME+" set  " +
					"  "+ FIELD_FECHA_RESPUESTA+" = ?" +
					", "+ FIELD_CODIGO_RESPUESTA+" = ?" +
					", "+ FIELD_CODIGO_APROBACION+" = ?" +
					", "+ FIELD_STATUS+" = ?" +
					
					" where "+FIELD_TRANSACCION_UUID+" = ?";

			
			try (PreparedStatement stmt = conexion.prepareStatement(sqlStatement)) {
				stmt.setString(1, String.valueOf(fecha));
				stmt.setString(2, String.valueOf(response.getCodigo_respuesta()));
				stmt.setString(3, String.valueOf(response.getCodigo_aprobacion()));
				stmt.setString(4, String.valueOf(response.getStatus()));
				stmt.setString(5, String.valueOf(transaccion_uuid));
				stmt.executeUpdate();
			} catch (SQLException e) {
			    e.printStackTrace( );
			}
			
		}
		/**
		 * IF NOT EXISTS lets every construction run this without touching existing rows or
		 * indexes; the caja_id index serves lookups by box. Errors are only printed.
		 */
		public void create () { 
			String sql; 
			sql = 	"CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ("+
						FIELD_TRANSACCION_ID+" INTEGER PRIMARY KEY AUTOINCREMENT , "+
						FIELD_TRANSACCION_UUID+" TEXT NOT NULL"+", "+ FIELD_ID_PV+" TEXT NOT NULL ";
				sql += ", "+ FIELD_TELEFONO+" TEXT NOT NULL ";
				sql += ", "+ FIELD_MONTO+" REAL  ";
				sql += ", "+ FIELD_FECHA_SOLICITUD+" TEXT  ";
				sql += ", "+ FIELD_FECHA_RESPUESTA+" TEXT  ";
				sql += ", "+ FIELD_CODIGO_APROBACION+" TEXT  ";
				sql += ", "+ FIELD_CODIGO_RESPUESTA+" TEXT  ";
				sql += ", "+ FIELD_STATUS+" TEXT NOT NULL";
				sql += ", "+ FIELD_OPERADORA+" TEXT NOT NULL";
				sql += ", "+ FIELD_ID_PRODUCTO+" TEXT NOT NULL";
				sql += ", "+ FIELD_CAJA_ID+" INTEGER ";			
			sql += " ) ";
			
			
			try {
			Statement	stmt = conexion.createStatement();
			stmt.executeUpdate( sql ); 
			stmt.executeUpdate( "CREATE UNIQUE INDEX IF NOT EXISTS "+INDEX_TRANSACCION_UUID+" ON "+TABLE_NAME+"("+FIELD_TRANSACCION_UUID+" "
			+ " )" );
			stmt.executeUpdate( "CREATE INDEX IF NOT EXISTS "+INDEX_ID_CAJA+" ON "+TABLE_NAME+"("+FIELD_CAJA_ID+" "
			+ " )" );
			stmt.executeUpdate( "CREATE UNIQUE INDEX IF NOT EXISTS "+INDEX_ID+" ON "+TABLE_NAME+"("+FIELD_TRANSACCION_ID+" "
					+ " )" );
			
			stmt.close();
			
			System.out.println() ;
			System.out.println(">Tabla Transacciones:");
			
		 }catch ( SQLException e ) {
			      System.out.println(e.getMessage());
		 }
		}
		/************************ Obtener Fecha [getFecha] *****************************
		 * Este metodo se encarga de obtener la fecha del sistema con el fin
		 * de ser guardada en BD con el formato 'yyyy-MM-dd HH:mm:ss'.
		 *  
		 *  @return String con la fecha en formato especificado
		 */
		private static String getFecha() {
			// Uses the JVM's default time zone. The fields are fixed-width and run from year down
			// to second, so these strings sort in time order as text.
			SimpleDateFormat formatoDelTexto =
				    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return formatoDelTexto.format(new Date());
		}
}
