/*
 * Event that carries a position index and the new checked state of a checkbox from its source.
 */
package com.telvenex.event;

import java.util.EventObject;

public class CheckBoxEvent extends EventObject {

    public int position;
    public boolean checked;

    public CheckBoxEvent(Object source, int position, boolean checked) {
        super(source);
        this.checked = checked;
        this.position = position;
    }

}
