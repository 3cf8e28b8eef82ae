package app.options

/**
 * Mutable options holding a copy of the given options' extras.
 */
class ActivityOptionsBundle(options: ActivityOptionsBase = EmptyOptions) : ActivityOptionsBase() {
    init {
        // Copied once at construction; later changes to the source don't show here.
        extras.putAll(options.extras)
    }
}
