/*
 * Receives broadcasts and, when the intent carries a non-empty "referrer" string extra and a
 * context is present, logs an "install_app" Firebase Analytics event whose bundle holds that
 * referrer. Nothing is logged for a null intent, missing extra or empty value.
 */
package com.prirotra.junglejim

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

const val REFERRER_ANALYTIC_KEY = "referrer"
const val APP_ONINSTALL_EVENT_ANALYTIC_KEY = "install_app"

class AppInstallReceiver : BroadcastReceiver() {
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var analyticsBundle: Bundle? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            // Any exception while reading the extra is printed and turned into an empty referrer,
            // so that case logs no event instead of crashing the receiver.
            val referrer = try {
                intent.getStringExtra(REFERRER_ANALYTIC_KEY) ?: ""
            } catch (e: Throwable) {
                println(e)
                ""
            }

            // The context is required by FirebaseAnalytics.getInstance, so without it the event is
            // dropped.
            if (referrer.isNotEmpty() && context != null) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                analyticsBundle = Bundle()
                analyticsBundle?.putString(REFERRER_ANALYTIC_KEY, referrer)
                firebaseAnalytics?.logEvent(APP_ONINSTALL_EVENT_ANALYTIC_KEY, analyticsBundle)
            }
        }
    }
}
