/*
 * Holds the balance reply; saldo arrives as a JSON string, not a number.
 */
package com.kotlin.document

import com.google.gson.annotations.SerializedName

data class SaldoResponse(
    @SerializedName("success") var success: Boolean,
    @SerializedName("saldo") var saldo: String
)
