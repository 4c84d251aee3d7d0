/*
 * Starts the Android side of the game under Robolectric and checks the launcher activity, the
 * application and the install-referrer receiver. The analytics classes on the test classpath write
 * each call to the Android log under their own tag. ShadowLog captures those lines, so the tests
 * compare logged text. The shadow below answers the OpenGL ES 2.0 check, so the libGDX Android
 * backend can start.
 */
package com.prirotra.junglejim

import android.content.Intent
import android.os.Looper
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.android.AndroidGraphics
import com.badlogic.gdx.utils.GdxNativesLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AndroidJobsTest.ShadowAndroidGraphics::class])
class AndroidJobsTest {

    /** Robolectric has no EGL, so the check for OpenGL ES 2.0 is answered here. */
    @Implements(AndroidGraphics::class)
    class ShadowAndroidGraphics {
        @Implementation
        fun checkGL20() = true
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Gives the messages for one tag, oldest first. Robolectric clears the log between tests, so
     * each test sees only its own calls.
     */
    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun launcherHandsTheGameToTheAndroidBackend() {
        // Stops the Android backend from loading libGDX's native libraries when the activity is
        // created.
        GdxNativesLoader.disableNativesLoading = true
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(StartActivity::class.java.name, launch.component!!.className)

        // setup() runs the activity through create, start and resume, so the listener and Gdx.app
        // are set when it returns.
        val activity = Robolectric.buildActivity(StartActivity::class.java, launch).setup().get()
        assertTrue(app is GameApp)
        assertTrue(activity.applicationListener is MainGameClass)
        assertSame(activity, Gdx.app)
    }

    @Test
    fun appStartsAnalyticsWithTheKeysFromResources() {
        assertSame(app, GameApp.instance)
        assertEquals(listOf("init " + app.getString(R.string.AF_DEV_KEY)), logged("AppsFlyer"))
        assertEquals(listOf("initializeApp " + app.packageName), logged("FirebaseApp"))
        assertEquals(
            listOf("activate " + app.getString(R.string.yandex_app_metrica_DEV_KEY), "enableActivityAutoTracking " + app.packageName),
            logged("YandexMetrica"))
    }

    @Test
    fun installReferrerBroadcastIsLogged() {
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName).putExtra("referrer", "utm_source=test"))
        // Broadcast delivery waits on the main looper; without idling, the receiver would not have
        // run before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("logEvent install_app Bundle[{referrer=utm_source=test}]"), logged("FirebaseAnalytics"))
    }

    @Test
    fun noReferrerOrNoContextLogsNothing() {
        // Calls the receiver directly with no referrer, an empty referrer, a null context and a
        // null intent; none of these may log an event.
        val receiver = AppInstallReceiver()
        receiver.onReceive(app, Intent())
        receiver.onReceive(app, Intent().putExtra("referrer", ""))
        receiver.onReceive(null, Intent().putExtra("referrer", "utm_source=test"))
        receiver.onReceive(app, null)
        assertEquals(emptyList<String>(), logged("FirebaseAnalytics"))
    }
}
