package com.kotlin.async

import android.content.Context
import com.kotlin.interfaces.APIService
import com.telvenex.utils.Singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit client of the operator's REST API (APIService, with Gson), at
 * http://host_control:port_control/ from the settings row the Singleton holds.
 */
object ApiClient {
    @JvmStatic
    fun service(context: Context): APIService {
        val singleton = context.applicationContext as Singleton
        return Retrofit.Builder()
            .baseUrl("http://" + singleton.hostControl + ":" + singleton.portControl + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(APIService::class.java)
    }
}
