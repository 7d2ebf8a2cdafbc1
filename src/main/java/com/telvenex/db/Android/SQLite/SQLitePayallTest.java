/*
 * Reads the product catalogue in the air_data and producto_gui tables of the SQLitePayallUI
 * database and turns the rows into Servicio, Item and ProductoGui objects, decoding each logo blob
 * into a Bitmap through getPhoto. getDataItem selects air_data rows with padre 0, while getData
 * and getSettings select rows whose padre is a given or looked-up id. getDataItem and getSettings
 * also leave results in public static fields (count, bitmapArray, queryOperadores, id_producto,
 * cod_producto) that callers read afterwards, so each call replaces or extends what the previous
 * one left.
 */
package com.telvenex.db.Android.SQLite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telvenex.Item;
import com.telvenex.db.Android.Document.ProductoGui;
import com.telvenex.db.Android.Document.Servicio;

import java.util.ArrayList;

public class SQLitePayallTest {

	private final SQLiteDatabase database;

	public SQLitePayallUI dbPayall;

	public static ArrayList<String> queryDescripcion = new ArrayList<String>();

	public static int count = 0;

	public static ArrayList<String> queryFavoritos = new ArrayList<String>();
	public static ArrayList<String> queryOperadores = new ArrayList<String>();

	public static byte[] bitmapFoto;

	public int id;
	public String descripcion;

	public static float monto;
	public static String tipo;
	public static String id_producto;
	public static String cod_producto;
	public Bitmap logo_imagen;
	public static Bitmap[] bitmapArray;
	public static Bitmap[] bitmapFavoritos;

	private static SQLitePayallTest instance = null;

	/**
	 * Rebuilds the instance when none exists or its database has been closed; otherwise the
	 * context argument is ignored.
	 */
	public static SQLitePayallTest getInstance(Context applicationContext) {
		if (instance == null || !instance.database.isOpen())
			instance = new SQLitePayallTest(applicationContext);
		return instance;
	}

	public SQLitePayallTest(Context context) {
		super();
		dbPayall = SQLitePayallUI.getInstance(context);
		database = dbPayall.getWritableDatabase();
		database.getVersion();
	}


	public String getVersionDB() {
		int version = database.getVersion();
		return String.valueOf(version);
	}

	/**
	 * BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image; a null
	 * blob from an SQL NULL column throws NullPointerException at blob.length.
	 */
	public Bitmap getImagen(Cursor cursor, int index) {
		byte[] blob = cursor.getBlob(index);
		Bitmap bmp = BitmapFactory.decodeByteArray(blob, 0, blob.length);

		return bmp;
	}

	public static Bitmap getPhoto(byte[] blob) {
		Bitmap bmp = BitmapFactory.decodeByteArray(blob, 0, blob.length);
		return bmp;
	}

	/**
	 * Returns the active services under parent id padre; with no matching rows the loop runs zero
	 * times and an empty list is returned.
	 */
	public ArrayList<Servicio> getData(int padre) {
		Servicio servicio;
		ArrayList<Servicio> arrayServicios = new ArrayList<Servicio>();

		// padre is matched against the padre column; the level column is always 1. The int is
		// concatenated, so no quoting applies.
		String sql = "select id, id_producto, ente, descripcion, logo_imagen, numeros_validos, monto_minimo, monto_maximo, monto_multiplo, servicio_digitos  from air_data where activo == 1 and level == 1 and padre == "
				+ padre;
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		for (int a = 0; a < cursor.getCount(); a++) {
			servicio = new Servicio();
			servicio.setId(cursor.getInt(0));
			servicio.setId_producto(cursor.getString(1));
			servicio.setEnte(cursor.getString(2));
			servicio.setTitle(cursor.getString(3));
			// A NULL logo_imagen makes getPhoto throw, so each active row matched here needs a
			// stored image.
			servicio.setImage(getPhoto(cursor.getBlob(4)));

			servicio.setNumeros_validos(cursor.getString(5));
			servicio.setMonto_minimo(cursor.getInt(6));
			servicio.setMonto_maximo(cursor.getInt(7));
			servicio.setMonto_multiplo(cursor.getInt(8));
			servicio.setServicio_digitos(cursor.getInt(9));

			arrayServicios.add(servicio);
			cursor.moveToNext();
		}
		cursor.close();
		return arrayServicios;
	}

	/**
	 * Loads the active rows whose padre is 0 as Items, in query order.
	 */
	public ArrayList<Item> getDataItem() {
		Item item;
		ArrayList<Item> arrayServicios = new ArrayList<Item>();
		String sql = "select id, padre, descripcion, logo_imagen,monto_minimo, monto_maximo, monto_multiplo,servicio_digitos from air_data where activo == 1 and padre==0";
		Cursor cursor = database.rawQuery(sql, null);
		// Also resets the static bitmapArray and count to this result's size, replacing the values
		// left by getSettings.
		bitmapArray = new Bitmap[cursor.getCount()];
		cursor.moveToFirst();
		count = cursor.getCount();
		for (int z = 0; z < cursor.getCount(); z++) {
			item = new Item();
			bitmapFoto = cursor.getBlob(3);
			logo_imagen = getPhoto(bitmapFoto);

			item.setId(cursor.getInt(0));
			item.setPadre(cursor.getInt(1));
			item.setTitle(cursor.getString(2));
			item.setImage(logo_imagen);

			item.setMonto_minimo(cursor.getInt(4));
			item.setMonto_maximo(cursor.getInt(5));
			item.setMonto_multiplo(cursor.getInt(6));
			item.setServicio_digitos(cursor.getInt(7));

			// add(z, item) on a list of size z appends, so the list order matches the cursor
			// order.
			arrayServicios.add(z, item);
			cursor.moveToNext();
		}
		cursor.close();

		return arrayServicios;
	}

