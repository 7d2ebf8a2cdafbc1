package com.telvenex.AsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.StandInRule;
import com.telvenex.document.CompraTipoRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompraC2PTaskTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** J10: the C2P purchase the form left in the Singleton is sent, credited, and its result shown. */
    @Test
    public void sendsThePurchaseAndShowsTheResult() throws Exception {
        standIn.activar();
        CompraTipoRequest request = new CompraTipoRequest();
        request.setIdPV(standIn.singleton.getIdPV());
        request.setMontoDouble(50.25);
        request.setBanco("0102");
        request.setNacionalidad("V");
        request.setDocumento("12345678");
        request.setTelefono("04141234567");
        request.setToken("ABCD1234");
        standIn.singleton.setCompraRequest(request);

        CompraC2PTask activity = Robolectric.buildActivity(CompraC2PTask.class).setup().get();
        TextView resultado = activity.findViewById(R.id.tvResult);
        StandInRule.await(() -> resultado.getVisibility() == View.VISIBLE);

        assertTrue(resultado.getText().toString(),
                resultado.getText().toString().startsWith("Compra registrada con exito Compra aprobada"));
        assertEquals("Exitosa", standIn.singleton.getEstatusCompra());
        assertEquals(100000 + 5025, standIn.ledger.getBalance());
    }

    /** J10: with the operator API down the purchase is shown as failed and nothing is credited. */
    @Test
    public void withTheServerDownThePurchaseFails() throws Exception {
        standIn.activar();
        CompraTipoRequest request = new CompraTipoRequest();
        request.setIdPV(standIn.singleton.getIdPV());
        request.setMontoDouble(50.25);
        standIn.singleton.setCompraRequest(request);
        standIn.http.stop();

        CompraC2PTask activity = Robolectric.buildActivity(CompraC2PTask.class).setup().get();
        TextView resultado = activity.findViewById(R.id.tvResult);
        StandInRule.await(() -> resultado.getVisibility() == View.VISIBLE);

        assertTrue(resultado.getText().toString(),
                resultado.getText().toString().startsWith("La compra no pudo ser registrada"));
        assertEquals("Fallida", standIn.singleton.getEstatusCompra());
        assertEquals(100000, standIn.ledger.getBalance());
    }
}
