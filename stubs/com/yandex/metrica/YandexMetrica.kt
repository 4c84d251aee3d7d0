// Stand-in for Yandex Metrica (analytics, served only as an Android aar): it reports nowhere; it
// only logs the key it is activated with and the call that enables auto-tracking.
package com.yandex.metrica

import android.app.Application
import android.content.Context
import android.util.Log

class YandexMetricaConfig private constructor(val apiKey: String) {

    /**
     * Only the key is kept; no other settings exist here.
     */
    class Builder(private val apiKey: String) {
        fun build() = YandexMetricaConfig(apiKey)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}

object YandexMetrica {

    @JvmStatic
    fun activate(context: Context, config: YandexMetricaConfig) {
        Log.i("YandexMetrica", "activate ${config.apiKey}")
    }

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {
        Log.i("YandexMetrica", "enableActivityAutoTracking ${application.packageName}")
    }
}
