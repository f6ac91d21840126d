package com.brivivel.android.app.model.config

/**
 * A loaded event config with the version the server gave it.
 */
class AppConfig(private val data: AppStageConfig, private val version: String) {
    fun data(): AppStageConfig = data
    fun version(): String = version
}
