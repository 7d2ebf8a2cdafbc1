/*
 * Declares the app's HTTP calls as a Retrofit interface, where each method returns an unexecuted
 * Call that the caller must execute or enqueue. getActivationData takes pin and imei, while every
 * other call carries api_key and api_secret. The POST methods send form-encoded body fields, and
 * the two GET methods send query parameters. Every path starts with a slash, so Retrofit resolves
 * it from the host root of the base URL.
 */
package com.kotlin.interfaces

import com.kotlin.document.ActivacionData
import com.kotlin.document.CompraResponse
import com.kotlin.document.InitData
import com.kotlin.document.MovimientoApiResponse
import com.kotlin.document.SaldoResponse
import com.telvenex.document.CompraApiResponse
import com.telvenex.document.ConsultaComisionesResponse
import com.telvenex.document.ConsultaTasaResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface APIService {
    @FormUrlEncoded
    @POST("/api/app/pv/activar/")
    fun getActivationData(
        @Field("pin") pin: String,
        @Field("imei") imei: String
    ): Call<ActivacionData>

    /**
     * Posts the same two credentials as getSaldo, but to a different path, and parses the reply
     * into InitData.
     */
    @FormUrlEncoded
    @POST("/api/app/pv/data/")
    fun getGuiData(
        @Field("api_key") api_key: String,
        @Field("api_secret") api_secret: String
    ): Call<InitData>


    /**
     * As a GET, the credentials travel in the URL query string; Retrofit writes monto with
     * toString, so 1500.0 becomes monto=1500.0.
     */
    @GET("/api/app/ente/tasas/")
    fun getMontoTasa(
        @Query("api_key") api_key: String,
        @Query("api_secret") api_secret: String,
        @Query("monto") monto: Double,
        @Query("productoId") productoId: String
    ): Call<ConsultaTasaResponse>

    @GET("/api/app/ente/comisiones/")
    fun getComisiones(
        @Query("api_key") api_key: String,
        @Query("api_secret") api_secret: String,
        @Query("idEnte") idEnte: String
    ): Call<ConsultaComisionesResponse>


    @FormUrlEncoded
    @POST("/api/app/pv/saldo/")
    fun getSaldo(
        @Field("api_key") api_key: String,
        @Field("api_secret") api_secret: String
    ): Call<SaldoResponse>

    /**
     * page and limit select one slice of the results for fecha; getCompras takes the same fields
     * and parses its reply into the same MovimientoApiResponse.
     */
    @FormUrlEncoded
    @POST("/api/app/pv/movimientos/")
    fun getMovimientos(
        @Field("api_key") api_key: String,
        @Field("api_secret") api_secret: String,
        @Field("idPv") idPv: String,
        @Field("fecha") fecha: String,
        @Field("page") page: Int,
        @Field("limit") limit: Int
    ): Call<MovimientoApiResponse>

    @FormUrlEncoded
    @POST("/api/app/pv/compras/")
    fun getCompras(
        @Field("api_key") api_key: String,
        @Field("api_secret") api_secret: String,
        @Field("idPv") idPv: String,
        @Field("fecha") fecha: String,
        @Field("page") page: Int,
        @Field("limit") limit: Int
    ): Call<MovimientoApiResponse>

    /**
     * monto is sent as the caller's String unchanged, unlike compraC2P, which sends a Double.
     */
    @FormUrlEncoded
    @POST("/api/app/pv/compra/")
    fun compra(
        @Field("api_key") api_key: String,
        @Field("api_secret") api_secret: String,
        @Field("cuentaId") cuentaId: String,
        @Field("voucher") voucher: String,
        @Field("monto") monto: String,
        @Field("fecha") fecha: String
    ): Call<CompraResponse>

    /**
     * Replies parse into com.telvenex.document.CompraApiResponse, not into CompraResponse as
     * compra's replies do.
     */
    @FormUrlEncoded
    @POST("/api/app/pv/compra/c2p/")
    fun compraC2P(
        @Field("api_key") api_key: String,
        @Field("api_secret") api_secret: String,
        @Field("idPv") idPv: String,
        @Field("banco") banco: String,
        @Field("cedula") cedula: String,
        @Field("nacionalidad") nacionalidad: String,
        @Field("telefono") telefono: String,
        @Field("token") token: String,
        @Field("monto") monto: Double
    ): Call<CompraApiResponse>
}
