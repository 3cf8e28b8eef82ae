package app.callbacks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * An action that can also be run by a pull to refresh.
 */
interface CallableAction : SwipeRefreshLayout.OnRefreshListener {
    fun call()

    override fun onRefresh() = call()
}
