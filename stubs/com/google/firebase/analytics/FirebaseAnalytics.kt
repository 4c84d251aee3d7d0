// Stand-in for Firebase Analytics (served only as Android aars): it reports nowhere; it only logs
// each event's name and parameters.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "logEvent $name $params")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        /**
         * The context is ignored here.
         */
        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
