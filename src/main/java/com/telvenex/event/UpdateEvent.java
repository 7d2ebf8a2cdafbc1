/*
 * Event for either completion or progress: each constructor sets one field and leaves the other at
 * false or 0.
 */
package com.telvenex.event;

import java.util.EventObject;

public class UpdateEvent extends EventObject {

    public boolean complete=false;
    public int progress=0;

    public UpdateEvent(Object source, boolean complete) {
        super(source);
        this.complete=complete;
    }


    public UpdateEvent(Object source, int progress) {
        super(source);
        this.progress=progress;
    }
}
