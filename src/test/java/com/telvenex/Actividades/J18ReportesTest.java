/*
 * Checks the sales reports against sales made through the app's own sending path. activar gets the
 * Singleton ready and preparar puts a sale in it. vender, enviar and venderSinRespuesta then send
 * that sale. Depending on the helper, it ends approved or refused, left unanswered in the log, or
 * deferred behind a host that never replies. fechar moves a logged sale to another day, and the
 * tests then open each report and compare its total line, filters, rows, deletions and resends.
 */
package com.telvenex.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvenex.Item;
import com.telvenex.R;
import com.telvenex.StandInRule;
import com.telvenex.db.Android.SQLite.DiferidasCursorAdapter;
import com.telvenex.db.Android.SQLite.SQLitePayall;
import com.telvenex.db.Android.SQLite.SQLiteTransaccion;
import com.telvenex.utils.PayallJPOS;
import com.telvenex.utils.Singleton;

import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J18: the sales reports over the transaccion log, filled by sales made through PayallJPOS. */
@RunWith(RobolectricTestRunner.class)
public class J18ReportesTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Set by activar; every sending or querying helper uses it, so activar comes first in each
     * test.
     */
    private Singleton singleton;

    /** Activated, and on OperadorasActivity (as a sale starts), which loads the catalogue and ISO texts. */
    private void activar() throws Exception {
        // Opening OperadorasActivity from Home's featured header loads the catalogue and ISO texts
        // that preparar and the sends rely on.
        standIn.activar().findViewById(R.id.destacadosHeaderView).performClick();
        StandInRule.siguiente();
        singleton = standIn.singleton;
    }

    /** The sale in progress, as the sale screens leave it in the Singleton. */
    private void preparar(String operador, String numero, double monto, String pin) {
        // Takes the first entry of list 0 whose title equals operador; get throws
        // NoSuchElementException when none does. The entry's first service is used.
        Item ente = singleton.getItemsOperador(0).stream().filter(i -> i.getTitle().equals(operador)).findFirst().get();
        singleton.setEnte(ente);
        singleton.setServicio(singleton.getServicios(ente.getId()).get(0));
        singleton.setNumero(numero);
        singleton.setMonto(monto);
        singleton.setPinSeguridad(pin);
    }

    /** A fast-mode sale (Singleton.recargar: PayallJPOS, then the row updated). */
    private void vender(String operador, String numero, double monto, String pin) throws Exception {
        preparar(operador, numero, monto, pin);
        // A toast count higher than the one taken here marks the end of Singleton.recargar's sale.
        int avisos = ShadowToast.shownToastCount();
        singleton.recargar();
        StandInRule.await(() -> ShadowToast.shownToastCount() > avisos);
    }

    /** A sale to a host that takes the request and closes without answering: deferred. */
    private void venderSinRespuesta(String operador, String numero, double monto) throws Exception {
        // Port 0 asks the OS for a free port. The thread takes one connection, reads up to 256
        // bytes of the request and closes without answering, which leaves the sale deferred.
        try (ServerSocket host = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket s = host.accept()) {
                    s.getInputStream().read(new byte[256]);
                } catch (Exception ignored) {
                }
            }).start();
            singleton.setPort(host.getLocalPort());
            vender(operador, numero, monto, "1234");
        }
        singleton.setPort(standIn.iso.getPort());
    }

    /** A sale sent and never answered in the log (the app stopped before the reply). */
    private void enviar(String numero, double monto) throws Exception {
        preparar("movistar", numero, monto, "1234");
        int ventas = standIn.ledger.getSales().size();
        // PayallJPOS runs alone, without the row update that recargar adds, so the ledger approves
        // the sale while the log keeps it as sent but unanswered.
        new PayallJPOS(singleton).execute();
        StandInRule.await(() -> standIn.ledger.getSales().size() > ventas);
    }

    /** Moves the logged sale of numero to days from today, at 15:30. */
    private void fechar(String numero, int dias) {
        // For example, dias -1 gives yesterday at 15:30:00.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dias);
        c.set(Calendar.HOUR_OF_DAY, 15);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);
        // Every row with that number gets the new fecha_out, in yyyy-MM-dd HH:mm:ss with
        // Locale.ROOT so the digits stay ASCII.
        SQLitePayall.getInstance(singleton).getWritableDatabase().execSQL(
                "UPDATE transaccion SET fecha_out = ? WHERE telefono = ?",
                new Object[]{new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(c.getTime()), numero});
    }

    private static String texto(Activity report, int id) {
        return ((TextView) report.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs the main looper's pending tasks so that a report's reload after a change has
        // finished before its total is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the date days from today on the picker that the date field opens. */
    private static void elegirFecha(Activity report, int campo, int dias) {
        report.findViewById(campo).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dias);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Accepting the picker sets the field and reloads the report, and idle lets that reload
        // run.
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void elegirOperador(Activity report, String operador) {
        Spinner spinner = report.findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Compares each item to the operator name; if none matches, the selection and the
            // report stay as they were.
            if (spinner.getItemAtPosition(i).equals(operador)) {
                spinner.setSelection(i);
            }
        }
        idle();
    }

    @Test
    public void eachReportListsItsSalesFromTheHub() throws Exception {
        activar();
        vender("movistar", "04141111111", 10, "1234");
        vender("digitel", "04121111111", 20, "1234");
        // PIN 9999 makes this 30 sale a refused one.
        vender("movistar", "04142222222", 30, "9999");
        enviar("04143333333", 40);
        venderSinRespuesta("movistar", "04144444444", 50);

        ConsultasActivity hub = Robolectric.buildActivity(ConsultasActivity.class).setup().get();
        int[] botones = {R.id.consultaVentasDiarias, R.id.consultaVentasEnviadas, R.id.consultaRecargasFallidas,
                R.id.consultaVentasFechas, R.id.consultaVentasDiferidas};
        int[] totales = {R.id.total, R.id.total, R.id.totalFallidas, R.id.totalVef, R.id.totalDiferidas};
        // The three arrays line up by index as hub button, total view and expected line. Daily
        // counts the approved 10+20 as 2 sales, 30.0; sent has the unanswered 40; failed has the
        // 30 with PIN 9999. By dates counts today's approved 10+20 again, and deferred has the 50
        // whose host never replied.
        String[] esperados = {"2 ventas, total Bs. 30.0", "1 ventas, total Bs. 40.0", "1 ventas, total Bs. 30.0",
                "2 ventas, total Bs. 30.0", "1 ventas, total Bs. 50.0"};
        for (int i = 0; i < botones.length; i++) {
            TextView boton = hub.findViewById(botones[i]);
            boton.performClick();
            Activity report = StandInRule.siguiente();
            idle();
            // Each report's title repeats the text of the hub button that opened it.
            assertEquals(boton.getText().toString(), texto(report, R.id.tituloText));
            assertEquals(esperados[i], texto(report, totales[i]));
        }
    }

    @Test
    public void theDailyReportFiltersByDayAndOperatorAndShowsARow() throws Exception {
        activar();
        vender("movistar", "04141111111", 10, "1234");
        vender("digitel", "04121111111", 20, "1234");
        vender("movistar", "04142222222", 30, "1234");
        // The 30 sale moves to yesterday, so today holds 10 and 20, two sales for 30.0.
        fechar("04142222222", -1);
        VentasDiariasActivity report = Robolectric.buildActivity(VentasDiariasActivity.class).setup().get();
        idle();
        assertEquals("2 ventas, total Bs. 30.0", texto(report, R.id.total));

        // The operator filter is kept when the date changes: digitel today gives 20.0, digitel
        // yesterday none, movistar yesterday the moved 30.0 sale.
        elegirOperador(report, "digitel");
        assertEquals("1 ventas, total Bs. 20.0", texto(report, R.id.total));
        elegirFecha(report, R.id.fechaVen, -1);
        assertEquals("0 ventas, total Bs. 0.0", texto(report, R.id.total));
        elegirOperador(report, "movistar");
        assertEquals("1 ventas, total Bs. 30.0", texto(report, R.id.total));

        ListView lista = report.findViewById(R.id.listaVentasDia);
        // Position 1 is the first sale under the header; its detail dialog shows the number, the
        // response code and its text, and the 15:30:00 time set by fechar.
        lista.performItemClick(null, 1, 1);
        Dialog detalle = ShadowDialog.getLatestDialog();
        assertEquals("04142222222", ((TextView) detalle.findViewById(R.id.numText)).getText().toString());
        assertEquals("00    Aprobada", ((TextView) detalle.findViewById(R.id.codrText)).getText().toString());
        assertTrue(((TextView) detalle.findViewById(R.id.fechaText)).getText().toString().endsWith(" 15:30:00"));
    }

    /** The day reports' pickers go back to this year after a day of the last one. */
    @Test
    public void aDayOfLastYearCanBeLeftForToday() throws Exception {
        activar();
        vender("movistar", "04141111111", 10, "1234");
        enviar("04143333333", 40);
        for (Activity report : new Activity[]{Robolectric.buildActivity(VentasDiariasActivity.class).setup().get(),
                Robolectric.buildActivity(VentasEnviadasActivity.class).setup().get()}) {
            idle();
            String hoy = texto(report, R.id.total);
            assertTrue(hoy.startsWith("1 "));
            // 400 days back is always in the previous year; that day has no sales, and picking
            // today again must restore the first total.
            elegirFecha(report, R.id.fechaVen, -400);
            assertEquals("0 ventas, total Bs. 0.0", texto(report, R.id.total));
            elegirFecha(report, R.id.fechaVen, 0);
            assertEquals(hoy, texto(report, R.id.total));
        }
    }

    @Test
    public void theDateRangeKeepsItsEndWhenTheOperatorChanges() throws Exception {
        activar();
        String[] numeros = {"04141111111", "04142222222", "04121111111", "04143333333"};
        String[] operadores = {"movistar", "movistar", "digitel", "movistar"};
        int[] dias = {0, -1, -2, -5};
        for (int i = 0; i < numeros.length; i++) {
            // 10 << i gives 10, 20, 40 and 80, dated today, -1, -2 and -5 days.
            vender(operadores[i], numeros[i], 10 << i, "1234");
            fechar(numeros[i], dias[i]);
        }
        VentasFechasActivity report = Robolectric.buildActivity(VentasFechasActivity.class).setup().get();
        idle();
        // The range starts as today alone: one sale of 10.0.
        assertEquals("1 ventas, total Bs. 10.0", texto(report, R.id.totalVef));

        elegirFecha(report, R.id.fechaVefIni, -3);
        // From day -3 to today counts 10+20+40, three sales for 70.0; the -5 sale stays out.
        assertEquals("3 ventas, total Bs. 70.0", texto(report, R.id.totalVef));
        elegirFecha(report, R.id.fechaVefFin, -1);
        // With the end moved to -1, it counts 20+40 = 60.0.
        assertEquals("2 ventas, total Bs. 60.0", texto(report, R.id.totalVef));
        elegirOperador(report, "movistar");
        // Filtering movistar keeps the -1 end, leaving only the 20 sale.
        assertEquals("1 ventas, total Bs. 20.0", texto(report, R.id.totalVef));
    }

    @Test
    public void deferredSalesAreDeletedOrSentAgain() throws Exception {
        activar();
        venderSinRespuesta("movistar", "04141111111", 10);
        venderSinRespuesta("digitel", "04121111111", 20);
        // The list is newest first by time of day; the movistar sale is put later, as both may fall in one second.
        SQLitePayall.getInstance(singleton).getWritableDatabase().execSQL(
                "UPDATE transaccion SET hora_out = ? WHERE telefono = ?", new Object[]{"23:59:59", "04141111111"});
        VentasDiferidasActivity report = Robolectric.buildActivity(VentasDiferidasActivity.class).setup().get();
        assertEquals("2 ventas, total Bs. 30.0", texto(report, R.id.totalDiferidas));

        // Position 1 is the newest row, the movistar 10 sale; once confirmed, deleting it leaves
        // the digitel 20.
        marcar(report, 1);
        report.findViewById(R.id.eliminarIm).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1 ventas, total Bs. 20.0", texto(report, R.id.totalDiferidas));

        marcar(report, 1);
        // The remaining sale is resent through procesarConfirmacion and its confirmation. It
        // becomes the ledger's first sale, approved with 00, because the deferred sends never
        // reached the ledger.
        report.procesarConfirmacion();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInRule.await(() -> texto(report, R.id.totalDiferidas).startsWith("0 "));
        assertEquals("04121111111", standIn.ledger.getSales().get(0).numero);
        assertEquals("00", standIn.ledger.getSales().get(0).codigo);
        VentasDiariasActivity diarias = Robolectric.buildActivity(VentasDiariasActivity.class).setup().get();
        idle();
        // Once resent, the sale counts in the daily report.
        assertEquals("1 ventas, total Bs. 20.0", texto(diarias, R.id.total));
    }

    @Test
    public void theCursorListKeepsTheCheckedSaleWhenRowsAreBoundAgain() throws Exception {
        activar();
        venderSinRespuesta("movistar", "04141111111", 10);
        venderSinRespuesta("digitel", "04121111111", 20);
        ListView lista = new ListView(singleton);
        DiferidasCursorAdapter adapter = new DiferidasCursorAdapter(singleton, SQLiteTransaccion.getTransaccionesDiferidas());
        // Here position 0 is the first cursor row, with no header, since the adapter is used on
        // its own.
        View fila = adapter.getView(0, null, lista);
        CharSequence marcada = ((TextView) fila.findViewById(R.id.id_transaccionDiferida)).getText();
        fila.findViewById(R.id.checkDiferida).performClick();
        // Binding row 1 into a new view must leave the checked id alone, and binding row 1 into
        // the checked view must show it unchecked, so the check follows the sale rather than the
        // recycled view.
        adapter.getView(1, null, lista);
        assertEquals(marcada.toString(), adapter.getIdTransaccion());
        adapter.getView(1, fila, lista);
        assertFalse(((CheckBox) fila.findViewById(R.id.checkDiferida)).isChecked());
    }

    /** Ticks the checkbox of the list row at position (1 = the first under the header). */
    private static void marcar(Activity report, int position) {
        ListView lista = report.findViewById(R.id.listaVentasDiferidas);
        // The row is bound into a new view and its checkbox clicked; the adapter, not the view,
        // keeps the checked sale, as the last test checks.
        lista.getAdapter().getView(position, null, lista).findViewById(R.id.checkDiferida).performClick();
    }
}
