package com.telvenex.interfaces;

/**
 * Interface para comunicar a los botones de navegacion (atras y adelante) con el host pariente
 */

public interface INavButtons {

    /**
     * cuando se oprime el boton atras se lanza este evento al host
     */
    void atras();

    /**
     * cuando se oprime el boton adelante se lanza este evento al host
     */
    void adelante();

    /**
     * cuando se oprime el boton home se lanza este evento al host
     */
    void home();
}
