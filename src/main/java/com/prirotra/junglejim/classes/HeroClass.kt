/*
 * Models the player as a dynamic Box2D circle with a sprite drawn on top. jump applies an upward
 * impulse. flip sets a target angle half a turn ahead. update, called each frame, turns the body
 * toward that target in capped steps and moves the sprite to follow the body. canPlay gates
 * jumping and turning, but the sprite keeps tracking the body either way.
 */
package com.prirotra.junglejim.classes

import com.prirotra.junglejim.CATEGORY_HERO
import com.prirotra.junglejim.GameScreen
import com.prirotra.junglejim.HERO
import com.prirotra.junglejim.MASK_BITS_HERO
import com.prirotra.junglejim.USER_DATA_HERO
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.Fixture

// Largest rotation step per update, in radians (50 degrees)
const val ROTATION_SPEED = 0.87266463f

class HeroClass(val gameScreen: GameScreen) {


    var body: Body
    var fixture: Fixture
    var sprite:Sprite
    var rotateNow = false

    var canPlay = true

    var currentAngle = 0f
    var desiredAngle = 0f

    var tempPoints = 0

    init {

        body = BodyBuilder.makeBody(Vector2(2f, 4f), BodyDef.BodyType.DynamicBody, gameScreen)
        fixture = BodyBuilder.makeCircleFixture(body, 0.25f, USER_DATA_HERO, CATEGORY_HERO, MASK_BITS_HERO, false)

        sprite = Sprite(gameScreen.gameClass.assetManager.get<Texture>(HERO))
        sprite.setSize(0.5f, 0.5f)
        sprite.setOrigin(sprite.width*0.5f, sprite.height*0.5f)



    }

    fun jump(){
        if(canPlay){
            body.applyLinearImpulse(Vector2(0f,4.5f),body.position,true)
        }

    }

    /**
     * Does nothing while a turn is in progress. Otherwise it stops any spin. Once the body has
     * reached a full turn, it counts a point in tempPoints and resets the angle to 0. It then aims
     * PI further on.
     */
    fun flip(){
        if(!rotateNow){
            body.angularVelocity = 0f

            if(body.angle * MathUtils.radiansToDegrees>= 360f){
                tempPoints++
                body.setTransform(body.position,0f)

            }

            currentAngle = body.angle
            desiredAngle = body.angle + MathUtils.PI

            rotateNow = true
        }

    }

    fun draw(){
        sprite.draw(gameScreen.gameClass.batch)
    }

    fun update(){

        if(canPlay){
            if(rotateNow){

                val remainingAngle = desiredAngle - body.angle
                // The step is clamped to ±ROTATION_SPEED. Turning from 0 toward PI takes steps of
                // 0.873, 0.873 and 0.873, then the remaining 0.524, so a flip takes four updates.
                var angleStep = Math.max(-ROTATION_SPEED,remainingAngle)
                angleStep = Math.min(ROTATION_SPEED,angleStep)

                val newAngle = body.angle + angleStep
                body.setTransform(body.position,newAngle)

                currentAngle = MathUtils.clamp(newAngle,0f,desiredAngle)
                sprite.rotation = newAngle * MathUtils.radiansToDegrees

                if(currentAngle >= desiredAngle){
                    rotateNow = false
                }

            }
        }

        sprite.setPosition(body.position.x - sprite.width * 0.5f, body.position.y - sprite.height * 0.5f)
    }

}
