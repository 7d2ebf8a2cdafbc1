package com.telvenex.Actividades;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. Each screen draws its own title bar and overrides onCreate,
 * onResume and onBackPressed as it needs; nothing else is shared.
 */
public class PayallActivity extends AppCompatActivity {
}
