/*
 * Plays a short five-frame ramp animation from the textures Ramp-1.png to Ramp-5.png, which must
 * already be loaded in the asset manager. play restarts it from zero. draw advances time only
 * while playing, but always draws the current frame at a fixed spot.
 */
package com.prirotra.junglejim.classes

import com.prirotra.junglejim.GameScreen
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.TextureRegion

class RampClass(val gameScreen: GameScreen) {
    var animation: Animation<TextureRegion>
    var time = 0f
    var isPlaying = false

    init {
        val animationFrames = Array(5) {i ->
            val fileName = "Ramp-${i+1}.png"
            TextureRegion(gameScreen.gameClass.assetManager.get<Texture>(fileName))
        }

        animation = Animation(1/24f,*animationFrames)
    }

    fun draw(){
        if(isPlaying)
            time += Gdx.graphics.deltaTime

        gameScreen.gameClass.batch.draw(animation.getKeyFrame(time), 1.5f, 0.5f, 1f, 0.5f)
        animation.playMode = Animation.PlayMode.LOOP

        // At 1/24 s per frame, this stops time from advancing once about 0.21 s (5 × 1/24) have
        // passed.
        if(animation.isAnimationFinished(time)){
            isPlaying = false
        }



    }

    fun play(){
        time = 0f
        isPlaying = true

    }
}
