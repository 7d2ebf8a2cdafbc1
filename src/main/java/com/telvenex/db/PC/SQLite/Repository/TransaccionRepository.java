/*
 * Reads and updates rows of the transaccion table through a Connection passed in by the caller,
 * mapping columns onto Transaccion objects. getDiferidas collects every row with status D, getById
 * reads one row by numeric id, and update writes status and the two codes back keyed by
 * transaccion_uuid. None of the methods closes the connection, and on any exception each prints
 * the class and message to standard error and ends the process with status 0.
 */
package com.telvenex.db.PC.SQLite.Repository;

import com.telvenex.db.PC.SQLite.Document.Transaccion;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TransaccionRepository {

	public static ArrayList<Transaccion> getDiferidas(Connection con)
	{
		// Rows are added in the order the result set returns them; with no D rows the list is
		// empty, never null.
		ArrayList<Transaccion> diferidas = new ArrayList<>();
		
		Statement stmt = null;

	    try {
	    	
		      stmt = con.createStatement();
		      ResultSet rs = stmt.executeQuery( "SELECT * FROM transaccion where status='D';" );
		      
		      while ( rs.next() ) {
		    	  
		    	  // Only identifying and request columns are copied here; status, dates and codes
		    	  // stay unset on these objects.
		    	  Transaccion transac = new Transaccion();
		    	  transac.setIdPV(rs.getString("idPV"));
		    	  transac.setUuid(rs.getString("transaccion_uuid"));
		    	  transac.setTelefono(rs.getString("telefono"));
		    	  transac.setMonto(rs.getString("monto"));
		    	  transac.setOperadora(rs.getString("operadora"));
		    	  transac.setId_producto(rs.getString("id_producto"));
		    	  
		    	  diferidas.add(transac);
		    	  
		      }
		      
		      rs.close();
		      stmt.close();
	    } catch ( Exception e ) {
	      System.err.println( e.getClass().getName() + ": " + e.getMessage() );
	      System.exit(0);
	    }
		
	    return diferidas;
	}
	
	public static Transaccion getById(long id,Connection con)
	{
		Statement stmt = null;

	    Transaccion transac = null;
	    
	    try {
	    	
		      stmt = con.createStatement();
		      // The id is a long, so only digits and a sign reach the SQL text.
		      ResultSet rs = stmt.executeQuery( "SELECT * FROM transaccion where id="+id+";" );
		      
		      // reads the matching row; with none, null is returned
		      if ( rs.next() ) {
		    	  // fecha_solicitud must match this pattern; text that doesn't parse raises
		    	  // ParseException, which the catch below turns into a process exit.
		    	  DateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    	  transac = new Transaccion();
		    	  transac.setFecha(sdfDestination.parse(rs.getString("fecha_solicitud")));
		    	  transac.setStatus(rs.getString("status"));
		    	  transac.setCodigo_aprobacion(rs.getString("codigo_aprobacion"));
		    	  transac.setCodigo_repuesta(rs.getString("codigo_respuesta"));
		    	  transac.setIdPV(rs.getString("idPV"));
		    	  transac.setUuid(rs.getString("transaccion_uuid"));
		    	  transac.setTelefono(rs.getString("telefono"));
		    	  transac.setMonto(rs.getString("monto"));
		    	  transac.setOperadora(rs.getString("operadora"));
		    	  transac.setId_producto(rs.getString("id_producto"));
		      }
		      
		      rs.close();
		      stmt.close();
	    } catch ( Exception e ) {
	    	System.err.println( e.getClass().getName() + ": " + e.getMessage() );
	    	System.exit(0);
	    }
		
	    return transac;
	}
	
	public static void update(Transaccion transac,Connection con)
	{
		PreparedStatement stmt = null;

		// This concatenated statement is only printed to standard output; the prepared statement
		// below binds the same four values as parameters.
		String update = "UPDATE transaccion set status=";
		
		update+= "'"+transac.getStatus()+"'";
		update+= ", codigo_aprobacion=";
		update+= "'"+transac.getCodigo_aprobacion()+"'";
		update+= ", codigo_respuesta=";
		update+= "'"+transac.getCodigo_repuesta()+"'";
		update+= " where transaccion_uuid = ";
		update+= "'"+transac.getUuid()+"';";
		
		System.out.println(update);

	    try {
	    	
		      stmt = con.prepareStatement( "UPDATE transaccion set status=?, codigo_aprobacion=?, codigo_respuesta=? where transaccion_uuid = ?;" );
		      stmt.setString(1, String.valueOf(transac.getStatus()));
		      stmt.setString(2, String.valueOf(transac.getCodigo_aprobacion()));
		      stmt.setString(3, String.valueOf(transac.getCodigo_repuesta()));
		      stmt.setString(4, String.valueOf(transac.getUuid()));
		      // Rows whose uuid doesn't match are untouched; the affected count is not returned,
		      // so a missing uuid goes unnoticed by the caller.
		      stmt.executeUpdate();
		      
		      stmt.close();
	    } catch ( Exception e ) {
	    	System.err.println( e.getClass().getName() + ": " + e.getMessage() );
	    	System.exit(0);
	    }
		
	}
	
	
}
