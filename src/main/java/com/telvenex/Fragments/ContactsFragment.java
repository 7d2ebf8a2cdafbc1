/*
 * Holds a contacts list screen. It inflates its layout and declares a cursor loader and list-click
 * callbacks. In the shown code, onCreateLoader returns null, the load and reset callbacks do
 * nothing, and the list, adapter and contact fields are never assigned.
 */
package com.telvenex.Fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvenex.R;

public class ContactsFragment extends Fragment
    implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener{

    long contactId;
    String contactKey;
    Uri contactUri;
    ListView contactsList;

    /**
     * SimpleCursorAdapter pairs these view ids with FROM_COLUMNS by index. So the contact's
     * display name would go into text1.
     */
    private static final int[] TO_IDS = {
            android.R.id.text1
    };

    private static final String[] FROM_COLUMNS = {
            ContactsContract.Data.DISPLAY_NAME
    };

    private SimpleCursorAdapter cursorAdapter;

    /**
     * Android needs a public no-argument constructor to recreate a fragment after a configuration
     * change.
     */
    public ContactsFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.contacts_list_fragment, container, false);
        return rootView;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // No Loader is built here, so no cursor is produced.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
