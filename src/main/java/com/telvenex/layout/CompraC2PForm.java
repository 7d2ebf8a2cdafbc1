/*
 * Form view that collects a C2P purchase: amount, bank, document type and number, phone and token.
 * On every keystroke the amount field is reformatted so that typed digits fill in from the cents
 * upward. When the action button is pressed, isFormComplete checks the fields in a fixed order.
 * Only when all of them pass does it build a CompraTipoRequest, store it on the application
 * Singleton, and let the INavButtons owner advance with adelante. Call setParent before the button
 * is used.
 */
package com.telvenex.layout;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.kotlin.adapters.BankAdapter;
import com.kotlin.constants.Banco;
import com.kotlin.constants.BankList;
import com.telvenex.R;
import com.telvenex.document.CompraTipoRequest;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.Singleton;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class CompraC2PForm extends RelativeLayout {
    LayoutInflater mInflater;
    EditText editTextAmount;
    private Spinner spinnerBank;
    private Spinner spinnerDocumentType;
    private EditText editTextPhone;
    private EditText editTextDocument;
    EditText editTextToken;
    INavButtons parent;

    public void setParent(INavButtons parent) {
        this.parent = parent;
    }

    Button actionButton;
    Singleton singleton;

    public CompraC2PForm(Context context) {
        super(context);
        init(context);
    }

    public CompraC2PForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompraC2PForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The application context is cast to Singleton, so the app's Application class must be that
     * type. The bank spinner is filled from BankList's sorted list through BankAdapter.
     */
    private void init(Context context) {
        singleton = (Singleton) getContext().getApplicationContext();
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.form_compra_c2p, this, true);
        BankAdapter bankAdapter = new BankAdapter(context, BankList.INSTANCE.getSortedBankList());
        bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBank = findViewById(R.id.bank_spinner);
        spinnerBank.setAdapter(bankAdapter);
        spinnerDocumentType = findViewById(R.id.document_type_spinner);
        editTextPhone = findViewById(R.id.phone_input);
        editTextDocument = findViewById(R.id.document_input);
        editTextAmount = findViewById(R.id.monto_input);
        editTextToken = findViewById(R.id.token_input);
        actionButton = findViewById(R.id.compraActionButton);
        actionButton.setText(R.string.registrar_compra);
        // The owner advances only after validation succeeds. A failing check has already shown its
        // own error.
        actionButton.setOnClickListener((view) -> {
            if (isFormComplete()) {
                parent.adelante();
            }
        });
        setMonto();
    }


    private void setMonto() {
        final DecimalFormat df = new DecimalFormat("#,##0.00");
        df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.getDefault()));
        editTextAmount.setText(R.string.zero);
        // The number class gives a digits-only keyboard. The single-line transformation replaces
        // the masking that the password variation would apply, so the amount stays readable.
        editTextAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editTextAmount.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        editTextAmount.addTextChangedListener(new TextWatcher() {

            // Last text this watcher wrote. Comparing against it lets the watcher ignore the
            // change event caused by its own setText.
            private String current = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!s.toString().equals(current)) {
                    // The listener is detached while the text is rewritten so that setText does
                    // not re-enter this method. It is reattached at the end.
                    editTextAmount.removeTextChangedListener(this);
                    // Separators are stripped and all digits are read as cents. Typing 1, 2, 3, 4
                    // gives 1234, which becomes 12.34 before formatting. An empty field becomes 0.
                    String cleanString = s.toString().replaceAll("[,.]", "");
                    double parsed = cleanString.isEmpty() ? 0 : Double.parseDouble(cleanString);
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance(new Locale("es", "US"));
                    DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
                    // Blanking the currency symbol keeps the locale's grouping and two decimal
                    // places without showing a currency sign.
                    symbols.setCurrencySymbol("");
                    formatter.setDecimalFormatSymbols(symbols);
                    String formatted = formatter.format((parsed / 100));
                    current = formatted;
                    editTextAmount.setText(formatted);

                    // The cursor goes to the end so the next digit is appended on the cents side.
                    editTextAmount.setSelection(formatted.length());

                    editTextAmount.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Checks the fields in the order amount, bank, document, phone, token. At the first failure it
     * marks that field (or shows a toast for the bank) and returns false. Lengths are compared
     * after trimming: document and token must be exactly 8 characters, and phone exactly 11.
     */
    public boolean isFormComplete() {
        String telefono = editTextPhone.getText().toString().trim();
        String documento = editTextDocument.getText().toString().trim();
        String token = editTextToken.getText().toString().trim();
        Banco banco = (Banco) spinnerBank.getSelectedItem();
        String nacionalidad = (String) spinnerDocumentType.getSelectedItem();
        double monto = 0.0;
        // Reverses the watcher's formatting. Dropping separators from the two-decimal text and
        // dividing by 100 gives back the amount, so text for 12.34 yields 1234, then 12.34.
        String cleanString = this.editTextAmount.getText().toString().replaceAll("[,.]", "");
        if (!"".equals(cleanString)) {
            monto = Double.parseDouble(cleanString) / 100.0;
        }
        if (monto == 0) {
            this.editTextAmount.setError("Por favor ingrese un monto válido");
            editTextAmount.requestFocus();
            return false;
        }

        if (banco == null) {
            Toast.makeText(getContext(), "No se ha seleccionado un banco", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (documento.length() != 8) {
            this.editTextDocument.setError("Por favor ingrese un número de documento válido");
            editTextDocument.requestFocus();
            return false;
        }

        if (telefono.length() != 11) {
            this.editTextPhone.setError("Por favor ingrese un número de teléfono válido");
            editTextPhone.requestFocus();
            return false;
        }

        if (token.length() != 8) {
            this.editTextToken.setError("Por favor ingrese un Token");
            editTextToken.requestFocus();
            return false;
        }

        // Reached only when every check has passed. The request takes the point-of-sale id from
        // the Singleton and stores the bank's code rather than the Banco object.
        CompraTipoRequest request = new CompraTipoRequest();
        request.setIdPV(singleton.getIdPV());
        request.setMontoDouble(monto);
        request.setBanco(banco.getCode());
        request.setNacionalidad(nacionalidad);
        request.setDocumento(documento);
        request.setTelefono(telefono);
        request.setToken(token);
        singleton.setCompraRequest(request);
        return true;
    }

}
