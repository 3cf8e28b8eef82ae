package app.error

/**
 * Thrown for a list item of a type the menu doesn't handle.
 */
class UnknownItemException : IllegalStateException("Unknown item")
