/*
 * Holds the transaction list reply; count is read from the JSON beside the list, not computed from
 * its size.
 */
package com.telvenex.document

import com.google.gson.annotations.SerializedName

data class MovimientoApiResponse(
    @SerializedName("success") var success: Boolean,
    @SerializedName("count") var count: Int,
    @SerializedName("movimientos") var movimientos: List<Movimiento>
)
