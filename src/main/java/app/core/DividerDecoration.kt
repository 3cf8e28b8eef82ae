/*
 * Recycler view decoration set by its constructor: the context constructor picks mode 0 and keeps
 * a divider drawable, the calendar constructor picks mode 1 and keeps the calendar. onDraw and
 * onDrawOver switch on mode, each using the default for the other mode.
 */
package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnorix.markiza.R
import com.google.android.material.datepicker.k_2
import com.google.android.material.datepicker.v_2
import com.google.android.material.datepicker.x_2

class DividerDecoration : RecyclerView.ItemDecoration {

	// 0 draws a divider drawable below each child, 1 decorates a calendar grid
	@JvmField
	val mode: Int

	/**
	 * Holds a Drawable in mode 0 and a k_2 in mode 1; each draw method casts it for its own mode.
	 */
	@JvmField
	val target: Any

	constructor(context: Context) : super() {
		mode = 0
		target = context.getDrawable(R.drawable.list_divider)!!
	}

	constructor(calendar: k_2) : super() {
		mode = 1
		target = calendar
		v_2.c(null)
		v_2.c(null)
	}

	override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		when (mode) {
			1 -> {
				if (parent.adapter is x_2 && parent.layoutManager is GridLayoutManager) {
					val adapter = parent.adapter as x_2
					val layoutManager = parent.layoutManager as GridLayoutManager
					target as k_2
					// Calendar grid decoration always fails here
					throw NullPointerException()
				}
			}
			else -> super.onDraw(c, parent, state)
		}
	}

	override fun onDrawOver(c: Canvas, parent: RecyclerView) {
		when (mode) {
			0 -> {
				val left = parent.paddingLeft
				val right = parent.width - parent.paddingRight
				// Stops one short of childCount, so no divider follows the last child: three
				// children get two dividers, and zero or one child get none.
				for (i in 0 until parent.childCount - 1) {
					val child = parent.getChildAt(i)
					val params = child.layoutParams as RecyclerView.LayoutParams
					// The divider starts below the child's bottom margin and is as tall as the
					// drawable's intrinsic height.
					val top = child.bottom + params.bottomMargin
					val divider = target as Drawable
					divider.setBounds(left, top, right, divider.intrinsicHeight + top)
					divider.draw(c)
				}
			}
			else -> super.onDrawOver(c, parent)
		}
	}
}
