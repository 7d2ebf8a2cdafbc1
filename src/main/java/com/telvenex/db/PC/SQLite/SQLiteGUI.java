/*
 * Opens a SQLite JDBC connection to its own database file, separate from SQLiteDB's, and shares it
 * through one lazily created instance. Open errors are only printed, which leaves getConexion
 * returning null.
 */
package com.telvenex.db.PC.SQLite;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class SQLiteGUI {
	public static final String DB_NAME = "C:\\recargate\\data\\recargateGUI.db";
	private Connection conexion;
	private static SQLiteGUI instance =null;

	public SQLiteGUI() {
		
	    try {
			open();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	  }
	/**
	 * The first call builds the instance and opens the connection; every later call returns that
	 * same instance.
	 */
	public static SQLiteGUI getInstance(){
		if (instance ==null){
			instance = new  SQLiteGUI();
		}
		return instance;
		
	}
	  
	public Connection getConexion(){
		return conexion;
	}
	private boolean open() throws ClassNotFoundException, SQLException{
		  Class.forName("org.sqlite.JDBC");
		  conexion = DriverManager.getConnection("jdbc:sqlite:"+DB_NAME);
		  conexion.setAutoCommit(true);
		  System.out.println("Opened database successfully");
		  return true;
	}

}
