package app.parcel

import android.content.res.ColorStateList

/** Where a drawable's tint comes from: a style's tint list and the drawable state it is read in. */
class TintSource(@JvmField val style: Style) {
    class Style(@JvmField val tintList: ColorStateList?, @JvmField val drawableState: IntArray)
}
