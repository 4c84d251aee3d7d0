/*
 * Creates Box2D bodies and attaches circle or box fixtures to them. A caller first makes a body in
 * the screen's world with makeBody, then adds a shape with one of the fixture methods, which also
 * set collision filter bits and store a string tag as the fixture's user data.
 */
package com.prirotra.junglejim.classes

import com.prirotra.junglejim.GameScreen
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.CircleShape
import com.badlogic.gdx.physics.box2d.Fixture
import com.badlogic.gdx.physics.box2d.FixtureDef
import com.badlogic.gdx.physics.box2d.PolygonShape

class BodyBuilder {

    /**
     * Named companion object, so these helpers are called as BodyBuilder.makeBody and so on,
     * without an instance.
     */
    companion object Instance{


        fun makeBody(position: Vector2, bodyType: BodyDef.BodyType, gameScreen: GameScreen): Body {
            val bodyDef = BodyDef()
            bodyDef.type = bodyType
            bodyDef.position.set(position.x, position.y)
            return gameScreen.world.createBody(bodyDef)

        }

    fun makeCircleFixture(body: Body, radius: Float, userData: String, category: Short, maskbits: Short, isSensor: Boolean): Fixture {

    val fixtureDef = FixtureDef()
    val circleShape = CircleShape()
    circleShape.radius = radius
    fixtureDef.shape = circleShape
    fixtureDef.isSensor = isSensor
    // A density of 5 together with the circle's area sets the mass of a dynamic body that uses
    // this fixture.
    fixtureDef.density = 5f
    fixtureDef.filter.categoryBits = category
    fixtureDef.filter.maskBits = maskbits

    val fixture = body.createFixture(fixtureDef)
    fixture.userData = userData

    return fixture

}

// hx and hy are half-extents of the box
fun makeRectangleFixture(body: Body, hx: Float, hy: Float, userData: String, category: Short, maskbits: Short, isSensor: Boolean): Fixture {

    val fixtureDef = FixtureDef()
    val polygonShape = PolygonShape()
    polygonShape.setAsBox(hx, hy)

    fixtureDef.shape = polygonShape
    fixtureDef.isSensor = isSensor
    fixtureDef.filter.categoryBits = category
    fixtureDef.filter.maskBits = maskbits

    val fixture = body.createFixture(fixtureDef)
    fixture.userData = userData

    return fixture

}
    }
}
