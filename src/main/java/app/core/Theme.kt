package app.core

/**
 * Stored by ordinal under "theme".
 */
enum class Theme { DARK, AUTO, LIGHT }
