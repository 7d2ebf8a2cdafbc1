/*
 * Holds one purchase record that Gson reads from JSON through the key in each @SerializedName.
 */
package com.kotlin.document

import com.google.gson.annotations.SerializedName

data class Compra(

    @SerializedName("monto_mvto")
    var montoMvto: Double,

    @SerializedName ("status_mvto")
    var statusMvto: String,

    @SerializedName("fecha_mvto")
    var fechaMvto: String

)
