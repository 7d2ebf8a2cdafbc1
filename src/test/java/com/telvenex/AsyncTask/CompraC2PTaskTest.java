package com.telvenex.AsyncTask;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.telvenex.Escenario;
import com.telvenex.R;
import com.telvenex.StandInRule;
import com.telvenex.document.CompraTipoRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J10: the C2P purchase of the request CompraC2PForm leaves in the Singleton (ApiClient.compraC2P). */
@RunWith(RobolectricTestRunner.class)
public class CompraC2PTaskTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Before
    public void request() throws Exception {
        Escenario.catalogo(standIn.singleton);
        CompraTipoRequest request = new CompraTipoRequest();
        request.setIdPV(standIn.singleton.getIdPV());
        request.setMontoDouble(150.5);
        request.setBanco("0102");
        request.setNacionalidad("V");
        request.setDocumento("12345678");
        request.setTelefono("04141234567");
        request.setToken("87654321");
        standIn.singleton.setCompraRequest(request);
    }

    private String compra() throws InterruptedException {
        CompraC2PTask activity = Robolectric.buildActivity(CompraC2PTask.class).setup().get();
        TextView resultado = activity.findViewById(R.id.tvResult);
        StandInRule.await(() -> resultado.length() > 0);
        return resultado.getText().toString();
    }

    @Test
    public void anApprovedPurchaseCreditsTheBalance() throws InterruptedException {
        assertEquals("Compra registrada con exito Compra aprobada, referencia 100001", compra());
        assertEquals(100000 + 15050, standIn.ledger.getBalance());
    }

    @Test
    public void withTheServerDownThePurchaseFails() throws InterruptedException {
        standIn.http.stop();
        assertEquals("La compra no pudo ser registrada", compra().substring(0, 32));
        assertEquals(100000, standIn.ledger.getBalance());
    }
}
