/*
 * On process start, stores itself in a static instance and initializes three SDKs in sequence:
 * AppsFlyer with a conversion listener whose four callbacks all do nothing, then Firebase, then
 * Yandex Metrica with automatic activity tracking. Keys for AppsFlyer and Metrica come from string
 * resources.
 */
package com.prirotra.junglejim

import android.app.Application

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.firebase.FirebaseApp
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class GameApp: Application() {

    var isOpenedFromPush = false

    companion object {
        /**
         * Assigned first thing in onCreate; reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: GameApp
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        val conversionDataListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {}
            override fun onConversionDataFail(error: String?) {}
            override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {}
            override fun onAttributionFailure(error: String?) {}
        }
        // Attribution results reach only the empty listener above, so they are received but not
        // acted on.
        AppsFlyerLib.getInstance().init(getString(R.string.AF_DEV_KEY), conversionDataListener, applicationContext)

        FirebaseApp.initializeApp(this)

        YandexMetrica.activate(applicationContext, YandexMetricaConfig.newConfigBuilder(getString(R.string.yandex_app_metrica_DEV_KEY)).build())
        YandexMetrica.enableActivityAutoTracking(this)
    }
}
