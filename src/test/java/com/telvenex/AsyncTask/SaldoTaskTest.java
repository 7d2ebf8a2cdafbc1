package com.telvenex.AsyncTask;

import static org.junit.Assert.assertEquals;

import com.telvenex.StandInRule;
import com.telvenex.tipo.RecargaTipoResponse;
import com.telvenex.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J4/J20: the point of sale's balance over ISO, as the balance cards show it. */
@RunWith(RobolectricTestRunner.class)
public class SaldoTaskTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private String saldo() throws InterruptedException {
        RecargaTipoResponse[] result = new RecargaTipoResponse[1];
        SaldoTask task = new SaldoTask(standIn.singleton.getBaseContext());
        task.addEventListener(event -> result[0] = event.response);
        task.execute();
        StandInRule.await(() -> result[0] != null);
        return Utils.moneyFormat(result[0].getSaldo());
    }

    @Test
    public void theBalanceAfterASaleIsShown() throws InterruptedException {
        standIn.ledger.sell("100", "1234", "u1", "recarga", "movistar", "1", "04141111111", 2550);
        assertEquals("974,50", saldo());
    }

    @Test
    public void aRefusedRequestShowsNoBalance() throws InterruptedException {
        standIn.singleton.setPinSeguridad("9999");
        assertEquals("0,00", saldo());
    }
}
