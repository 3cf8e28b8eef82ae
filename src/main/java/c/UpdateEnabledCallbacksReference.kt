package c

/** The reference to the dispatcher's updateEnabledCallbacks, called when a callback's enabled state changes. */
class UpdateEnabledCallbacksReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? = (receiver as BackCallbackDispatcher).updateEnabledCallbacks()
}
