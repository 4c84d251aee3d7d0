// Stand-in for the phone: its screen and touch are a 480 x 800 desktop window (libGDX's LWJGL3
// backend), where a held mouse button is the touch. It only creates the game and runs it.
package com.prirotra.junglejim

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration

fun main() {
    val config = Lwjgl3ApplicationConfiguration()
    config.setTitle("Jungle Jim")
    config.setWindowedMode(480, 800)
    // Xvfb has no vsync, so the frame rate is fixed instead.
    config.useVsync(false)
    config.setForegroundFPS(60)
    Lwjgl3Application(MainGameClass(), config)
}
