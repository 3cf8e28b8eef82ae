// Stand-in for the consent SDK's callback interface (io.didomi.sdk.functionalinterfaces.DidomiCallable).
package io.didomi.sdk.functionalinterfaces

fun interface DidomiCallable {
    fun call()
}
