/*
 * Holds the rate lookup reply; monto defaults to 0.0, but success must be given.
 */
package com.telvenex.document

import com.google.gson.annotations.SerializedName

data class ConsultaTasaResponse(
    @SerializedName("success") var success: Boolean,
    @SerializedName("monto") var monto: Double = 0.0
)
