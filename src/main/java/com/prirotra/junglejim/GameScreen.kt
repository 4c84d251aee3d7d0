/*
 * Runs one round of a Box2D game as a libGDX Screen. The constructor builds two cameras, a world
 * with downward gravity, a stage and the floor, hero, timer bar and ramp objects, then routes
 * input to the stage. Each render steps physics, counts down the timer, updates and draws the
 * world with the game camera, then draws score, timer bar and the end panel with the UI camera. A
 * contact listener either ends the round or adds the hero's pending points when hero and floor
 * touch, and makes the hero jump after each solved contact; gameOver saves scores and exposes a
 * restart button that swaps in a fresh GameScreen.
 */
package com.prirotra.junglejim

import com.prirotra.junglejim.classes.FloorClass
import com.prirotra.junglejim.classes.HeroClass
import com.prirotra.junglejim.classes.RampClass
import com.prirotra.junglejim.classes.TimerBar
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer
import com.badlogic.gdx.physics.box2d.Contact
import com.badlogic.gdx.physics.box2d.ContactImpulse
import com.badlogic.gdx.physics.box2d.ContactListener
import com.badlogic.gdx.physics.box2d.Manifold
import com.badlogic.gdx.physics.box2d.World
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Scaling
import com.badlogic.gdx.utils.viewport.FitViewport
import com.badlogic.gdx.utils.viewport.ScalingViewport

/**
 * World-unit size seen by the game camera; uiCamera uses 400×800, so one world unit spans 100 UI
 * units.
 */
const val VIEWPORT_HEIGHT = 8F
const val VIEWPORT_WIDTH = 4F

const val CATEGORY_EMPTY: Short = 0x0099
const val CATEGORY_FLOOR: Short = 0x0001
const val CATEGORY_HERO: Short = 0x0002

const val DEGTORAD = 0.017453292f
const val RADTODEG = 57.295776f

const val USER_DATA_EMPTY = "empty"
const val USER_DATA_FLOOR = "floor"
const val USER_DATA_HERO = "hero"

const val debug = false

/**
 * Each mask names the other's category, so a floor fixture using MASK_BITS_FLOOR collides only
 * with hero fixtures and vice versa.
 */
val MASK_BITS_FLOOR : Short = CATEGORY_HERO
val MASK_BITS_HERO : Short  = CATEGORY_FLOOR
val MASK_BITS_EMPTY : Short  = 0x0099

class GameScreen : Screen {
    lateinit var camera : OrthographicCamera
    lateinit var uiCamera: OrthographicCamera
    lateinit var uiViewport : FitViewport
    lateinit var world : World
    lateinit var debugRenderer: Box2DDebugRenderer
    lateinit var gameStage : Stage
    lateinit var shapeRenderer: ShapeRenderer
    lateinit var floorClass: FloorClass
    lateinit var heroClass: HeroClass
    var beginPlay = false
    var score = 0
    var spriteTimerProgress = 0f
    lateinit var timerBar: TimerBar
    /**
     * Seconds left; render stops the round when it reaches 2, so play lasts 80 seconds.
     */
    var gameTimer = 82f
    lateinit var rampClass: RampClass
    var showPanel = false
    lateinit var panelTexture: Texture
    lateinit var  repeatButton: ImageButton
    lateinit var pressedLocation: Vector3
    val gameClass: MainGameClass

