/*
 * Holds a fixed table of bank codes paired with display names and exposes it only in name order.
 * The raw list is private, and sortedBankList is computed once from it when the object is first
 * initialized, so callers always see a sorted copy.
 */
package com.kotlin.constants

object BankList {

    /**
     * Codes are kept as strings so leading zeros survive, e.g. "0003". Entry order here does not
     * matter because only the sorted copy is exposed.
     */
    private var bancos : List<Banco> = listOf(
        Banco("0102","BANCO DE VENEZUELA S.A.I.C.A"),
        Banco("0105","BANCO MERCANTIL C.A"),
        Banco("0134","BANESCO BANCO UNIVERSAL"),
        Banco("0108","BANCO PROVINCIAL BBVA"),
        Banco("0175","BANCO BICENTENARIO"),
        Banco("0177","BANFANB"),
        Banco("0137","SOFITASA"),
        Banco("0172","BANCAMIGA BANCO MICROFINANCIERO, C.A"),
        Banco("0191","BANCO NACIONAL DE CREDITO"),
        Banco("0156","100%BANCO"),
        Banco("0196","ABN AMRO BANK"),
        Banco("0171","BANCO ACTIVO BANCO COMERCIAL, C.A"),
        Banco("0166","BANCO AGRICOLA"),
        Banco("0128","BANCO CARONI, C.A. BANCO UNIVERSAL"),
        Banco("0164","BANCO DE DESARROLLO DEL MICROEMPRESARIO"),
        Banco("0114","BANCO DEL CARIBE C.A"),
        Banco("0149","BANCO DEL PUEBLO SOBERANO C.A"),
        Banco("0163","BANCO DEL TESORO"),
        Banco("0176","BANCO ESPIRITO SANTO, S.A"),
        Banco("0115","BANCO EXTERIOR C.A"),
        Banco("0003","BANCO INDUSTRIAL DE VENEZUELA"),
        Banco("0173","BANCO INTERNACIONAL DE DESARROLLO, C.A"),
        Banco("0138","BANCO PLAZA"),
        Banco("0104","BANCO VENEZOLANO DE CREDITO S.A"),
        Banco("0168","BANCRECER S.A. BANCO DE DESARROLLO"),
        Banco("0146","BANGENTE"),
        Banco("0174","BANPLUS BANCO COMERCIAL C.A"),
        Banco("0190","CITIBANK"),
        Banco("0121","CORP BANCA"),
        Banco("0157","DELSUR BANCO UNIVERSAL"),
        Banco("0151","FONDO COMUN"),
        Banco("0169","MIBANCO BANCO DE DESARROLLO, C.A")
    )

    /**
     * sortedBy compares names as plain strings, case-sensitive by character code, so "100%BANCO"
     * comes before "ABN AMRO BANK" because '1' precedes 'A'.
     */
    val sortedBankList = bancos.sortedBy {
        it.name
    }

}
