package com.telvenex.document

import com.google.gson.annotations.SerializedName

/**
 * The C2P purchase reply: success, and the server's message when there is one.
 */
data class CompraApiResponse(
    @SerializedName("success") var success: Boolean,
    @SerializedName("message") var message: String? = null
)
