package app.dispatch

import android.graphics.Typeface

/** Receives a typeface once it has been loaded. */
fun interface TypefaceReceiver {
    fun onTypefaceReady(typeface: Typeface)
}
