/*
 * Base fragment whose subclasses supply a view binding; onCreateView stores it and returns its
 * root, and binding then hands it back typed.
 */
package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BindingFragment<T : ViewBinding> : BaseFragment() {

	private var _binding: T? = null

	abstract fun inflateBinding(
		inflater: LayoutInflater,
		container: ViewGroup?
	): ViewBinding

	final override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = inflateBinding(inflater, container) as T
		return binding.root
	}

	/**
	 * Throws when read before onCreateView has run, since _binding stays null until then.
	 */
	val binding: T
		get() = _binding
				?: throw IllegalStateException("Call after onCreateView()")
}
