/*
 * A compound view that inflates one layout with a title, a message and an action button, each
 * hidden until its setter gives it text and shows it. A click on the button hands the stored
 * amount and recharge code to the ICantvItem given through setItem, so that item should be set
 * before the button can be pressed.
 */
package com.telvenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.interfaces.ICantvItem;

public class CantvConsultaItem extends RelativeLayout {
	LayoutInflater mInflater;
	TextView mensaje;
	TextView titulo;
	Button boton;
	ICantvItem item;
	/**
	 * The click passes these defaults, 0 and an empty code, when setMonto or setCodigoRecarga are
	 * never called.
	 */
	private Double monto = 0d;
	private String codigoRecarga = "";


	public CantvConsultaItem(final Context context) {
		super(context);
        mInflater = LayoutInflater.from(context);
        init();
	}

	public CantvConsultaItem(Context context,AttributeSet attrs) {		
		super(context,attrs);		
        mInflater = LayoutInflater.from(context);
        init();
	}


	public CantvConsultaItem(Context context,AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
        mInflater = LayoutInflater.from(context);
        init();
	}
		

	public void setItem(ICantvItem clase) {
		item = clase;
	}

	public void setTitulo(String txt) {
		titulo.setVisibility(View.VISIBLE);
		titulo.setText(txt);
	}

	public void setTituloSize(float size) {
		titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public void setMensajeSize(float size) {
		mensaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public void setMensaje(String txt) {
		mensaje.setVisibility(View.VISIBLE);
		mensaje.setText(txt);
	}

	public void setButtonText(String txt) {
		boton.setVisibility(View.VISIBLE);
		boton.setText(txt);
	}

	/**
	 * Each constructor assigns mInflater before calling this, since inflation needs it; attaching
	 * to this view lets findViewById reach the children.
	 */
	public void init() {
		mInflater.inflate(R.layout.activity_cantv_item,this,true);
		mensaje  =(TextView) findViewById(R.id.cantv_item_mensaje);
		titulo  =(TextView) findViewById(R.id.cantv_item_titulo);
		boton = (Button) findViewById(R.id.action_button);

		// The lambda reads item, monto and codigoRecarga when clicked, so later setter calls apply
		// without registering it again.
		boton.setOnClickListener(view -> item.seleccionarMonto(monto, codigoRecarga));

		titulo.setVisibility(View.GONE);
		mensaje.setVisibility(View.GONE);
		boton.setVisibility(View.GONE);
	}

	/**
	 * This expects the inflated layout to contain an imagePayall view.
	 */
	public void logo_color() {
		ImageView icon= (ImageView) findViewById(R.id.imagePayall);
		icon.setImageResource(R.drawable.payall_logo_color);
	}

	public Double getMonto() {
		return monto;
	}

	public void setMonto(Double monto) {
		this.monto = monto;
	}

	/**
	 * Passing false changes nothing; it does not re-enable a button disabled earlier.
	 */
	public void disableButton(boolean disable){
		if(disable){
			boton.setEnabled(false);
			boton.setAlpha(0.5f);
			boton.setClickable(false);
		}
	}

	public void ocultarBoton(){
		boton.setVisibility(View.GONE);
	}

	public Button getBoton() {
		return boton;
	}

	public String getCodigoRecarga() {
		return codigoRecarga;
	}

	public void setCodigoRecarga(String codigoRecarga) {
		this.codigoRecarga = codigoRecarga;
	}
}
