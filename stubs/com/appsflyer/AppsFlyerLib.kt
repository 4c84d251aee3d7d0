// Stand-in for the AppsFlyer SDK (ad attribution, served only as an Android aar): it attributes
// nothing and reports nowhere; it only logs the key it is given.
package com.appsflyer

import android.content.Context
import android.util.Log

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?)
    fun onConversionDataFail(error: String?)
    fun onAppOpenAttribution(attributionData: MutableMap<String, String>?)
    fun onAttributionFailure(error: String?)
}

class AppsFlyerLib private constructor() {

    /**
     * The listener is never called here, unlike the SDK.
     */
    fun init(devKey: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        Log.i("AppsFlyer", "init $devKey")
        return this
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance() = instance
    }
}
