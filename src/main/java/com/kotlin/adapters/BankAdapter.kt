package com.kotlin.adapters

import android.content.Context
import android.widget.ArrayAdapter
import com.kotlin.constants.Banco

/**
 * Spinner adapter of the C2P form's banks; each row shows Banco.toString(), the bank's name, and
 * getSelectedItem() gives the Banco.
 */
class BankAdapter(context: Context, bancos: List<Banco>) :
    ArrayAdapter<Banco>(context, android.R.layout.simple_spinner_item, bancos)
