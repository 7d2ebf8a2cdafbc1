/*
 * Callback interface that receives ApiNotificacionesEvent instances through eventOcurred.
 */
package com.telvenex.event;

import java.util.EventListener;

public interface ApiNotificacionesEventListener extends EventListener {
    public void eventOcurred(ApiNotificacionesEvent e);
}
