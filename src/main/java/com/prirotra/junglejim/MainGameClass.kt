/*
 * Sets up the shared drawing tools, textures and saved scores once at startup, then hands control
 * to the menu screen, which other screens reach through this object. create builds the sprite
 * batch and two 24-pixel fonts from one font file and waits until every listed texture is loaded.
 * It then reads both stored scores before the first screen is set, so a screen can use
 * assetManager and the score fields as soon as it is built. savePrefs writes the scores back, and
 * the helper methods format and center numbers on the shared batch.
 */
package com.prirotra.junglejim

import com.badlogic.gdx.Game
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator

/**
 * Key for the best score; loadPrefs and savePrefs read and write it in the preferences file named
 * by PREFERENCES.
 */
const val HIGH_SCORE_PREF_STRING = "HighScore"

const val LAST_SCORE_PREF = "LastScore"
const val PREFERENCES = "GamePrefs"

/**
 * Each path is both the file queued in create and the key a screen uses to fetch that Texture from
 * assetManager, so both uses must share the same constant.
 */
const val BG_TEXTURE = "bg.jpg"
const val SCORE_PANEL = "Score-bar.png"
const val HERO = "hero.png"
const val TIMER_LOGO = "Timer_logo.png"
const val REPEAT = "Repeat.png"
const val RAMP_1 = "Ramp-1.png"
const val RAMP_2 = "Ramp-2.png"
const val RAMP_3 = "Ramp-3.png"
const val RAMP_4 = "Ramp-4.png"
const val RAMP_5 = "Ramp-5.png"

class MainGameClass : Game() {
    lateinit var batch : SpriteBatch
    lateinit var font : BitmapFont
    lateinit var menuFont : BitmapFont
    lateinit var glyphLayout : GlyphLayout
    lateinit var assetManager : AssetManager

    /**
     * highScore and lastScore stay 0 until loadPrefs runs; later changes stay in memory until
     * savePrefs is called.
     */
    var highScore = 0
    lateinit var prefs: Preferences
    var lastScore = 0

    override fun create() {
        batch = SpriteBatch()
        val generator = FreeTypeFontGenerator(Gdx.files.internal("impact.TTF"))
        val parameter = FreeTypeFontGenerator.FreeTypeFontParameter()
        parameter.size = 24
        menuFont = generator.generateFont(parameter)
        // font and menuFont are separate objects, so the scale and color MenuScreen sets on
        // menuFont do not change font.
        font = generator.generateFont(parameter)
        glyphLayout = GlyphLayout()
        generator.dispose()

        assetManager = AssetManager()
        assetManager.load(BG_TEXTURE, Texture::class.java)
        assetManager.load(HERO, Texture::class.java)
        assetManager.load(TIMER_LOGO, Texture::class.java)
        assetManager.load(RAMP_1, Texture::class.java)
        assetManager.load(RAMP_2, Texture::class.java)
        assetManager.load(RAMP_3, Texture::class.java)
        assetManager.load(RAMP_4, Texture::class.java)
        assetManager.load(RAMP_5, Texture::class.java)
        assetManager.load(SCORE_PANEL, Texture::class.java)
        assetManager.load(REPEAT, Texture::class.java)
        // finishLoading blocks until every queued texture is ready, so the assetManager lookups in
        // screen constructors find their textures already loaded.
        assetManager.finishLoading()

        prefs = Gdx.app.getPreferences(PREFERENCES)
        // prefs must be assigned before loadPrefs reads it, and loadPrefs must run before
        // setScreen so the menu shows the stored scores.
        loadPrefs()
        setScreen(MenuScreen(this))
    }

    override fun render() {
        super.render()
    }

    override fun dispose() {
        batch.dispose()
        font.dispose()
        menuFont.dispose()
        // Only the screen that is current at shutdown is disposed here.
        screen.dispose()
        assetManager.dispose()
    }

    fun loadPrefs(){
        highScore = prefs.getInteger(HIGH_SCORE_PREF_STRING,0)
        lastScore = prefs.getInteger(LAST_SCORE_PREF,0)
    }
    fun savePrefs(){
        prefs.putInteger(HIGH_SCORE_PREF_STRING,highScore)
            .flush()
        prefs.putInteger(LAST_SCORE_PREF,lastScore)
            .flush()
    }

    /**
     * Converts 0–255 channel values to libGDX's 0–1 range with full alpha, e.g. (255, 128, 0)
     * gives about (1, 0.502, 0, 1).
     */
    fun makeColor(r: Float, g: Float, b: Float): Color? {
        return Color(r / 255f, g / 255f, b / 255f, 1f)
    }

    /**
     * Keeps only the seconds within the current minute, zero-padded to two digits: 75.9 gives
     * 15.9, cut to 15, so "15"; 5.2 gives "05".
     */
    fun formatTimer(value:Float): String{
        return String.format("%02d", (value % 60).toInt())
    }

    /**
     * Centers the text on (x, y): with a measured width of 40 at x = 240, drawing starts at 220,
     * and y is raised by half the height because font.draw places the top of the text at y. Must
     * be called between batch.begin and batch.end.
     */
    fun drawNumber(x: Float, y: Float, color: Color, number:String){
        font.color = color
        glyphLayout.setText(font, number)

        font.draw(batch, glyphLayout, x-glyphLayout.width*0.5f,y+glyphLayout.height*0.5f)

    }
}
