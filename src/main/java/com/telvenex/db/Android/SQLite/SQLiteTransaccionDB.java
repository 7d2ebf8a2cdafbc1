/*
 * Declares no members; used as the list element type in SQLiteTransaccion.
 */
package com.telvenex.db.Android.SQLite;

public class SQLiteTransaccionDB {
}
