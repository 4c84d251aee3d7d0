/*
 * Builds a fixed 480×800 view, stretched to the window, and draws a background with the stored
 * best and last scores. Each render call first sets a new GameScreen as the game's screen, and
 * from the next frame the game renders that screen instead. The rest of the call still draws this
 * frame. The stage is built with no actors and mainly acts as the input processor.
 */
package com.prirotra.junglejim

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Scaling
import com.badlogic.gdx.utils.viewport.ScalingViewport

class MenuScreen(val gameClass: MainGameClass) : Screen {
    var menuBG: Texture
    var camera: OrthographicCamera
    var menuStage: Stage
    var drawLoad: Boolean

    init {
        camera = OrthographicCamera()
        // The y-up camera uses 480×800 world units, and every draw position below is in that
        // space.
        camera.setToOrtho(false, 480f, 800f)
        menuBG = gameClass.assetManager[BG_TEXTURE]

        //  SET STAGE
        menuStage = Stage(ScalingViewport(Scaling.stretch, camera.viewportWidth, camera.viewportHeight, camera))

        drawLoad = false
        // Replaces any earlier input processor, so touches now go to this empty stage.
        Gdx.input.inputProcessor = menuStage //  add input listener to the stage

    }

    override fun show() {
    }

    override fun render(delta: Float) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)

        // setScreen calls hide on this screen and show on the new GameScreen, and each call here
        // builds a fresh GameScreen.
        gameClass.setScreen(GameScreen(gameClass))
        menuStage.act()
        camera.update()
        // The batch is shared with other screens, so its projection is set again on every frame.
        gameClass.batch.projectionMatrix = camera.combined

        if (Gdx.input.isTouched) {
            // Touch positions arrive in screen pixels with y pointing down and are converted here
            // into the camera's units.
            val touchPos = Vector3(Gdx.input.x.toFloat(), Gdx.input.y.toFloat(), 0f)
            menuStage.viewport.unproject(touchPos)
            camera.unproject(touchPos)

        }
        // -------- DRAW   ---------------
        gameClass.batch.begin()

        gameClass.batch.draw(menuBG, 0f, 0f, 480f, 800f)

        // Resets the scale each frame so the text is always drawn at the font's generated size.
        gameClass.menuFont.data.setScale(1f, 1f)
        gameClass.glyphLayout.setText(gameClass.menuFont, "Best Score: ${gameClass.highScore}")
        gameClass.menuFont.color = Color.BLACK
        // Subtracting half the text width from 240 centers the line on the 480-wide view; the
        // second line sits 30 units lower, at 134.
        gameClass.menuFont.draw(gameClass.batch, gameClass.glyphLayout,240f - gameClass.glyphLayout.width * .5f, 164f)
        gameClass.glyphLayout.setText(gameClass.menuFont, "Last Score: ${gameClass.lastScore}")
        gameClass.menuFont.color = Color.BLACK
        gameClass.menuFont.draw(gameClass.batch, gameClass.glyphLayout,240f - gameClass.glyphLayout.width * .5f, 134f)

        gameClass.batch.end()
    }

    override fun resize(width: Int, height: Int) {
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun hide() {
    }

    /**
     * Frees only the stage, because menuBG belongs to assetManager, which MainGameClass disposes.
     */
    override fun dispose() {
        menuStage.dispose()
    }
}
