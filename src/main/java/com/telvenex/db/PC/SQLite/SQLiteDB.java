/*
 * Opens one SQLite JDBC connection to a fixed database file and shares it through a single, lazily
 * created instance that the table classes borrow via getConexion. If opening fails, the error is
 * only printed and getConexion returns null.
 */
package com.telvenex.db.PC.SQLite;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class SQLiteDB {
	public static final String DB_NAME = "C:\\recargate\\data\\recargatePV.db";
	private Connection conexion;
	private static SQLiteDB instance =null;

	public SQLiteDB() {
		
	    try {
			open();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	  }
	public static SQLiteDB getInstance(){
		if (instance ==null){
			instance = new  SQLiteDB();
		}
		return instance;
		
	}
	  
	public Connection getConexion(){
		return conexion;
	}
	private boolean open() throws ClassNotFoundException, SQLException{
		  Class.forName("org.sqlite.JDBC");
		  conexion = DriverManager.getConnection("jdbc:sqlite:"+DB_NAME);
		  // Auto-commit makes each statement the table classes run take effect at once.
		  conexion.setAutoCommit(true);
		  System.out.println("Opened database successfully");
		  return true;
	}

}