    constructor(gameClass: MainGameClass) {
        this.gameClass = gameClass
        camera = OrthographicCamera()
        // yDown is false, so the origin is bottom-left and y grows upward.
        camera.setToOrtho(false, VIEWPORT_WIDTH, VIEWPORT_HEIGHT)
        camera.update()
        uiCamera = OrthographicCamera()
        uiCamera.setToOrtho(false, 400f, 800f)
        uiViewport = FitViewport(VIEWPORT_WIDTH, VIEWPORT_HEIGHT, uiCamera)
        uiCamera.update()
        // Gravity of -9.8 on y; the true flag lets resting bodies sleep.
        world = World(Vector2(0f, -9.8f), true)
        debugRenderer = Box2DDebugRenderer()
        // The stage is stretched to uiCamera's 400×800 size, so actor positions such as the repeat
        // button's are in that space.
        gameStage = Stage(ScalingViewport(Scaling.stretch, uiCamera.viewportWidth, uiCamera.viewportHeight, uiCamera))
        shapeRenderer = ShapeRenderer()

        // The contact listener reads heroClass and rampClass on every contact, so both must exist
        // before the first world.step.
        floorClass = FloorClass(this)
        heroClass = HeroClass(this)
        makeContactListener()
        spriteTimerProgress = 0f
        timerBar = TimerBar(this)
        rampClass = RampClass(this)
        showPanel = false
        // AssetManager.get throws if SCORE_PANEL or REPEAT is not already loaded.
        panelTexture = gameClass.assetManager.get(SCORE_PANEL)
        val texture = gameClass.assetManager.get<Texture>(REPEAT)
        val region = TextureRegion(texture)
        val drawable = TextureRegionDrawable(region)
        repeatButton = ImageButton(drawable)
        repeatButton.setSize(100f, 100f)
        // With a width of 100 this centers the button horizontally: 150 + 50 = 200, half of 400.
        repeatButton.setPosition(150f, 250f)
        repeatButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                // The new screen's constructor points input at its own stage before this one's
                // world, stage and renderers are disposed.
                gameClass.screen = GameScreen(gameClass)
                this@GameScreen.dispose()
            }
        })




        // The repeat button joins the stage only in gameOver, so it cannot be clicked before the
        // round ends.
        Gdx.input.inputProcessor = gameStage
        pressedLocation = Vector3()
    }


    override fun show() {

    }

    override fun render(delta: Float) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)

        // Physics always advances a fixed 1/60 s whatever delta is, with 6 velocity and 2 position
        // iterations.
        world.step(1/60f, 6, 2)
        camera.update()
        uiCamera.update()

        gameStage.act()

        if (Gdx.input.justTouched() && !beginPlay) beginPlay = true

        // While a touch is held, the hero flips on every frame; the touch point is then converted
        // from screen pixels to world units.
        if (Gdx.input.isTouched){
            pressedLocation = Vector3(Gdx.input.x.toFloat(), Gdx.input.y.toFloat(), 0f)
            heroClass.flip()
            camera.unproject(pressedLocation)
        }

        if (heroClass.canPlay) {
            // At 60 fps each frame removes about 0.0167 s; clamping to 2 and clearing canPlay
            // means this branch calls gameOver once.
            gameTimer -= Gdx.graphics.deltaTime
            if (gameTimer <= 2f) {
                gameTimer = 2f
                heroClass.canPlay = false
                gameOver()
            }
        }

        timerBar.update()
        heroClass.update()

        // The world pass uses the game camera's units; the second pass below switches to uiCamera
        // pixels for text and UI.
        gameClass.batch.begin()
        gameClass.batch.projectionMatrix = camera.combined
        gameClass.batch.draw(gameClass.assetManager.get<Texture>(BG_TEXTURE), 0f, 0f , VIEWPORT_WIDTH, VIEWPORT_HEIGHT)
        rampClass.draw()
        heroClass.draw()
        gameClass.batch.end()

        gameClass.batch.begin()
        gameClass.batch.projectionMatrix = uiCamera.combined
        gameClass.drawNumber(200f, 760f, Color.WHITE, score.toString())
        timerBar.draw(gameClass.batch, 1f)
        // The stage is never drawn here, so the repeat button is rendered by hand inside this
        // batch.
        if (showPanel) {
            gameClass.batch.draw(panelTexture, 50f, 300f, 300f, 400f)
            gameClass.drawNumber(200f, 500f, Color.BLACK, "Score: $score")
            gameClass.drawNumber(200f, 450f, Color.BLACK, "High Score: ${gameClass.highScore}")
            repeatButton.draw(gameClass.batch,1f)
        }
        gameClass.batch.end()



    }

    fun gameOver() {
        gameClass.lastScore = score
        // A tie also counts as a new high score; prefs are saved on every game over.
        if (score >= gameClass.highScore) gameClass.highScore = score
        gameClass.savePrefs()
        gameStage.addActor(repeatButton)
        showPanel = true
    }

    override fun resize(width: Int, height: Int) {
        // Only the stage viewport follows the window size; the game camera keeps its fixed 4×8
        // view.
        gameStage.viewport.update(width, height)
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun hide() {
    }

    /**
     * Textures come from the asset manager and are left for it to release.
     */
    override fun dispose() {
        gameStage.dispose()
        world.dispose()
        debugRenderer.dispose()
        shapeRenderer.dispose()
        timerBar.dispose()
    }
    fun makeContactListener() {
        world.setContactListener(object : ContactListener {
            override fun beginContact(contact: Contact?) {

                // Box2D does not fix which fixture is A, so both orders are checked below;
                // userData is compared as strings.
                val fixtureA = contact!!.fixtureA
                val fixtureB = contact.fixtureB
                if ((fixtureA.userData == USER_DATA_HERO && fixtureB.userData == USER_DATA_FLOOR) ||
                    (fixtureB.userData == USER_DATA_HERO && fixtureA.userData == USER_DATA_FLOOR)) {
                    // currentAngle is in radians; for example 3.0 rad is about 171.9°, inside
                    // 170–190°, so the round ends, while 2.9 rad is about 166.2° and scores.
                    val currentAngleDeg = heroClass.currentAngle * MathUtils.radDeg
                    if (currentAngleDeg >= 170f && currentAngleDeg <= 190f) {
                        heroClass.canPlay = false
                        heroClass.tempPoints = 0
                        gameOver()
                    } else {
                        rampClass.play()
                        // Pending points are cleared after being added, so each landing is counted
                        // only once.
                        score += heroClass.tempPoints
                        heroClass.tempPoints = 0
                    }
                }
            }

            override fun endContact(contact: Contact?) {
            }

            override fun preSolve(contact: Contact?, oldManifold: Manifold?) {
            }

            // postSolve runs after the contact is solved on every step the bodies touch, so jump
            // can fire repeatedly while hero and floor stay in contact.
            override fun postSolve(contact: Contact?, impulse: ContactImpulse?) {
                val fixtureA = contact!!.fixtureA
                val fixtureB = contact.fixtureB

                // Same hero-floor test as below with the fixture order reversed.
                if (fixtureA.userData == USER_DATA_HERO)
                    if (fixtureB.userData == USER_DATA_FLOOR) {
                        heroClass.jump()
                    }
                if (fixtureB.userData == USER_DATA_HERO && fixtureA.userData == USER_DATA_FLOOR) {
                    heroClass.jump()
                }
            }

        })
    }
}
