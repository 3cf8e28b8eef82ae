/*
 * Names how a load can fail: no internet connection, data that cannot be parsed, or anything else.
 */
package app.network

enum class ErrorKind { NO_INTERNET_CONNECTION, PARSE, UNKNOWN }
