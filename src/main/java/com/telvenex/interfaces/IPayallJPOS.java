/*
 * Callback that receives the RecargaTipoResponse produced by a recharge request.
 */
package com.telvenex.interfaces;

import com.telvenex.tipo.RecargaTipoResponse;

public interface IPayallJPOS {
    void recargaResult(RecargaTipoResponse resultadoRecarga);
}
