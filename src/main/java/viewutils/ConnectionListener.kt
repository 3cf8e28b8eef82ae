package viewutils

/**
 * Told when the soft keyboard shows (true) or goes (false).
 */
interface ConnectionListener {
    fun onConnectionChanged(isConnected: Boolean)
}
