@file:JvmName("AppInstallReceiverKt")

package com.prirotra.junglejim

/**
 * One key serves as both the intent extra name and the logged parameter name.
 */
const val REFERRER_ANALYTIC_KEY = "referrer"
const val APP_ONINSTALL_EVENT_ANALYTIC_KEY = "install_app"
