/*
 * Gson maps an activation reply onto these fields by the snake_case JSON keys named in each
 * @SerializedName.
 */
package com.kotlin.document

import com.google.gson.annotations.SerializedName

data class ActivacionData(

    @SerializedName ("success")
    var success: Boolean,

    @SerializedName ("id_pv")
    var id_pv: String,

    @SerializedName ("api_key")
    var api_key: String,

    @SerializedName ("api_secret")
    var api_secret: String

)
