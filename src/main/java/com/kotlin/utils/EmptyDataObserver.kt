/*
 * Switches between a RecyclerView and a placeholder view depending on whether the adapter has
 * items. The constructor stores both views and checks once, and after that only onChanged
 * rechecks.
 */
package com.kotlin.utils

import android.support.v7.widget.RecyclerView
import android.view.View

class EmptyDataObserver(rv: RecyclerView?, ev: View?) : RecyclerView.AdapterDataObserver() {
    private var recyclerView: RecyclerView? = null
    private var emptyView: View? = null


    /**
     * Zero items shows emptyView and hides the list; a null adapter changes nothing.
     */
    private fun checkIfEmpty() {
        if (emptyView != null && recyclerView!!.adapter != null) {
            val emptyViewVisible = recyclerView!!.adapter!!.getItemCount() == 0
            emptyView!!.visibility = if (emptyViewVisible) View.VISIBLE else View.GONE
            recyclerView!!.visibility = if (emptyViewVisible) View.GONE else View.VISIBLE
        }

    }

    override fun onChanged() {
        super.onChanged()
        checkIfEmpty()
    }

    init {

        this.recyclerView = rv
        this.emptyView = ev
        this.checkIfEmpty()
    }
}
