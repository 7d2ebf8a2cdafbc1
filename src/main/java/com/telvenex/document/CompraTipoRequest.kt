package com.telvenex.document

/**
 * The C2P purchase request: CompraC2PForm fills it and stores it in the Singleton, and the C2P
 * purchase call reads it back (APIService.compraC2P: idPv, banco, cedula = documento, nacionalidad,
 * telefono, token, monto = montoDouble).
 */
class CompraTipoRequest {
    var idPV: String = ""
    var montoDouble: Double = 0.0
    var banco: String = ""
    var nacionalidad: String = ""
    var documento: String = ""
    var telefono: String = ""
    var token: String = ""
}
