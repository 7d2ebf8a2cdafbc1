/*
 * Event that carries a position; the constructor does not set _letra, so callers assign it
 * afterwards if needed.
 */
package com.telvenex.event;

import java.util.EventObject;

public class TecladoEvent extends EventObject {

    public int _posicion;
    public String _letra="";

    public TecladoEvent(Object source, int posicion) {
        super(source);
        this._posicion=posicion;
    }


}
