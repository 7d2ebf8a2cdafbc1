/*
 * Callback interface that receives TextBoxEvent instances through eventOcurred.
 */
package com.telvenex.event;

import java.util.EventListener;

public interface TextBoxEventListener extends EventListener {

    public void eventOcurred(TextBoxEvent e);
}
