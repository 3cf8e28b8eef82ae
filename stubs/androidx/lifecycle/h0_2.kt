// Stands in for a lifecycle library internal: the owner whose view model X_2.e hands out.
package androidx.lifecycle

class h0_2(@JvmField val a: Any?)
