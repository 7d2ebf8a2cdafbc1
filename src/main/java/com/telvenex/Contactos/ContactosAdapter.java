/*
 * Binds phone-contact cursor rows to list items showing each display name, and turns a tap on an
 * item into a ContactoItemEvent for registered listeners. The adapter keeps its own cursor
 * reference and moves it to the row position before reading. A tap first stores the row's id,
 * display name, lookup key and lookup Uri in fields, then dispatches. Listeners such as
 * ContactosActivity therefore read nombre and the cursor's number column while the cursor points
 * at the tapped row.
 */
package com.telvenex.Contactos;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.event.EventListenerList;

public class ContactosAdapter extends SimpleCursorAdapter{
    long mContactId;
    String mContactKey;
    Uri mContactUri;

    String nombre="";

    Context context;
    Cursor cursor;
    EventListenerList listeners;
    LayoutInflater inflater;

    public ContactosAdapter(  Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context,layout, c, from, to);
        this.context = context;
        this.cursor  = c;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listeners = new EventListenerList();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        cursor.moveToPosition(position);

        View view =  convertView;
        if (view == null) {
            cursor.moveToPosition(position);
            view = inflater.inflate(R.layout.activity_contactos_item, parent, false);
        }

        // Recycled views are rebound to the current position
        TextView nombreContacto = (TextView) view.findViewById(R.id.contacto_item_name);
        nombreContacto.setText(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getView for other rows moves the shared cursor, so it is repositioned to this
                // row's captured position before reading.
                cursor.moveToPosition(position);
                System.out.println("OK");
                mContactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                nombre = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                mContactKey = cursor.getString(cursor.getColumnIndex("lookup"));
                mContactUri = ContactsContract.Contacts.getLookupUri(mContactId, mContactKey);
                // Inside the anonymous listener, this is the OnClickListener, so that object
                // becomes the event source.
                dispatchEvent(new ContactoItemEvent(this, mContactKey));
            }
        });

        return view;
    }

    public void addEventListener(ContactoItemEventListener  listener)      {
        listeners.add(ContactoItemEventListener.class, listener);
    }

    public void removeEventListener(ContactoItemEventListener  listener)   {
        listeners.remove(ContactoItemEventListener.class,listener);
    }

    public void dispatchEvent(ContactoItemEvent evt){
        Object[] listenerList = listeners.getListenerList();
        // The lookup set by the caller is replaced with the key stored by the latest tap.
        evt.lookup = this.mContactKey;
        // EventListenerList stores class and listener in pairs, hence the step of two.
        for ( int i=0; i<listenerList.length; i+=2) {
            if ( listenerList[i] == ContactoItemEventListener.class) {
                ((ContactoItemEventListener)listenerList[i+1]).eventOcurred(evt);
            }
        }
    }
}
