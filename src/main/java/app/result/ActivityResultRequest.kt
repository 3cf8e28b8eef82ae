package app.result

import contract.ActivityResultContract

/**
 * Pairs a result contract with the callback that receives its output.
 */
class ActivityResultRequest<I : Any?, O : Any?>(contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>) {
    /**
     * Both share O, so the callback's input type matches the contract's output type.
     */
    val callback: ActivityResultCallback<O>
    val contract: ActivityResultContract<I, O>

    init {
        this.contract = contract
        this.callback = callback
    }
}
