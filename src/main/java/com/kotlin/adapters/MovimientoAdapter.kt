/*
 * Binds a list of Movimiento to item_movimiento rows for a RecyclerView. onCreateViewHolder
 * inflates a row and its ViewHolder looks up the five text views once, onBindViewHolder copies one
 * movement into them, and getItemCount bounds the positions. The list is only read here, never
 * changed.
 */
package com.kotlin.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kotlin.document.Movimiento
import com.telvenex.R
import com.telvenex.utils.Utils

/**
 * One row per movement of a page: date, number, operator, amount and status.
 */
class MovimientoAdapter(private val movimientos: List<Movimiento>) :
    RecyclerView.Adapter<MovimientoAdapter.ViewHolder>() {

    /**
     * Each text view is looked up once per inflated row, not on every bind; the !! makes a layout
     * missing one of these ids fail when the row is created.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val fecha = view.findViewById<TextView>(R.id.movimientoFecha)!!
        val telefono = view.findViewById<TextView>(R.id.movimientoTelefono)!!
        val operadora = view.findViewById<TextView>(R.id.movimientoOperadora)!!
        val monto = view.findViewById<TextView>(R.id.movimientoMonto)!!
        val status = view.findViewById<TextView>(R.id.movimientoStatus)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_movimiento, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val movimiento = movimientos[position]
        holder.fecha.text = movimiento.fechaMvto
        holder.telefono.text = movimiento.telefono
        holder.operadora.text = movimiento.operadoraMvto
        // Only the amount is formatted, through Utils.moneyFormat; the other fields are shown as
        // the strings they arrive as.
        holder.monto.text = Utils.moneyFormat(movimiento.montoMvto)
        holder.status.text = movimiento.statusMvto
    }

    override fun getItemCount(): Int = movimientos.size
}
