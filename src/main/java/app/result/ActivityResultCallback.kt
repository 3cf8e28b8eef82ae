package app.result

/** Receives the result that an activity result contract parsed. */
fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}
