/*
 * Process-wide mutable holder for purchase fields, all null until assigned.
 */
package com.kotlin.document

object CompraRequest {

    var cuentaId: String? = null
    var monto: String? = null
    var voucher: String? = null

}
