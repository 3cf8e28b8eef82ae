package app.backpress

/** The activity whose back events the window dispatches. */
typealias BackEvent = android.app.Activity
