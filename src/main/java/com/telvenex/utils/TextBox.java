/*
 * Text field fed by an external keypad. Keys are stored in letras, one string per key, and
 * actualizar() rebuilds the TextView text from them after each change. setText either appends a
 * single key up to maxChars or replaces the whole content with a longer string. The backspace
 * image removes the last key on tap and clears all keys on long press. Password mode shows
 * asterisks and keeps the real characters in conteLista; amount mode shows the digits as cents.
 * Listeners receive a TextBoxEvent once the field is full.
 */
package com.telvenex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.event.EventListenerList;
import com.telvenex.event.TextBoxEvent;
import com.telvenex.event.TextBoxEventListener;

import java.util.ArrayList;

public class TextBox extends RelativeLayout {
    TextView textView;
    ImageView btnPegar;
    ImageView btnContactos;
    /**
     * In password mode this holds the real characters behind the asterisks; it is empty otherwise
     * and is reset on every refresh.
     */
    String conteLista;
    /**
     * Entered keys, one per element; this is the only source for what actualizar() displays.
     */
    ArrayList<String> letras = new ArrayList<String>();

    public ImageButton getBoton() {
        return boton;
    }

    public void setBoton(ImageButton boton) {
        this.boton = boton;
    }

    ImageButton boton;
    public String getConteLista() {
        return conteLista;
    }

    public void setConteLista(String conteLista) {
        this.conteLista = conteLista;
    }
    Bitmap image;
    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public int getMaxChars() {
        return maxChars;
    }

    public void setMaxChars(int maxChars) {
        this.maxChars = maxChars;
    }
    String initText="";
    /**
     * Default limit of 11 keys; only single-key input through setText checks it.
     */
    int maxChars=11;
    ImageButton btnBackspace;
    boolean password=false;
    boolean isMonto=false;
    EventListenerList listeners=null;
    LayoutInflater mInflater;

    public String getInitText() {
        return initText;
    }

    /**
     * Refreshes at once, so an empty field shows the new placeholder immediately.
     */
    public void setInitText(String initText) {
        this.initText = initText;
        actualizar();
    }

    public TextBox(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public TextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public TextBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        mInflater.inflate(R.layout.layout_textbox, this, true);
        listeners = new EventListenerList();

        textView = findViewById(R.id.textBox);
        btnPegar = findViewById(R.id.btnPaste);
        btnContactos = findViewById(R.id.btnContactos);
        btnBackspace = findViewById(R.id.btnBackspace);

        btnBackspace.setOnClickListener((view ) -> {
                if (letras.size()>0){
                    letras.remove(letras.size()-1);
                    actualizar();
                }
        });

        btnBackspace.setOnLongClickListener((view) -> {
                    limpiar();
                    return true;
        });
    }

    public void mostrarPegar() {
        btnPegar.setVisibility(View.VISIBLE);
    }

    public void mostrarContactos() {
        btnContactos.setVisibility(View.VISIBLE);
    }

    /**
     * Splits a string into one-character strings, e.g. "123" becomes ["1","2","3"]; an empty
     * string yields an empty list.
     */
    public ArrayList<String> convertStringToArraylist(String str){
        ArrayList<String> charList = new ArrayList<>();
        for(int i =0 ; i< str.length(); i++){
            charList.add(i, String.valueOf(str.charAt(i)));
        }
        return charList;
    }

    public void setText(String str) {
        // A string of two or more characters replaces the whole content with no maxChars check and
        // no event; anything shorter is treated as one key press.
        if (str.length()>1){
            this.letras=convertStringToArraylist(str);
            actualizar();
        } else{
            // An amount cannot start with a zero
            if (isMonto){
                // In amount mode a "0" typed into an empty field is dropped, so the value never
                // starts with a zero.
                if (letras.size()==0){
                    if ("0".equals(str)){
                        return;
                    }
                }
            }
            if (letras.size()<maxChars){
                letras.add(letras.size(),str);
            }
            actualizar();
            // Fires whenever the list is at the limit after a key, so each further key pressed on
            // a full field fires the event again.
            if (letras.size()==maxChars) {
                dispatchEvent(new TextBoxEvent(this,true));
            }
        }
    }

    /**
     * Rebuilds the display from letras, showing asterisks in password mode and the characters
     * themselves otherwise. When letras is empty, initText is shown and conteLista is cleared.
     */
    public void actualizar() {
        textView.setText("");
        setConteLista("");
        StringBuilder sb=new StringBuilder();
        for (String letra : letras) {
            if (isPassword()) {
                sb.append("*");
                setConteLista(getConteLista() + letra);
            } else {
                sb.append(letra);
            }
        }
        // Amounts are entered in cents
        if (isMonto){
            // The digits are read as a whole number of cents and divided by 100: keys 1, 2, 5, 0
            // give 1250, then 12.5, which Utils.numberFormat turns into the displayed text.
            if (letras.size()>0){
                Double ml = Double.parseDouble(sb.toString());
                ml = ml/100;
                sb.setLength(0);
                sb.append(Utils.numberFormat(ml));
            }
        }
        textView.setText(sb.toString());
        if (letras.size() == 0) {
            textView.setText(getInitText());
            setConteLista("");
        }
    }

    /**
     * Does the same as a backspace tap, except that the display is refreshed even when nothing was
     * removed.
     */
    public void borrar() {
        int pos=letras.size()-1;
        if (pos>=0){
            letras.remove(pos);
        }
        actualizar();
    }

    /**
     * Refreshes only when there was something to clear; an already empty field keeps its current
     * text.
     */
    public void limpiar() {
        if (letras.size()>0) {
            letras.clear();
            actualizar();
        }
    }

    public int size(){
        return letras.size();
    }

    /**
     * Returns what is displayed, not the raw keys: asterisks in password mode, the formatted
     * amount in amount mode, or initText when the field is empty.
     */
    public String getText() {
        return textView.getText().toString();
    }

    public void addEventListener(TextBoxEventListener listener) {
        listeners.add(TextBoxEventListener.class, listener);
    }

    public void removeEventListener(TextBoxEventListener listener) {
        listeners.remove(TextBoxEventListener.class, listener);
    }

    /**
     * Reads the listener array as class/listener pairs and notifies only TextBoxEventListener
     * entries.
     */
    public void dispatchEvent(TextBoxEvent evt) {
        Object[] lista = listeners.getListenerList();
        for (int i=0;i<lista.length;i=i+2) {
            if (lista[i] == TextBoxEventListener.class) {
                ((TextBoxEventListener) lista[i + 1]).eventOcurred(evt);
            }
        }
    }

    public boolean isPassword() {
        return password;
    }

    public void setPassword(boolean password) {
        this.password = password;
    }

    public boolean isMonto() {
        return isMonto;
    }

    /**
     * Setter for amount mode, though it shares the getter's name.
     */
    public void isMonto(boolean isMonto) {
        this.isMonto = isMonto;
    }

    public ImageView getBtnPegar() {
        return btnPegar;
    }

    public ImageView getBtnContactos() {
        return btnContactos;
    }
}
