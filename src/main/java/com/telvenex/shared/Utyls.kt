/*
 * Stateless helpers for formatting dates and amounts, converting between Bitmap, Drawable and byte
 * arrays, filling editable text views and validating amounts. No state is shared, since each call
 * builds its own formatter or stream.
 */
package com.telvenex.shared

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.TextView
import java.io.ByteArrayOutputStream
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Utilidades
 * */

class Utyls {

    companion object {

        const val SPLASH_SCREEN_DELAY = 3000L

        /**
         * Date to String
         * */
        fun dateFormat(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(date)

        /**
         * Montos a formato: ###,###.00
         * */
        fun numberFormat(num: Double): String {
            var decimalFormat = NumberFormat.getNumberInstance(Locale("es", "VE")) as DecimalFormat
            decimalFormat.applyPattern("###,##0.00")
            // The pattern keeps one integer digit: in the es-VE locale 0.5 formats as "0,50",
            // -5 as "-5,00" and 1234.5 as "1.234,50".
            return decimalFormat.format(num)
        }

        /**
         * Bitmap a ByteArray
         * */
        fun bitmapToBytearray(bitmap: Bitmap?): ByteArray {
            val stream = ByteArrayOutputStream()
            // A null bitmap writes nothing, so the result is an empty array; PNG is lossless, so
            // the quality value 90 has no effect.
            bitmap?.compress(Bitmap.CompressFormat.PNG, 90, stream)
            return stream.toByteArray()
        }

        /**
         * ByteArray a Bitmap
         * */
        fun bytearrayToBitmap(bytearray: ByteArray): Bitmap = BitmapFactory.decodeByteArray(bytearray, 0, bytearray.size)

        /**
         * Drawable a ByteArray
         * */
        fun drawableToBytearray(d: Drawable): ByteArray {
            // Only a BitmapDrawable is accepted; any other Drawable throws ClassCastException
            // here.
            val bitmap = (d as BitmapDrawable).bitmap
            val stream = ByteArrayOutputStream()
            // JPEG stores no alpha channel, so transparency is lost when these bytes are decoded
            // by bytearrayToBitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            return stream.toByteArray()
        }

        /**
         * Establecer Texto
         * */
        fun setText(view: TextView, text: String? = "") { view.setText(text, TextView.BufferType.EDITABLE) }

        /**
         * Validar Montos
         * */
        fun validarMontos(monto: Float, minimo: Float, maximo: Float, multiplo: Float): Boolean {
            // Both bounds are inclusive. With minimo 100, maximo 500 and multiplo 50, 150 passes
            // and 175 fails (remainder 25). A multiplo of 0 gives NaN, so the check always fails.
            return when {
                monto < minimo -> false
                monto > maximo -> false
                (monto % multiplo) != 0f -> false
                else -> true
            }
        }

    }

}
