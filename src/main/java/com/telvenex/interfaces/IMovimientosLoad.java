/*
 * Callback that receives a MovimientoApiResponse so the implementer can show the movements.
 */
package com.telvenex.interfaces;

import com.kotlin.document.MovimientoApiResponse;

public interface IMovimientosLoad {
    void showMovimientos(MovimientoApiResponse movimientos);
}
