package com.telvenex.Actividades;

import android.os.Bundle;


public class UpdateActivity extends PayallActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
