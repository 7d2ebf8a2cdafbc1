/*
 * Callback interface that receives CheckBoxEvent instances through eventOcurred.
 */
package com.telvenex.event;

import java.util.EventListener;

public interface CheckBoxEventListener extends EventListener {
    public void eventOcurred(CheckBoxEvent e);
}
