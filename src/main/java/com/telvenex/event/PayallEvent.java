/*
 * Event that carries an integer amount, kept in _monto, from its source to listeners.
 */
package com.telvenex.event;

import java.util.EventObject;

public class PayallEvent extends EventObject {
    public int _monto;

    public PayallEvent(Object source, int monto) {
        super(source);
        this._monto = monto;
    }

}
