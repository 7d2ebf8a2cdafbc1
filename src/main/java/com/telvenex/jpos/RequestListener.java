/*
 * Passes each incoming ISO 8583 request to the MUX registered as mux.payall-mux and sends any
 * reply back through the source that delivered the request.
 */
package com.telvenex.jpos;

import java.io.IOException;

import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISORequestListener;
import org.jpos.iso.ISOSource;
import org.jpos.iso.MUX;
import org.jpos.util.NameRegistrar;

public class RequestListener implements ISORequestListener {
    @Override
    public boolean process(ISOSource source, ISOMsg msg) {
        try {

            // The request call blocks for up to 90000 ms. A null result means no reply came in
            // that time, so nothing is sent back.
            ISOMsg reply = ((MUX) NameRegistrar.getIfExists("mux.payall-mux")).request(msg, 90000);
            if (reply != null) {
                System.out.println(new String(reply.pack()));
                source.send(reply);
            }
        } catch (ISOException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
