/*
 * Shows the static activity_info_digitel layout only. It extends AppCompatActivity directly rather
 * than PayallActivity.
 */
package com.telvenex.Actividades;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telvenex.R;

public class InfoDigitelActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_digitel);
    }
}
