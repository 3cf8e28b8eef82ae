package transition

/** Runs [onEnd] when its transition ends. */
class TransitionController(private val onEnd: Runnable) {
    fun end() = onEnd.run()
}
