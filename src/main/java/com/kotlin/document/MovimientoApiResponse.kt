package com.kotlin.document

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so a key missing from the JSON leaves a non-null type
 * holding null. Unlike the com.telvenex.document class of the same name, this one also carries
 * venta.
 */
data class MovimientoApiResponse(
    @SerializedName("success") var success: Boolean,
    @SerializedName("count") var count: Int,
    @SerializedName("venta") var venta: Double,
    @SerializedName("movimientos") var movimientos: List<Movimiento>
)
