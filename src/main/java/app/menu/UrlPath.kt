package app.menu

/**
 * Joins a home page URL and an article path with one slash between them.
 */
fun String.combine(path: String): String = trimEnd('/') + "/" + path.trimStart('/')
