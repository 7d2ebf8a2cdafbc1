/*
 * Gson reads only the success flag from a purchase reply.
 */
package com.kotlin.document

import com.google.gson.annotations.SerializedName

data class CompraResponse(

    @SerializedName ("success")
    var success: Boolean

)
