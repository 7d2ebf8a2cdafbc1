package com.kotlin.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvenex.StandInRule;
import com.telvenex.document.CompraApiResponse;
import com.telvenex.document.CompraTipoRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10: the C2P purchase of the request CompraC2PForm leaves in the Singleton. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Before
    public void request() {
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

    private CompraApiResponse compra() throws InterruptedException {
        CompraApiResponse[] result = new CompraApiResponse[1];
        ApiClient.compraC2P(standIn.singleton, response -> result[0] = response);
        StandInRule.await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void anApprovedPurchaseCreditsTheBalance() throws InterruptedException {
        assertTrue(compra().getSuccess());
        assertEquals(100000 + 15050, standIn.ledger.getBalance());
    }

    @Test
    public void withTheServerDownThePurchaseFails() throws InterruptedException {
        standIn.http.stop();
        CompraApiResponse response = compra();
        assertFalse(response.getSuccess());
        assertEquals(100000, standIn.ledger.getBalance());
    }
}
