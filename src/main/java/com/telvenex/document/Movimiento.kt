/*
 * Holds one transaction record; the JSON key ente_mvto maps to operadoraMvto, and
 * codigo_aprobacion keeps its snake_case name.
 */
package com.telvenex.document

import com.google.gson.annotations.SerializedName

data class Movimiento(
    @SerializedName("fecha_mvto") var fechaMvto: String,
    @SerializedName("telefono") var telefono: String,
    @SerializedName("codigo_aprobacion") var codigo_aprobacion: String,
    @SerializedName("monto_mvto") var montoMvto: Double,
    @SerializedName("ente_mvto") var operadoraMvto: String
)
