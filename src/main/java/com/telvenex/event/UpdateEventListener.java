/*
 * Callback interface that receives UpdateEvent instances through eventOcurred.
 */
package com.telvenex.event;

import java.util.EventListener;

public interface UpdateEventListener extends EventListener {
    public void eventOcurred(UpdateEvent e);
}
