/*
 * Callback that receives a CompraApiResponse once a purchase request completes.
 */
package com.telvenex.interfaces;

import com.telvenex.document.CompraApiResponse;

public interface ICompraComplete {
    void compraComplete(CompraApiResponse response);
}
