package com.telvenex.interfaces;

/**
 * Interface que debe implementar el host de todos los cardview
 */

public interface ICardViewNav {

    /**
     * Si el card implementar un carrusel para visualizar mas card dentro del mismo llamar a previousPage
     * para ir a la pagina anterior
     */
    void previousPage();


    /**
     * Si el card implementar un carrusel para visualizar mas card dentro del mismo llamar a nextPage
     * para ir a la pagina siguiente
     */
    void nextPage();
}
