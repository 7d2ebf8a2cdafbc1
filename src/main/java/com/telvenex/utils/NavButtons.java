/*
 * A compound RelativeLayout that inflates the navigation bar layout into itself. It wires the back
 * image to INavButtons.atras and the accept image to INavButtons.adelante. The other methods look
 * the images up by id on each call, then toggle their visibility or swap the logo drawable. The
 * paired hide and show methods act only on the two buttons, never on the logo.
 */
package com.telvenex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvenex.R;
import com.telvenex.interfaces.INavButtons;

public class NavButtons extends RelativeLayout {

    LayoutInflater mInflater;
    /**
     * Stays null until setNav is called. The click lambdas read it when a tap happens, not when
     * they are built, so setNav may come after construction but must come before the first tap, or
     * the tap throws NullPointerException.
     */
    private INavButtons nav = null;

    public NavButtons(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public NavButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public NavButtons(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public void setNav(INavButtons nav) {
        this.nav = nav;
    }

    public void init() {
        // Passing true attaches the inflated views as children of this layout, which is why
        // findViewById on this view finds the buttons next.
        mInflater.inflate(R.layout.layout_nav_buttons, this, true);
        ImageView buttonAtras = (ImageView) findViewById(R.id.navButtonAtras);
        ImageView buttonAceptar = (ImageView) findViewById(R.id.navButtonAceptar);
        buttonAtras.setOnClickListener(v -> nav.atras());
        buttonAceptar.setOnClickListener(v -> nav.adelante());
    }

    /**
     * Replaces the logo drawable with the colour version; no method here switches it back.
     */
    public void logo_color() {
        ImageView imagePayall = (ImageView) findViewById(R.id.imagePayall);
        imagePayall.setImageResource(R.drawable.payall_logo_color);
    }

    public void ocultar_siguiente() {
        ImageView buttonAceptar = (ImageView) findViewById(R.id.navButtonAceptar);
        // INVISIBLE keeps the button's space in the layout, so the neighbouring views do not shift
        // when it is hidden.
        buttonAceptar.setVisibility(View.INVISIBLE);
    }

    public void ocultar_imagen() {
        ImageView imagePayall = (ImageView) findViewById(R.id.imagePayall);
        imagePayall.setVisibility(View.INVISIBLE);
    }

    public void ocultar_atras() {
        ImageView buttonAtras = (ImageView) findViewById(R.id.navButtonAtras);
        buttonAtras.setVisibility(View.INVISIBLE);
    }

    public void mostrar_atras() {
        ImageView buttonAtras = (ImageView) findViewById(R.id.navButtonAtras);
        buttonAtras.setVisibility(View.VISIBLE);
    }

    public void mostrar_siguiente() {
        ImageView buttonAceptar = (ImageView) findViewById(R.id.navButtonAceptar);
        buttonAceptar.setVisibility(View.VISIBLE);
    }

    public void ocultar_botones() {
        ocultar_atras();
        ocultar_siguiente();
    }

    public void mostrar_botones() {
        mostrar_atras();
        mostrar_siguiente();
    }
}
