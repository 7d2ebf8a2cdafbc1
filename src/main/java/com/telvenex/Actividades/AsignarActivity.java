/*
 * Collects an eight-character hidden PIN typed on an on-screen keypad, stores it with a device
 * identifier in the application-wide Singleton, and then opens AsignarAction. Keypad letters are
 * passed to the text box, and the keypad gets this screen as its nav target. Both the text box
 * event and adelante lead to the same submit.
 */
package com.telvenex.Actividades;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.telvenex.AsyncTask.AsignarAction;
import com.telvenex.R;
import com.telvenex.event.TecladoEvent;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.layout.HeaderView;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Permisos;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Teclado;
import com.telvenex.utils.TextBox;
import com.telvenex.utils.Utils;

public class AsignarActivity extends PayallActivity implements INavButtons{

	TextBox textbox;
	NavButtons nav;
	Teclado teclado;
	Singleton singleton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_asignar);
		singleton = (Singleton)getApplicationContext();
		singleton.setUuid("12345");
		textbox = (TextBox)findViewById(R.id.textboxAsignar);
		textbox.setMaxChars(8);
		textbox.setPassword(true);
		textbox.setInitText(getString(R.string.pin_activacion));
		// The text box's own event runs the same submit as the forward action.
		textbox.addEventListener((event)->{
			adelante();
		});
		teclado = (Teclado)findViewById(R.id.tecladoAsignar);
		teclado.addEventListener((TecladoEvent event) ->{
			textbox.setText(event._letra);
		});

		teclado.setNav(this);
		nav = (NavButtons) findViewById(R.id.navServicioSelect);
		nav.ocultar_botones();
		HeaderView titulo = (HeaderView)findViewById(R.id.topTitulo);
		titulo.ocultarBotones();
		Permisos.readPhoneState(this);
	}

	/**
	 * Back is swallowed, which keeps the user on this screen.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void atras() {
		limpiar();

	}

	@Override
	public void adelante() {
		// Text equal to the placeholder means nothing was typed, so an alert is shown instead of
		// moving on.
		if(textbox.getText().equals(textbox.getInitText())) {
			alertacodigo();
		} else {
			// The PIN from getConteLista and the value from Utils.getFakeImei go into the shared
			// Singleton before AsignarAction is started.
			singleton.setPin(textbox.getConteLista());
			this.singleton.setImeiPhone(Utils.getFakeImei());
			Intent intent = new Intent(this,AsignarAction.class);
			startActivity(intent);
		}
	}

	public void alertacodigo() {
		AlertDialog alertaVacia = new AlertDialog.Builder(this).create();
		alertaVacia.setTitle("Por favor, ingrese un pin de seguridad");
		alertaVacia.setMessage("Por favor ingrese el campo vacío");
		alertaVacia.show();
	}

	public void limpiar() {
		// Clearing is skipped when the box is already empty.
		if(textbox.size() >0) {
			textbox.limpiar();
		}
	}

	@Override
	public void home() {

	}
}
