package drawables

import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import app.parcel.TintSource

/** Wraps a drawable whose tint follows its [tintSources] while an animation runs. */
open class TintedDrawable(drawable: Drawable) : DrawableWrapper(drawable) {
    val tintSources = ArrayList<TintSource>()
}
