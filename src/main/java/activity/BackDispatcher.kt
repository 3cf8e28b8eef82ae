package activity

/** The back dispatcher that gets the window's OnBackInvokedDispatcher. */
typealias BackDispatcher = app.backpress.BackDispatcherHolder
