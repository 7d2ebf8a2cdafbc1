/*
 * Starts the jPOS Q2 container once through a lazily created shared instance, then waits five
 * seconds before getInstance returns.
 */
package com.telvenex.jpos;

import org.jpos.iso.ISOUtil;
import org.jpos.q2.Q2;

public class JPOSQ2 {

    private static JPOSQ2 instance=null;

    public JPOSQ2() {
        startQ2();
        ISOUtil.sleep(5*1000L);
    }

    public static void startQ2(){
        Q2 q2 = new Q2();
        q2.start();
        System.out.println("Starting Deployment");
    }


    public static JPOSQ2 getInstance(){
        if(instance==null)
            instance = new JPOSQ2();
        return instance;
    }

}
