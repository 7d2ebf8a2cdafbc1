/*
 * Callback interface that receives TecladoEvent instances through eventOcurred.
 */
package com.telvenex.event;

import java.util.EventListener;

public interface TecladoEventListener extends EventListener {

    public void eventOcurred(TecladoEvent e);
}
