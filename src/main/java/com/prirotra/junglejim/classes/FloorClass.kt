/*
 * Creates the floor as a kinematic Box2D body with one thin box fixture, tagged and filtered as
 * floor, and keeps a Rectangle with the same bounds in world units. Everything is built in the
 * constructor, so the screen's world must exist first.
 */
package com.prirotra.junglejim.classes

import com.prirotra.junglejim.CATEGORY_FLOOR
import com.prirotra.junglejim.GameScreen
import com.prirotra.junglejim.MASK_BITS_FLOOR
import com.prirotra.junglejim.USER_DATA_FLOOR
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.Fixture
import com.badlogic.gdx.physics.box2d.FixtureDef
import com.badlogic.gdx.physics.box2d.PolygonShape

class FloorClass(val gameScreen: GameScreen) {



    var body: Body
    var fixture: Fixture

    var rectangle: Rectangle

    init {
        val bodyDef = BodyDef()
        bodyDef.type = BodyDef.BodyType.KinematicBody
        bodyDef.position.set(2f,0.82f)
        body = gameScreen.world.createBody(bodyDef)

        val polygonShape = PolygonShape()
        // Half-extents of 50 by 0.1 give a 100 by 0.2 box centred on the body, and the rectangle
        // below mirrors that size.
        polygonShape.setAsBox(50f, 0.1f)

        val fixtureDef = FixtureDef()
        fixtureDef.shape = polygonShape
        fixtureDef.isSensor = false
        fixtureDef.filter.categoryBits = CATEGORY_FLOOR
        fixtureDef.filter.maskBits = MASK_BITS_FLOOR
        fixture = body.createFixture(fixtureDef)
        fixture.userData = USER_DATA_FLOOR

        rectangle = Rectangle()
        rectangle.width = 100f
        rectangle.height = 0.2f
        // Moves from the centre to the lower-left corner: x = 2 - 50 = -48 and y = 0.82 - 0.1 =
        // 0.72.
        rectangle.x = body.position.x - rectangle.width * 0.5f
        rectangle.y = body.position.y - rectangle.height * 0.5f


    }

}
