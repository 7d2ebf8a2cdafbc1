/*
 * Event that wraps a RecargaTipoResponse so listeners can read it from the public response field.
 */
package com.telvenex.event;

import com.telvenex.tipo.RecargaTipoResponse;

import java.util.EventObject;

public class PayallJPOSEvent extends EventObject {

    public RecargaTipoResponse response;

    public PayallJPOSEvent(Object source, RecargaTipoResponse response) {
        super(source);
        this.response = response;
    }
}
