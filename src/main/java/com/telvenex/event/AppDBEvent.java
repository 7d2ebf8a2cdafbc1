/*
 * Event that reports a boolean success flag from its source to AppDBEventListener implementations.
 */
package com.telvenex.event;

import java.util.EventObject;

public class AppDBEvent extends EventObject {

    public boolean success;

    public AppDBEvent(Object source, boolean success) {
        super(source);
        this.success = success;
    }
}
