package helpers

/** A listener kept in a [Registry]. */
interface Listener
