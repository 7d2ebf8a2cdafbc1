/*
 * Callback interface that receives AppDBEvent instances through eventOcurred.
 */
package com.telvenex.event;

import java.util.EventListener;

public interface AppDBEventListener extends EventListener {
    public void eventOcurred(AppDBEvent e);
}
