/*
 * Carries the lookup key of a tapped contact row to ContactoItemEventListener listeners.
 */
package com.telvenex.Contactos;

import java.util.EventObject;

public class ContactoItemEvent extends EventObject {
    public String lookup ;
    public ContactoItemEvent(Object source, String lookup){
        super(source);
        this.lookup = lookup;
    }

}
