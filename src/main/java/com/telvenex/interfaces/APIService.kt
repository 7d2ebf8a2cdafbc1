/*
 * Declares three Retrofit calls: a rate lookup by amount and product, a paged movement list by
 * date, and commissions for an entity. Each returns an unexecuted Call that the caller must
 * execute or enqueue, and each sends the api_key and api_secret pair.
 */
package com.telvenex.interfaces

import com.telvenex.document.ConsultaComisionesResponse
import com.telvenex.document.ConsultaTasaResponse
import com.telvenex.document.MovimientoApiResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface APIService {

    @GET("vpos/angular/comision/")
    fun getMontoTasa(@Query("api_key") api_key:String,
                     @Query("api_secret") api_secret:String,
                     @Query("monto") monto:Double,
                     @Query("productoId") productoId:String): Call<ConsultaTasaResponse>


    /**
     * Parameters travel in a form-encoded body instead of the query string.
     */
    @FormUrlEncoded
    @POST("pv/movimientos/")
    fun getMovimientos(@Field("api_key") api_key:String,
                       @Field("api_secret") api_secret:String,
                       @Field("fecha") fecha:String,
                       @Field("page") page:Int,
                       @Field("limit") limit:Int): Call<MovimientoApiResponse>


    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL, unlike the two relative paths above.
     */
    @GET("/settings/ente/comisiones/")
    fun getComisiones(@Query("api_key") api_key:String,
                      @Query("api_secret") api_secret:String,
                      @Query("idEnte") idEnte:String): Call<ConsultaComisionesResponse>

}
