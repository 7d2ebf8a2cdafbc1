/*
 * Callback interface that receives PayallEvent instances through eventOcurred.
 */
package com.telvenex.event;

import java.util.EventListener;

public interface PayallEventListener extends EventListener {

    public void eventOcurred(PayallEvent e);
}
