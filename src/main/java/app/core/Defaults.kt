package app.core

import app.model.OptionItem

/**
 * Used before any configuration is loaded.
 */
object Defaults {
	val options = ArrayList<OptionItem>()
}
