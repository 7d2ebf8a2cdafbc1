/*
 * Contact picker. onCreate starts a CursorLoader over the device's phone data rows, sorted by
 * display name, with this activity as the loader callback. onLoadFinished builds a
 * CustomContactAdapter from the cursor plus a ContactoTelf list copied from it by
 * cursorToArrayNombre, sets it on the sticky-header list and only then attaches the search box's
 * filter. onItemClick reads the tapped row from the adapter's cursor and sends its name, number
 * and photo URI as extras to ContactoActivity.
 */
package com.telvenex.Actividades;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.telvenex.Adaptadores.CustomContactAdapter;
import com.telvenex.Contactos.ContactoActivity;
import com.telvenex.Contactos.ContactoTelf;
import com.telvenex.R;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MainBase extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>,AdapterView.OnItemClickListener {

    CustomContactAdapter adapter;
    EditText inputSearch;

    Singleton singleton;
    Titulo titulo;

    StickyListHeadersListView lstContact;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_base);

        inputSearch = (EditText)findViewById(R.id.editText);
        lstContact = (StickyListHeadersListView)findViewById(R.id.lstContacts);

        // Loader id 1 with no arguments. The callbacks are this activity, so onCreateLoader and
        // onLoadFinished below serve it.
        getSupportLoaderManager().initLoader(1,null,MainBase.this);
        singleton= (Singleton) getApplication();
        titulo = (Titulo) findViewById(R.id.tituloContactos);
        titulo.setText("Contactos");
        titulo.ocultar_menu();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Uri contentUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        // A null projection returns every column, which the code below relies on for MIMETYPE,
        // TYPE, NUMBER, DISPLAY_NAME and PHOTO_URI. The phone table has one row per number, so a
        // contact with two numbers appears twice.
        return new CursorLoader(this, contentUri, null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC ");
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor data) {
        // Rewinds the cursor before handing it over. cursorToArrayNombre rewinds it again and
        // walks it to the end.
        data.moveToFirst();
        adapter = new CustomContactAdapter(this, data, cursorToArrayNombre(data));
        lstContact.setAdapter(adapter);

        // Each keystroke refilters the adapter with the box's whole current text.
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // When user changed the Text
                adapter.getFilter().filter(arg0.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Positions the adapter's own cursor on the tapped row. numero is filled only for home, mobile
     * and work phone types and stays empty for any other type.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CustomContactAdapter c = (CustomContactAdapter)parent.getAdapter();
        Cursor crsr = c.getCursor();
        String numero="";
        if(crsr.moveToPosition(position)){
            String type=crsr.getString(crsr.getColumnIndex(ContactsContract.Data.MIMETYPE));
            if (type.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                int phoneType = crsr.getInt(crsr.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                switch (phoneType) {
                    case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                        numero = crsr.getString(crsr.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        break;
                    case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                        numero = crsr.getString(crsr.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        break;
                    case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                        numero = crsr.getString(crsr.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        break;
                }
            }
        }


        System.out.println("N\u00famero: "+numero);
        Intent intent = new Intent(MainBase.this,ContactoActivity.class);
        Bundle b = new Bundle();
        // The extras read NUMBER straight from the row, so ContactoActivity receives the number
        // whatever its phone type.
        b.putString("nombre", crsr.getString(crsr.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)));
        b.putString("numero", crsr.getString(crsr.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
        b.putString("foto", crsr.getString(crsr.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)));
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Copies the name, number and photo URI of every row into ContactoTelf objects, in the
     * cursor's name order. An empty cursor gives an empty list. The cursor is left past its last
     * row, and the photo URI can be null for contacts without a picture.
     */
    public ArrayList<ContactoTelf> cursorToArrayNombre(Cursor cursor){
        ArrayList<ContactoTelf> listaContact = new ArrayList<>();
        String nombre="", telefono="", path="";
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            nombre = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            telefono = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            path =cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
            listaContact.add(new ContactoTelf(nombre,telefono,path));
            cursor.moveToNext();
        }
        // The two sizes always match, because one entry is added per row.
        System.out.println("Size lista y cursor: "+cursor.getCount()+" "+ listaContact.size());
        return listaContact;
    }
}
