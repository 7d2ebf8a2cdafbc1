package com.telvenex.Contactos;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvenex.R;

public class ContactosActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener{

    // Defines a string to contain the selection requirement
    private String mSearchString;
    // Declares an array to contain selection arguments
    private String[] mSelectionArgs = { mSearchString };

    // This is the select criteria
    private static final String SELECTION = "has_phone_number>0";

    // Defines an array that contains column names to move from
    // the Cursor to the ListView.
    private final static String[] FROM_COLUMNS = {
            ContactsContract.Contacts.DISPLAY_NAME
                            };
    // Defines an array that contains resource ids for the layout views
    // that get the Cursor column contents.
    private final static int[] TO_IDS = {
            R.id.contacto_item_name

    };
    // Defines a constant that identifies the loader
    private static final int CONTACTO_LOADER_ID=0;


    // An adapter that binds the result Cursor to the ListView
    private ContactosAdapter mCursorAdapter;

    //Identifica una lista en el layout
    ListView mContactsList;

    // Data of the selected contact
    Uri mContactUri;
    String mContactKey;
    long mContactId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactos);


        mContactsList = (ListView) findViewById(R.id.contactos_lista);

        // Initializes the loader
        getLoaderManager().initLoader(CONTACTO_LOADER_ID, null, this);
    }

    // Called when a new Loader needs to be created
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // SQLite uses the % character as a wildcard, so the selection argument is the search
        // string with a % character before and after it.
        mSelectionArgs[0] = "%" + mSearchString + "%";
        // Starts the query
        return new CursorLoader(
                this,   // Parent activity context
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,        // Table to query
                null,     // Projection to return
                null,            // No selection clause
                null,            // No selection arguments
                null             // Default sort order
        );

    }



    // Called when a previously created loader has finished its load
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Put the result Cursor in the adapter for the ListView
        mCursorAdapter = new ContactosAdapter(
                this,                // Current context
                R.layout.activity_contactos_item,
                cursor,
                FROM_COLUMNS,
                TO_IDS
        );

        mCursorAdapter.addEventListener(new ContactoItemEventListener() {
            public void eventOcurred(ContactoItemEvent evt){
                System.out.println("evento");
                Intent i;
                i= new Intent(ContactosActivity.this, ContactoActivity.class);
                Bundle b = new Bundle();
                b.putString("lookup", evt.lookup);
                b.putString("nombre", mCursorAdapter.nombre);
                b.putString("numero", mCursorAdapter.cursor.getString(mCursorAdapter.cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                i.putExtras(b);
                startActivity(i);
            }
        });


        mContactsList.setAdapter(mCursorAdapter);

        mContactsList.setOnItemClickListener(this);


        mCursorAdapter.swapCursor(cursor);

    }


    // Called when a previously created loader is reset, making the data unavailable
    public void onLoaderReset(Loader<Cursor> loader) {
        // Delete the reference to the existing Cursor
        mCursorAdapter.swapCursor(null);
    }



    @Override
    public void onItemClick(AdapterView<?> listView, View v, int position, long id) {
        System.out.println("OK");
    }



}
