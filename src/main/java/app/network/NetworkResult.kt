package app.network

import app.model.AppConfig

/**
 * The outcome of a config fetch.
 */
sealed class NetworkResult

class ConfigLoaded(val config: AppConfig) : NetworkResult()

class ConfigError : NetworkResult()
