package app.databinding

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Layout fragment_items, whose root is the list itself. */
class FragmentItemsBinding(private val rootView: RecyclerView, val recyclerView: RecyclerView) : ViewBinding {

    override fun getRoot(): RecyclerView = rootView
}
