package app.model

/**
 * The screen an option opens.
 */
enum class OptionType { NOTIFICATION, THEME, DEBUG }
