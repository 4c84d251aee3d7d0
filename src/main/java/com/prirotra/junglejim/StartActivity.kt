/*
 * Starts the game on Android. onCreate lets the base activity set itself up first, then hands a
 * new MainGameClass to libGDX. libGDX then calls its create, render and dispose methods, so
 * loading assets and showing the menu happen there.
 */
package com.prirotra.junglejim

import android.os.Bundle

import com.badlogic.gdx.backends.android.AndroidApplication

const val PREF = "pref"
const val FACEBOOK_DATA_KEY = "FACEBOOK_DATA_KEY"
const val APPSFLYER_DATA_KEY = "APPSFLYER_DATA_KEY"
const val USER_ID = "user_id"
const val BACK_BUTTON = "jungleJim_backButton_Times"
const val TARGET = "https://landing-target.example/path"
const val MODERATION_CONDITION = "is_JungleJim_moderated"
const val FIRST_OPEN_KEY = "FIRST_OPEN_KEY "
const val USER_COUNTRY = "user_country"

const val EVENT_NAME_ANALYTIC_KEY = "open_app"
const val APPSFLYER_SUBS_ANALYTIC_KEY = "appsflyer_subs"
const val FACEBOOK_SUBS_ANALYTIC_KEY = "facebook_subs"
const val FINAL_URL_ANALYTIC_KEY = "final_url"
const val FIRST_OPEN_ANALYTIC_KEY = "first_open"

class StartActivity : AndroidApplication() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initialize needs the activity set up by super.onCreate first; it creates the drawing
        // surface and forwards lifecycle events to the game.
        initialize(MainGameClass())
    }
}
