/*
 * Gson maps the JSON queries array onto a list of strings.
 */
package com.kotlin.document

import com.google.gson.annotations.SerializedName

data class InitData(

    @SerializedName("queries")
    var queries: List<String>

)
