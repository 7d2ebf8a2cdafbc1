package com.telvenex.interfaces;

/**
 * Interface que debe implementar el card que contiene el monto o el otro monto
 */

public interface ICantvItem {

    /**
     * Obtenido un monto este evento se encarga de cambiar el monto y la moneda del header del card index
     * @param monto Monto a definir en el caption del header
     * @param moneda Tipo de Moneda a colocar en el header
     */
    void seleccionarMonto(double monto, String moneda);

}
