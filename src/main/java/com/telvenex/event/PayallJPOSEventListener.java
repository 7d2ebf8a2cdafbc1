/*
 * Callback interface that receives PayallJPOSEvent instances through eventOcurred.
 */
package com.telvenex.event;

import java.util.EventListener;

public interface PayallJPOSEventListener extends EventListener {
    public void eventOcurred(PayallJPOSEvent e);
}
