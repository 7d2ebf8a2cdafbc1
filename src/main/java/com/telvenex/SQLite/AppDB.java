/*
 * Fetches one point of sale's UI catalogue as a JSON array of SQL statements and runs them into
 * the SQLitePayallUI database. It then downloads every logo listed in air_data and stores it as
 * PNG bytes. Calls flow setData → downloadData → createDb → downloadImages, and each later step
 * runs from a Volley callback. Listeners get one AppDBEvent: true once every logo is stored, or
 * false on an error along the way. The shared counters totalImages and intentos hold the state
 * between callbacks.
 */
package com.telvenex.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.telvenex.db.Android.SQLite.SQLitePayallUI;
import com.telvenex.event.AppDBEvent;
import com.telvenex.event.AppDBEventListener;
import com.telvenex.event.EventListenerList;
import com.telvenex.utils.Singleton;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDB {
    private final Context context;
    /**
     * This counts the logo replies still outstanding. It drops to -1 after any logo fails, so the
     * success event can no longer fire.
     */
    private int totalImages = 0;
    private String idPV = "";
    /**
     * This counts failed catalogue requests. On the third failure the download gives up.
     */
    private int intentos = 0;
    EventListenerList listeners;

    public AppDB(final Context context) {
        this.context = context;
        this.listeners = new EventListenerList();
    }

    /**
     * The method returns right away. The result arrives later as an AppDBEvent to the registered
     * listeners.
     */
    public void setData(final String idPV) {
        this.idPV = idPV;
        this.downloadData();
    }

    private void createDb(final JSONArray array) {
        try {
            // Statements run one at a time and outside a transaction. If one throws, those already
            // run stay applied, and a false event is sent.
            final SQLiteDatabase db = SQLitePayallUI.getInstance(this.context).getWritableDatabase();
            for (int i = 0; i < array.length(); i++) {
                final String sql = array.getString(i);
                Log.i(String.valueOf(i), sql);
                // The catalogue only makes and fills its tables; any other statement (ATTACH,
                // PRAGMA, ...) fails the download instead of running.
                final int tipo = DatabaseUtils.getSqlStatementType(sql);
                if (tipo != DatabaseUtils.STATEMENT_DDL && tipo != DatabaseUtils.STATEMENT_UPDATE) {
                    throw new IllegalArgumentException("Sentencia no permitida: " + sql);
                }
                db.execSQL(sql);
            }
            // Logos are fetched only after every statement has run. Errors from the query in
            // downloadImages also land in the catch below.
            this.downloadImages();
        }catch (final Exception e) {
            Log.e("UpdateDB", "Update error! " + e.getMessage() + e.getMessage());
            dispatchEvent(new AppDBEvent(this, false));//error
        }
    }

    private void downloadData() {
        try {
            final RequestQueue queue = Volley.newRequestQueue (this.context);
            final Singleton singleton = (Singleton) this.context.getApplicationContext();
            final String url = "http://" + singleton.getHostAir() + ":" + singleton.getPortAir() + "/pv/db/json/"+this.idPV.trim();

            StringRequest stringRequest = new StringRequest (Request.Method.GET, url, response -> {
                Log.i("response", response);
                try {
                    // The reply must be a JSON object with a "data" array. If the key is missing
                    // or the JSON is malformed, a JSONException is thrown and a false event is
                    // sent.
                    createDb(new JSONObject(response).getJSONArray("data"));
                }catch (final JSONException e) {
                    e.printStackTrace();
                    dispatchEvent(new AppDBEvent(this, false));//error
                }

            }, error -> {
                Log.i("Error AppDB.java", "Error al descargar data");
                // The counter is increased before the check. Failures one and two start a new
                // request, and the third sends a false event.
                if (++intentos < 3) {//reintentar
                    downloadData();
                }else {
                    dispatchEvent(new AppDBEvent ( this, false));//error
                }
            });

            // Each request waits 20000 ms and Volley retries it once. The backoff multiplier of 1
            // keeps the second wait at 20000 ms too.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,//20 segundos
                    1, 1f
            ));

            // Add the request to the RequestQueue.
            queue.add (stringRequest);
        }catch (final Exception e) {
            // An exception while building or queuing the request is only printed. No event is sent
            // in this case.
            e.printStackTrace();
        }
    }
    private void downloadImages() {
        final SQLiteDatabase db = SQLitePayallUI.getInstance(this.context).getWritableDatabase ();
        // The air_data table must exist after the downloaded statements have run. If it does not,
        // rawQuery throws, and createDb catches the exception and reports false.
        final Cursor cursor = db.rawQuery("SELECT id, url_imagen FROM air_data", null);
        final RequestQueue queue = Volley.newRequestQueue (this.context);
        if (null != cursor){
            cursor.moveToFirst();
            // When air_data has no rows, the loop does not run and no event is sent.
            totalImages = cursor.getCount();
            for(int i = 0; i < totalImages; i++){
                final String id = cursor.getString(0);
                // Only spaces are percent-encoded here. A null url_imagen throws, which createDb
                // reports as false.
                final String url = cursor.getString(1).replaceAll (" ", "%20");
                ImageRequest imageRequest = new ImageRequest (url,
                        new Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(Bitmap response) {
                                ContentValues cv = new ContentValues();
                                cv.put("logo_imagen", getPictureByteOfArray(response));
                                // The row id is put straight into the WHERE clause.
                                db.update("air_data", cv, "id = "+id, null);
                                totalImages--;
                                if(totalImages == 0) {
                                    Log.i("AppDB", "Imagenes descargadas");
                                    dispatchEvent(new AppDBEvent(this, true));
                                }
                                Log.i("Imagen: ", url);
                            }
                        }, 0, 0, ImageView.ScaleType.CENTER_CROP,
                        Bitmap.Config.ARGB_8888,
                        error -> {
                            error.printStackTrace();
                            // The screens decode every logo, so one missing logo fails the download;
                            // -1 keeps the later replies from counting down to success.
                            if (totalImages > 0) {
                                // For example, with three logos: one success takes the count from
                                // 3 to 2, then a failure sets it to -1. The next success takes it
                                // to -2, so zero is never reached.
                                totalImages = -1;
                                dispatchEvent(new AppDBEvent(this, false));//error
                            }
                        });
                // The cursor moves on right after id and url are copied into finals. The callbacks
                // use only those copies, so closing the cursor afterwards does not affect them.
                cursor.moveToNext();
                queue.add(imageRequest);
            }
            cursor.close();
        }
    }


    private byte[] getPictureByteOfArray(Bitmap conver) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream ();
        // PNG is lossless, so the quality argument of 0 is ignored.
        conver.compress (Bitmap.CompressFormat.PNG, 0, outputStream);
        byte[] b = outputStream.toByteArray();
        return b;
    }

    public void addEventListener(AppDBEventListener listener) {
        listeners.add(AppDBEventListener.class, listener);
    }

    public void removeEventListener(AppDBEventListener listener) {
        listeners.remove(AppDBEventListener.class, listener);
    }

    public void dispatchEvent(AppDBEvent event) {
        Object[] listeners = this.listeners.getListenerList();
        // EventListenerList stores its entries flat, as class and listener pairs. That is why the
        // index steps by 2 and the listener sits at i + 1.
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == AppDBEventListener.class) {
                ((AppDBEventListener) listeners[i + 1]).eventOcurred(event);
            }
        }
    }


}