	/**
	 * Loads the children of the air_data rows with the given descripcion into static fields
	 * instead of returning them.
	 */
	public void getSettings(String descripcionPadre) {
		// The descripcion parameter is bound, so quotes in descripcionPadre need no escaping.
		String sql = "select descripcion, logo_imagen ,id_producto,cod_producto from AIR_Data where padre IN ( select id from air_data where descripcion==?)";

		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(descripcionPadre) });
		bitmapArray = new Bitmap[cursor.getCount()];

		cursor.moveToFirst();
		count = cursor.getCount();
		for (int a = 0; a < cursor.getCount(); a++) {

			this.id = cursor.getInt(0);
			this.descripcion = cursor.getString(0);

			// queryOperadores is static and not cleared here, so add(a, ...) places this call's
			// names at positions 0 to n-1, ahead of any names left by earlier calls.
			queryOperadores.add(a, descripcion);
			bitmapFoto = cursor.getBlob(1);
			logo_imagen = getPhoto(bitmapFoto);

			bitmapArray[a] = logo_imagen;

			// These statics are overwritten on each row, so after the loop they hold the last
			// row's values, or the previous call's values when no row matched.
			id_producto = cursor.getString(2);
			cod_producto = cursor.getString(3);

			cursor.moveToNext();
		}
		cursor.close();
	}

	/**
	 * Looks up one producto_gui row by codigo_pos; columns are read by positions 0-13 of select *,
	 * so the table's column order must match these indices.
	 */
	public ProductoGui getProductoGui(String codigo) {
		ProductoGui productogui = new ProductoGui();
		ArrayList<ProductoGui> array = new ArrayList<ProductoGui>();
		String sql = "select * from producto_gui where codigo_pos == ?";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(codigo) });
		// A code with no matching row gives the empty ProductoGui (labels null, flags false).
		if (!cursor.moveToFirst()) {
			cursor.close();
			return productogui;
		}
		productogui.setId(cursor.getString(0));
		productogui.setId_producto(cursor.getString(1));
		productogui.setCodigo_pos(cursor.getString(2));
		productogui.setLabel_monto(cursor.getString(3));
		productogui.setLabel_monto_recarga(cursor.getString(4));
		productogui.setLabel_telefono(cursor.getString(5));
		productogui.setMonto_recarga(cursor.getDouble(6));
		productogui.setValor_unidad(cursor.getInt(7));

		// boolean para consulta de saldo 1 true / 0 false
		productogui.setConsulta_saldo("1".equals(cursor.getString(8)));
		// Any value other than the string "1", including NULL, gives false.
		productogui.setEn_unidades("1".equals(cursor.getString(9)));
		productogui.setEs_decimal("1".equals(cursor.getString(10)));
		productogui.setMonto_unico("1".equals(cursor.getString(11)));
		productogui.setOcultar_monto("1".equals(cursor.getString(12)));
		productogui.setInfo_url(cursor.getString(13));

		// Only an empty label gets a default; a NULL label stays null. Example: label_telefono ""
		// becomes "Numero".
		if ("".equals(productogui.getLabel_telefono())) {
			productogui.setLabel_telefono("Numero");
		}
		if ("".equals(productogui.getLabel_monto())) {
			productogui.setLabel_monto("Monto");
		}

		cursor.close();

		return productogui;
	}

	/**
	 * Returns every producto_gui row with the same positional mapping as getProductoGui, but
	 * without the default labels for empty text; an empty table gives an empty list.
	 */
	public ArrayList<ProductoGui> setProductosGui() {
		ArrayList<ProductoGui> lista = new ArrayList<ProductoGui>();
		String sql = "select * from producto_gui";
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			ProductoGui prodgui = new ProductoGui();
			prodgui.setId(cursor.getString(0));
			prodgui.setId_producto(cursor.getString(1));
			prodgui.setCodigo_pos(cursor.getString(2));
			prodgui.setLabel_monto(cursor.getString(3));
			prodgui.setLabel_monto_recarga(cursor.getString(4));
			prodgui.setLabel_telefono(cursor.getString(5));
			// ocultar_monto and info_url are not read here.
			prodgui.setMonto_recarga(cursor.getDouble(6));
			prodgui.setValor_unidad(cursor.getInt(7));

			prodgui.setConsulta_saldo("1".equals(cursor.getString(8)));
			prodgui.setEn_unidades("1".equals(cursor.getString(9)));
			prodgui.setEs_decimal("1".equals(cursor.getString(10)));
			prodgui.setMonto_unico("1".equals(cursor.getString(11)));
			lista.add(prodgui);
			cursor.moveToNext();
		}
		cursor.close();
		return lista;
	}
}
