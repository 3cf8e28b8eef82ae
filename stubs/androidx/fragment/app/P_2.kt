// Stands in for the fragment library's internal activity host: an activity that owns a lifecycle
// and an OnBackInvokedDispatcher.
package androidx.fragment.app

open class P_2 : androidx.activity.ComponentActivity()
