package com.kotlin.async

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.kotlin.interfaces.APIService
import com.telvenex.document.CompraApiResponse
import com.telvenex.interfaces.ICompraComplete
import com.telvenex.utils.Singleton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit client of the operator's REST API (APIService, with Gson), at
 * http://host_control:port_control/ from the settings row the Singleton holds. Callbacks of
 * enqueued calls run on the main thread. The app holds no api_key/api_secret: callers send "".
 */
object ApiClient {
    @JvmStatic
    fun service(context: Context): APIService {
        val singleton = context.applicationContext as Singleton
        val main = Handler(Looper.getMainLooper())
        return Retrofit.Builder()
            .baseUrl("http://" + singleton.hostControl + ":" + singleton.portControl + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { main.post(it) }
            .build()
            .create(APIService::class.java)
    }

    /**
     * The C2P purchase of the Singleton's CompraTipoRequest. The server's reply, or a failed one
     * with the error when none arrives, goes to parent.compraComplete on the main thread.
     */
    @JvmStatic
    fun compraC2P(context: Context, parent: ICompraComplete) {
        val r = (context.applicationContext as Singleton).compraRequest
        service(context).compraC2P("", "", r.idPV, r.banco, r.documento, r.nacionalidad, r.telefono, r.token, r.montoDouble)
            .enqueue(object : Callback<CompraApiResponse> {
                override fun onResponse(call: Call<CompraApiResponse>, response: Response<CompraApiResponse>) {
                    parent.compraComplete(response.body() ?: CompraApiResponse(false, response.message()))
                }

                override fun onFailure(call: Call<CompraApiResponse>, t: Throwable) {
                    parent.compraComplete(CompraApiResponse(false, t.message))
                }
            })
    }
}
