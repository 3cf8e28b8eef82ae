package app.model

/**
 * The screen an option opens. ClickListener dispatches on the ordinal.
 */
enum class OptionType { NOTIFICATION, THEME, DEBUG }
