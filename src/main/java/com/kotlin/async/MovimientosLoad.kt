package com.kotlin.async

import android.view.View
import com.kotlin.document.MovimientoApiResponse
import com.telvenex.interfaces.IMovimientosLoad
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads one page of a day's top-ups (getMovimientos) or balance purchases (getCompras) and hands
 * the reply to the parent, the card view that shows it, on the main thread. With no reply the
 * parent is not called.
 */
class MovimientosLoad {
    lateinit var parent: IMovimientosLoad

    fun loadRecargas(idPv: String, fecha: String, page: Int, limit: Int) {
        load(service().getMovimientos("", "", idPv, fecha, page, limit))
    }

    fun loadCompras(idPv: String, fecha: String, page: Int, limit: Int) {
        load(service().getCompras("", "", idPv, fecha, page, limit))
    }

    private fun service() = ApiClient.service((parent as View).context)

    private fun load(call: Call<MovimientoApiResponse>) {
        call.enqueue(object : Callback<MovimientoApiResponse> {
            override fun onResponse(call: Call<MovimientoApiResponse>, response: Response<MovimientoApiResponse>) {
                response.body()?.let { parent.showMovimientos(it) }
            }

            override fun onFailure(call: Call<MovimientoApiResponse>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }
}
