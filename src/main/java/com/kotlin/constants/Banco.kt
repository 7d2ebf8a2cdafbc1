package com.kotlin.constants

/**
 * A bank of the C2P form: its code goes to the server, its name is what the spinner shows.
 */
data class Banco(val code: String, val name: String) {
    override fun toString(): String = name
}
