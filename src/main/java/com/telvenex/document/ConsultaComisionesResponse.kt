/*
 * Holds the commission reply; every parameter has a default, so missing keys leave 0.0.
 */
package com.telvenex.document

import com.google.gson.annotations.SerializedName

data class ConsultaComisionesResponse(
    @SerializedName("rango_comision") var rangoComision: Double = 0.0,
    @SerializedName("monto_comision") var montoComision: Double = 0.0
)
