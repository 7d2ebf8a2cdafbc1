/*
 * Holds one transaction record that Gson builds from JSON. Each property is filled from the key in
 * its @SerializedName, so ente_mvto lands in operadoraMvto.
 */
package com.kotlin.document

import com.google.gson.annotations.SerializedName

/**
 * The amount is parsed as a Double, while disponible_mvto stays a String.
 */
data class Movimiento(

    @SerializedName ("fecha_mvto")
    var fechaMvto: String,

    @SerializedName ("telefono")
    var telefono: String,

    @SerializedName ("codigo_aprobacion")
    var codigo_aprobacion: String,

    @SerializedName ("monto_mvto")
    var montoMvto: Double,

    @SerializedName ("ente_mvto")
    var operadoraMvto: String,

    @SerializedName ("producto")
    var productoMvto: String,

    @SerializedName ("tipo_mvto")
    var tipoMvto: String,

    @SerializedName ("status_mvto")
    var statusMvto: String,

    @SerializedName ("voucher_mvto")
    var voucherMvto: String,

    @SerializedName ("disponible_mvto")
    var disponibleMvto: String


)
