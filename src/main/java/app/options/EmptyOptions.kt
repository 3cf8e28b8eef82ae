package app.options

/** Options with no extras. */
object EmptyOptions : ActivityOptionsBase()
