/*
 * Registers a Robolectric content provider under the contacts authority whose query returns a
 * two-row MatrixCursor. The test then walks from the number screen to the contacts list, narrows
 * it with a search, opens one contact's detail and taps its number back. It checks the list's
 * section header and the count after filtering. It also checks that the formatted number returns
 * to NumeroActivity with only its digits, and that accepting it stores the number on the singleton
 * and opens MontoActivity. The provider's cursor is assigned right after setupContentProvider
 * returns, before any screen queries it.
 */
package com.telvenex.Actividades;

import static com.telvenex.StandInRule.await;
import static com.telvenex.StandInRule.siguiente;
import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class J06ContactosTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * J6: the number screen's contacts button lists the phone's contacts under their initials; a
     * search narrows them, a contact opens its detail, and its number comes back into the number
     * screen, digits only, ready to go on to the amount.
     */
    @Test
    public void aPickedContactsNumberComesBackToTheNumberScreen() throws Exception {
        HomeActivity home = standIn.activar();
        // Columns follow the Phone table. The two numbers are written in different formats, so the
        // digit stripping is exercised on parentheses, dashes and spaces.
        MatrixCursor contactos = new MatrixCursor(new String[]{Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER,
                Phone.PHOTO_URI, Phone.MIMETYPE, Phone.TYPE});
        contactos.addRow(new Object[]{1, "Ana Perez", "0414-555-1234", null, Phone.CONTENT_ITEM_TYPE, Phone.TYPE_MOBILE});
        contactos.addRow(new Object[]{2, "Beto Diaz", "(0424) 555 9876", null, Phone.CONTENT_ITEM_TYPE, Phone.TYPE_HOME});
        // setupContentProvider creates and registers the provider for ContactsContract.AUTHORITY;
        // setting its cursor here puts the rows in place before the list screen asks for them.
        Robolectric.setupContentProvider(Contactos.class, ContactsContract.AUTHORITY).cursor = contactos;

        NumeroActivity numero = J05VentaTest.numero(J05VentaTest.recargaDelMenu(home));
        numero.findViewById(R.id.btnContactos).performClick();
        MainBase lista = (MainBase) siguiente();
        // The list's adapter is not there at once after the screen starts, so await polls until it
        // is set.
        await(() -> lista.adapter != null);
        assertEquals(2, lista.adapter.getCount());
        // Header 0 shows the initial of the first row's name, "A".
        assertEquals("A", texto(lista.adapter.getHeaderView(0, null, null), R.id.header_text));

        ((EditText) lista.findViewById(R.id.editText)).setText("bet");
        await(() -> lista.adapter.getCount() == 1);
        // The one remaining row's view is built and clicked directly to open its detail screen.
        lista.adapter.getView(0, null, null).performClick();
        View detalle = siguiente().findViewById(R.id.tvContactNumber);
        assertEquals("(0424) 555 9876", ((TextView) detalle).getText().toString());
        // Tapping the shown number sends it back toward the number screen.
        detalle.performClick();

        numero = (NumeroActivity) siguiente();
        // Only digits are kept: "(0424) 555 9876" becomes "04245559876".
        assertEquals("04245559876", numero.textbox.getText());
        numero.findViewById(R.id.tecladoButtonAceptar).performClick();
        assertEquals(MontoActivity.class, siguiente().getClass());
        // Accepting stores the cleaned number on the singleton, not the formatted one.
        assertEquals("04245559876", standIn.singleton.getNumero());
    }

    /** The phone's contacts: the phone numbers' table, sorted by name. */
    public static class Contactos extends ContentProvider {
        /**
         * Package-private so the test can set it after registration; it stays null until then.
         */
        Cursor cursor;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String orden) {
            // Only Phone.CONTENT_URI gets rows, and any other uri gets null. Projection, selection
            // and order are ignored, so rows come back in the order they were added, which is
            // already by name.
            return Phone.CONTENT_URI.equals(uri) ? cursor : null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The write methods change nothing and report nothing done, since the test only reads
            // contacts.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Reads a text view found inside the given view, such as the list's section header.
     */
    private static String texto(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
