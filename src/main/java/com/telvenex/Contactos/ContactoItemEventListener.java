/*
 * Callback that ContactosAdapter.dispatchEvent invokes for each contact row tap.
 */
package com.telvenex.Contactos;

import java.util.EventListener;

public interface ContactoItemEventListener extends EventListener {
    public void eventOcurred(ContactoItemEvent evt);
}
