package viewutils

/**
 * Told when the soft keyboard shows (true) or goes (false).
 */
interface KeyboardListener {
    fun onKeyboardVisibilityChanged(isShown: Boolean)
}
