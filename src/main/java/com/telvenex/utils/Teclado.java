/*
 * On-screen keypad that inflates layout_teclado into this GridLayout and wires each key image in
 * the inner grid to send a TecladoEvent. Each event carries the key's position and the matching
 * string from R.array.array. The back and accept images call an INavButtons. Listeners register
 * through addEventListener and are notified by dispatchEvent. setNav must be called before the
 * back or accept key is tapped, because those handlers read nav at click time.
 */
package com.telvenex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.telvenex.R;
import com.telvenex.event.EventListenerList;
import com.telvenex.event.TecladoEvent;
import com.telvenex.event.TecladoEventListener;
import com.telvenex.interfaces.INavButtons;

public class Teclado extends GridLayout {

    int i=0;
    EventListenerList listeners=null;
    LayoutInflater mInflater;
    private INavButtons nav = null;

    public Teclado(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public Teclado(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public Teclado(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public void setNav(INavButtons nav){
        this.nav = nav;
    }

    public void init(){
        mInflater.inflate(R.layout.layout_teclado,this,true);

        listeners = new EventListenerList();
        GridLayout gridTeclado = findViewById(R.id.teclado);
        // Every child of the inner grid is cast to ImageView, so the teclado grid in the layout
        // may hold only ImageViews.
        for (i=0;i<gridTeclado.getChildCount();i++){
            ImageView tecla = (ImageView)gridTeclado.getChildAt(i);
            tecla.setOnClickListener(new OnClickListener() {
                // Captures i when the listener is created; reading the field i inside onClick
                // would give the final loop value for every key.
                final int pos=i;
                @Override
                public void onClick(View v) {
                    // Keys 9 and 11 do not emit a character
                    if ((pos!=9)&&(pos!=11)){
                        dispatchEvent(new TecladoEvent(this,pos));
                    }
                }
            });
        }

        ImageView btnAtras = findViewById(R.id.tecladoButtonAtras);
        ImageView btnAceptar = findViewById(R.id.tecladoButtonAceptar);

        btnAtras.setOnClickListener((params) -> nav.atras());

        btnAceptar.setOnClickListener((param) -> nav.adelante());
    }

    /**
     * INVISIBLE hides the button but keeps its space, so the remaining keys do not shift.
     */
    public void ocultar_siguiente(){
        ImageView btnAceptar = findViewById(R.id.tecladoButtonAceptar);
        btnAceptar.setVisibility(INVISIBLE);
    }

    public void ocultar_atras(){
        ImageView btnAtras = findViewById(R.id.tecladoButtonAtras);
        btnAtras.setVisibility(INVISIBLE);
    }

    public void ocultar_botones(){
        ocultar_siguiente();
        ocultar_atras();
    }

    public void addEventListener(TecladoEventListener listener) {
        listeners.add(TecladoEventListener.class, listener);
    }

    public void removeEventListener(TecladoEventListener listener) {
        listeners.remove(TecladoEventListener.class, listener);
    }

    /**
     * Fills _letra by indexing R.array.array with the key position, so the array needs an entry
     * for every position that dispatches. The loop then reads the listener array as class/listener
     * pairs and calls only TecladoEventListener entries.
     */
    public void dispatchEvent(TecladoEvent evt) {
        Object[] lista = listeners.getListenerList();
        evt._letra=getResources().getStringArray(R.array.array)[evt._posicion];
        for (int i=0;i<lista.length;i=i+2) {
            if (lista[i]==TecladoEventListener.class) {
                ((TecladoEventListener)lista[i+1]).eventOcurred(evt);
            }
        }
    }

}
