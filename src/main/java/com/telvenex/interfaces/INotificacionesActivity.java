/*
 * Callback through which the implementer is asked to load the notification listing.
 */
package com.telvenex.interfaces;

public interface INotificacionesActivity {
    void apiNotificacionListado();
}
