/*
 * Event that carries an OkHttp Response from its source to listeners in a public mutable field.
 */
package com.telvenex.event;

import java.util.EventObject;

import okhttp3.Response;

public class ApiNotificacionesEvent extends EventObject {

    public Response response;

    public ApiNotificacionesEvent(Object source, Response response) {
        super(source);
        this.response = response;
    }

}
