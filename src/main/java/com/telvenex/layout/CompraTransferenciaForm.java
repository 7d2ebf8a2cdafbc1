/*
 * Form view that records a purchase paid by bank transfer: account, amount, voucher number,
 * recharge PIN and purchase date. The account spinner is filled from the SQLite account list, and
 * the amount field formats typed digits as cents. The date defaults to today until the user picks
 * another in a date picker. When the action button is pressed, isFormComplete validates the
 * fields. On success it copies the amount, date, voucher and PIN into the application Singleton,
 * and the INavButtons owner is told to advance. Call setParent before the button is used.
 */
package com.telvenex.layout;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvenex.Adaptadores.CuentaAdapter;
import com.telvenex.CuentaBanco;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallCuentas;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.Singleton;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.jpos.iso.ISOUtil;

public class CompraTransferenciaForm extends RelativeLayout {
    LayoutInflater mInflater;
    SQLitePayallMensajesApp appMensajes;
    private EditText montoEditText;
    private EditText voucherEditText;
    private EditText pinEditText;
    private TextView fechaTextView;
    ImageButton buttonCalendar;
    /**
     * Purchase date at midnight of the chosen day. setFechacompra sets it during init, so it is
     * never null once the view exists.
     */
    Date fechaCompra;
    INavButtons parent;

    public void setParent(INavButtons parent) {
        this.parent = parent;
    }

    Button actionButton;
    Singleton singleton;
    Spinner spinner;

    public CompraTransferenciaForm(Context context) {
        super(context);
        init(context);
    }

    public CompraTransferenciaForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompraTransferenciaForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The three setup calls run after all views are looked up, because each one writes into them.
     * setFecha also gives fechaCompra its first value.
     */
    private void init(Context context) {
        singleton = (Singleton) getContext().getApplicationContext();
        appMensajes = SQLitePayallMensajesApp.getInstance(getContext().getApplicationContext());
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.form_compra_transferencia, this, true);
        voucherEditText = findViewById(R.id.movimiento);
        pinEditText = findViewById(R.id.compraActivityPinText);
        montoEditText = findViewById(R.id.editMonto);
        fechaTextView = findViewById(R.id.fecha);
        spinner = findViewById(R.id.spinner2);
        buttonCalendar = findViewById(R.id.buttonCalendarTransferencia);
        actionButton = findViewById(R.id.compraActionButton);
        actionButton.setText(R.string.registrar_compra);
        actionButton.setOnClickListener((view) -> {
            if (isFormComplete()) {
                parent.adelante();
            }
        });
        setCuentas();
        setMonto();
        setFecha();
    }

    private void setCuentas() {
        // The account list is read once here. The spinner position indexes straight into it, so
        // the adapter and the list must keep the same order.
        ArrayList<CuentaBanco> listadoCuentas = SQLitePayallCuentas.getInstance(getContext().getApplicationContext()).getListadoCuentas();
        CuentaAdapter adapter = new CuentaAdapter(getContext().getApplicationContext(), listadoCuentas);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selection, long id) {
                // Only the selected account's code goes to the Singleton, and only when a
                // selection event fires. An empty list gives no selection, so nothing is stored.
                singleton.setCuenta(listadoCuentas.get(selection).getCodigo());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void setMonto() {
        montoEditText.setText(R.string.zero);
        montoEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        montoEditText.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        montoEditText.addTextChangedListener(new TextWatcher() {

            private String current = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!s.toString().equals(current)) {
                    // Same cents-first formatting as the C2P form. Separators are stripped and
                    // digits are read as cents, so 1234 becomes 12.34. The listener is removed
                    // while the text is rewritten so its own setText does not trigger it again.
                    montoEditText.removeTextChangedListener(this);
                    String cleanString = s.toString().replaceAll("[,.]", "");
                    double parsed = cleanString.isEmpty() ? 0 : Double.parseDouble(cleanString);
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance(new Locale("es", "US"));
                    DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
                    symbols.setCurrencySymbol("");
                    formatter.setDecimalFormatSymbols(symbols);
                    String formatted = formatter.format((parsed / 100));
                    current = formatted;
                    montoEditText.setText(formatted);

                    // The cursor goes to the end so further digits keep shifting in from the cents
                    // side.
                    montoEditText.setSelection(formatted.length());

                    montoEditText.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setFecha() {
        // The picker opens on today's date. Today is also applied at once, so the label and
        // fechaCompra have a value before any pick.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener callback = (view, year1, monthOfYear, dayOfMonth) -> setFechacompra(year1, monthOfYear, dayOfMonth);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), callback, year, month, day);
        buttonCalendar.setOnClickListener((view) -> datePickerDialog.show());
        setFechacompra(year, month, day);
    }

    /**
     * Stops at the first failing field, marks it and returns false. The amount must be non-zero,
     * and the voucher and PIN must be non-empty (spaces count as content). Only when all checks
     * pass are the values written to the Singleton.
     */
    public boolean isFormComplete() {
        double monto = 0.0;

        // Turns the formatted text back into a number by dropping separators and dividing by 100.
        // This relies on the two decimals the watcher writes.
        String cleanString = this.montoEditText.getText().toString().replaceAll("[,.]", "");
        if (!"".equals(cleanString)) {
            monto = Double.parseDouble(cleanString) / 100.0;
        }
        if (monto == 0 || this.montoEditText.length() == 0) {
            this.montoEditText.setError("Por favor ingrese un monto válido");
            montoEditText.requestFocus();
            return false;
        }

        if (voucherEditText.length() == 0) {
            voucherEditText.setError("Por favor ingrese un comprobante válido");
            voucherEditText.requestFocus();
            return false;
        }

        if (pinEditText.length() == 0) {
            pinEditText.setError("Por favor ingrese su PIN de recargas");
            pinEditText.requestFocus();
            return false;
        }

        singleton.setMontoCompra(monto);
        singleton.setFechaCompra(fechaCompra);
        singleton.setNumMovimiento(voucherEditText.getText().toString());
        singleton.setPin(pinEditText.getText().toString());
        return true;
    }

    /**
     * Takes a zero-based month, as Calendar and DatePickerDialog use, so the label adds 1. Day 5
     * and month 2 display as 05/03 followed by the year.
     */
    private void setFechacompra(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        String diaFormateado = ISOUtil.zeropad(day, 2);
        String mesFormateado = ISOUtil.zeropad(month + 1, 2);
        fechaTextView.setText(diaFormateado
                + "/" + mesFormateado + "/"
                + year + " "
        );
        // The time of day is set to 00:00:00 so that fechaCompra marks the day rather than the
        // moment of picking.
        c.set(year, month, day, 0, 0, 0);
        fechaCompra = c.getTime();
    }
}
