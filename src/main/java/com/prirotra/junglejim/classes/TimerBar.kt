/*
 * Draws a countdown bar as a scene2d Actor: a rounded nine-patch background, a logo texture over
 * it, and a fill whose width follows the screen's remaining game time. The full length is read
 * from gameTimer at construction. update copies gameTimer into progress only while the hero can
 * play, so the bar freezes once play stops. The atlas is loaded here and released in dispose.
 */
package com.prirotra.junglejim.classes

import com.prirotra.junglejim.GameScreen
import com.prirotra.junglejim.TIMER_LOGO
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable

class TimerBar(gameScreen: GameScreen): Actor() {

    val gameScreen: GameScreen
    private var texture: Texture
    private var atlas: TextureAtlas
    private var loadingBar: NinePatchDrawable
    private var loadingBarBackground: NinePatchDrawable
    private var fullTimer:Float = 0f
    private var progress:Float = 0f

    init {

        this.gameScreen = gameScreen
        atlas = TextureAtlas(Gdx.files.internal("uiskin/uiskin.atlas"))

        val loadingBarBackgroundRegion = atlas.findRegion("default-round")
        val loadingBarRegion = atlas.findRegion("default-round-down")

        // The split sizes 5, 5, 4 and 4 keep the left, right, top and bottom edges unstretched
        // when the patch is drawn wider than its region.
        val loadingBarBackgroundNP = NinePatch(loadingBarBackgroundRegion,5,5,4,4)
        val loadingBarNP = NinePatch(loadingBarRegion,5,5,4,4)

        texture = gameScreen.gameClass.assetManager[TIMER_LOGO]

        loadingBar = NinePatchDrawable(loadingBarNP)
        loadingBarBackground = NinePatchDrawable(loadingBarBackgroundNP)


        fullTimer = gameScreen.gameTimer
        progress = gameScreen.gameTimer


    }

    fun update(){
        if(gameScreen.heroClass.canPlay){
            // The lower bound of 2 keeps some bar showing: with fullTimer 82 it never drops below
            // about 7 px.
            progress = MathUtils.clamp(gameScreen.gameTimer,2f,Float.POSITIVE_INFINITY)

        }
    }

    override fun draw(batch: Batch, parentAlpha: Float) {

        loadingBarBackground.draw(batch,50f, 650f,300f * scaleX,40f * scaleY)
        batch.draw(texture,150f,660f,100f,20f)
        // The fill width scales by progress over fullTimer: 41 of 82 gives 150 px before scaleX.
        loadingBar.draw(batch, 50f,650f,progress / fullTimer * 300f * scaleX,40f * scaleY)
    }

    fun dispose() {
        atlas.dispose()
    }

}
