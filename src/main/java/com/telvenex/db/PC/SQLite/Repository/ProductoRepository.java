/*
 * Looks up one product row by id and returns a Producto carrying only its ente column, using the
 * shared connection taken from SQLiteGUI.
 */
package com.telvenex.db.PC.SQLite.Repository;

import com.telvenex.db.PC.SQLite.Document.Producto;
import com.telvenex.db.PC.SQLite.SQLiteGUI;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ProductoRepository {

	private static Connection conexion;
	
	public static Producto getProducto( String idProducto )
	{
		// With no matching row the returned object keeps its defaults, so callers get a Producto
		// rather than null.
		Producto product = new Producto();
		
		PreparedStatement stmt = null;
		
	    conexion= SQLiteGUI.getInstance().getConexion();
	       
		try {
			
		      stmt = conexion.prepareStatement( "SELECT * FROM AIR_Data where id_producto=?;" );
		      // String.valueOf turns a null id into the text null, so that value is searched for
		      // rather than failing.
		      stmt.setString(1, String.valueOf(idProducto));
		      ResultSet rs = stmt.executeQuery();
		      
		      // only the first matching row is used
		      if ( rs.next() ) {
		    	  
		    	  product.setEnte(rs.getString("ente"));
		    	  
		      }
		      
		      rs.close();
		      stmt.close();
		      
		  	} catch ( Exception e ) {
		  		System.err.println( e.getClass().getName() + ": " + e.getMessage() );
		  		System.exit(0);
		    
		}
		
		return product;
	}
	
	
}
