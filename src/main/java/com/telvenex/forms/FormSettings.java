/*
 * Shows the host and port held by the Singleton application object and lets the user save edited
 * values. The application context must be a Singleton, or the cast in onCreate fails. On save, the
 * typed host and port text go to SQLitePayallSettings.setSettings together with the static idPV,
 * pin_seguridad and imei values, passed through unchanged, and then the splash screen starts.
 */
package com.telvenex.forms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.SplashScreenActivity;

public class FormSettings extends Activity {

    // Variables
    Singleton singleton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_settings);

        // Instancio objetos
        singleton = (Singleton) getApplicationContext();
        final EditText hostText = (EditText)findViewById(R.id.textHost);
        final EditText portText = (EditText)findViewById(R.id.textPort2);

        String host = singleton.getHost();
        // The Singleton holds the port as a number; it is shown as its decimal text, so 8080
        // appears as "8080".
        String port = String.valueOf(singleton.getPort());

        hostText.setText(host);
        portText.setText(port);

        // BOTON GUARDAR
        Button btnGuardar = (Button) findViewById(R.id.button_SettingsGuardar);

        btnGuardar.setOnClickListener((View v) -> {
                    SQLitePayallSettings settings = SQLitePayallSettings.getInstance(getBaseContext());
                    settings.setSettings(hostText.getText().toString(), portText.getText().toString(),
                            SQLitePayallSettings.idPV, String.valueOf(SQLitePayallSettings.pin_seguridad), SQLitePayallSettings.imei);
                    // finish() is not called, so this form stays on the back stack below the
                    // splash screen.
                    startActivity(new Intent(FormSettings.this, SplashScreenActivity.class));
                }
        );
    }
}
