/*
 * Shows a list of TopicItem entries from the fragment arguments in a RecyclerView with dividers.
 * Its adapter shares this fragment's ObjectPool.
 */
package app.menu

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evnorix.markiza.R
import pool.ObjectPool
import app.core.BindingFragment
import app.core.DividerDecoration
import app.databinding.FragmentItemsBinding
import app.ui.listeners.BundleCompat
import app.consent.ui.TopicsAdapter
import app.model.TopicItem

class ItemsFragment : BindingFragment<FragmentItemsBinding>() {

    @JvmField
    val itemsPool = ObjectPool(4)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Items are read through BundleCompat.getItems on API 33 and up, and from the ARG_ITEMS
        // key below that. Missing arguments and a missing list both throw IllegalStateException.
        val items = arguments?.run {
            if (Build.VERSION.SDK_INT >= 33) BundleCompat.getItems(this) else getParcelableArrayList<TopicItem>("ARG_ITEMS")
        } ?: throw IllegalStateException("Create with function 'create'")
        with(binding.recyclerView) {
            addItemDecoration(DividerDecoration(requireContext()))
            adapter = TopicsAdapter(items, itemsPool)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentItemsBinding {
        val view = inflater.inflate(R.layout.fragment_items, container, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The inflated root must itself be a RecyclerView, which is passed both as the binding
        // root and as the list view.
        return FragmentItemsBinding(
            view as RecyclerView,
            view
        )
    }
}
