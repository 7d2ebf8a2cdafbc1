/*
 * Stand-in for the device (stubs/host, not part of the app): the start command of README. Starts
 * the stand-in operator (StandInRule: IsoHost and HttpHost on one Ledger, free ports on 127.0.0.1,
 * the settings row's hosts pointed at them) and does Android's part under Robolectric: starts the
 * manifest's launcher activity, SplashScreenActivity, follows the Intent it starts and says which
 * screen it reached. Run as a test, under a name surefire leaves out of `mvn test`:
 *   mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.telvenex.stub;

import com.telvenex.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in host: ISO-8583 on 127.0.0.1:" + standIn.iso.getPort()
                + ", HTTP on 127.0.0.1:" + standIn.http.getPort() + ", activation PIN " + Ledger.DEFAULT_ACTIVATION_PIN);
        System.out.println("Screen reached: " + StandInRule.iniciar().getClass().getName());
    }
}
