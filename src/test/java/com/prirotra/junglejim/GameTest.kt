/*
 * Drives the game from asset loading through the menu, play, game over and restart, with GL, the
 * window size, the frame time and touch all under the test's control. start() builds a headless
 * application with its render loop off, installs the mocks into the static Gdx fields and creates
 * the game; each test then calls render() itself, one frame per call. All starts within a test
 * share the same input mock and preferences. The preferences file is deleted before each test, so
 * scores start at zero and carry over only across starts inside one test.
 */
package com.prirotra.junglejim

import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.badlogic.gdx.Input
import com.badlogic.gdx.InputProcessor
import com.badlogic.gdx.backends.headless.HeadlessApplication
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.math.MathUtils
import com.prirotra.junglejim.classes.TimerBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.mockito.ArgumentCaptor
import org.mockito.ArgumentMatchers.any
import org.mockito.ArgumentMatchers.anyInt
import org.mockito.Mockito.atLeastOnce
import org.mockito.Mockito.doAnswer
import org.mockito.Mockito.mock
import org.mockito.Mockito.spy
import org.mockito.Mockito.verify
import org.mockito.Mockito.`when`
import java.io.File
import java.nio.IntBuffer

/** Runs MainGameClass on libGDX's headless backend, with mocks for GL, the screen's clock and touch. */
class GameTest {
    /**
     * The same mock serves every start within a test; touch() switches its isTouched answer on and
     * off.
     */
    private val input = mock(Input::class.java)
    /**
     * Set by start(); tests change its answers afterwards, for example a longer frame time or a
     * larger window.
     */
    private lateinit var graphics: Graphics

    @Before
    fun clearScores() {
        // The headless backend keeps preferences under the user's home in .prefs, so deleting this
        // file resets the best and last scores.
        File(System.getProperty("user.home"), ".prefs/$PREFERENCES").delete()
    }

    private fun start(): MainGameClass {
        val gl = mock(GL20::class.java)
        // Non-zero handles make shader, program and buffer creation look successful on the mocked
        // GL.
        `when`(gl.glCreateShader(anyInt())).thenReturn(1)
        `when`(gl.glCreateProgram()).thenReturn(1)
        `when`(gl.glGenBuffer()).thenReturn(1)
        // Writes 1 for compile and link status queries only, so every shader compiles and every
        // program links; other queries keep what their buffer held.
        val linked = { pname: Int, params: IntBuffer ->
            if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) params.put(0, 1)
        }
        doAnswer { linked(it.getArgument(1), it.getArgument(2)) }.`when`(gl).glGetShaderiv(anyInt(), anyInt(), any())
        doAnswer { linked(it.getArgument(1), it.getArgument(2)) }.`when`(gl).glGetProgramiv(anyInt(), anyInt(), any())
        Gdx.gl = gl
        Gdx.gl20 = gl
        // The backend's own loop is off: the test renders the frames.
        HeadlessApplication(object : ApplicationAdapter() {}, HeadlessApplicationConfiguration().apply { updatesPerSecond = -1 })
        // Assigned after the HeadlessApplication is built, because its constructor fills
        // Gdx.graphics and Gdx.input with its own objects.
        graphics = mock(Graphics::class.java)
        // With a fixed 1/60 s per frame, 60 rendered frames make one second of game time.
        `when`(graphics.deltaTime).thenReturn(1 / 60f)
        `when`(graphics.width).thenReturn(480)
        `when`(graphics.height).thenReturn(800)
        Gdx.graphics = graphics
        Gdx.input = input
        // create() runs at once on this thread, so assets are loaded and the menu is set when
        // start() returns.
        return MainGameClass().apply { create() }
    }

    private fun startPlaying(): GameScreen {
        val game = start()
        // The first frame leaves the menu for the game screen.
        game.render()
        return game.screen as GameScreen
    }

    /**
     * Holds the touch for the given number of frames, then releases it.
     */
    private fun touch(game: MainGameClass, frames: Int) {
        `when`(input.isTouched).thenReturn(true)
        repeat(frames) { game.render() }
        `when`(input.isTouched).thenReturn(false)
    }

    /** Renders until the hero, after falling, goes up again. */
    private fun untilBounce(screen: GameScreen) {
        var falling = false
        repeat(200) {
            screen.gameClass.render()
            val vy = screen.heroClass.body.linearVelocity.y
            if (vy < 0) falling = true else if (falling && vy > 0) return
        }
        fail("the hero did not bounce")
    }

    private fun landUpsideDown(screen: GameScreen) {
        // Four touched frames turn the hero half a turn, so it comes down head first; the next 100
        // frames let it land.
        touch(screen.gameClass, 4)
        repeat(100) { screen.gameClass.render() }
    }

    @Test
    fun startLoadsAssetsAndShowsTheMenuThenTheGame() {
        val game = start()
        for (asset in listOf(BG_TEXTURE, HERO, TIMER_LOGO, RAMP_1, RAMP_2, RAMP_3, RAMP_4, RAMP_5, SCORE_PANEL, REPEAT)) {
            assertTrue(asset, game.assetManager.isLoaded(asset))
        }
        assertTrue(game.font.capHeight > 0)
        assertTrue(game.screen is MenuScreen)
        game.glyphLayout = spy(game.glyphLayout)
        game.render()
        verify(game.glyphLayout).setText(game.menuFont, "Best Score: 0")
        verify(game.glyphLayout).setText(game.menuFont, "Last Score: 0")
        assertTrue(game.screen is GameScreen)
    }

    @Test
    fun heroBouncesFlipsAndBanksAFullTurnOnARightWayUpLanding() {
        val screen = startPlaying()
        val hero = screen.heroClass
        untilBounce(screen)
        assertTrue(screen.rampClass.isPlaying)
        touch(screen.gameClass, 4)
        // Four touched frames turn the hero by π.
        assertEquals(MathUtils.PI, hero.body.angle, 1e-4f)
        touch(screen.gameClass, 4)
        assertEquals(0, hero.tempPoints)
        // The ninth touched frame completes the first full turn, which adds one pending point.
        touch(screen.gameClass, 1)
        assertEquals(1, hero.tempPoints)
        touch(screen.gameClass, 7)
        // After 16 touched frames the hero is the right way up again, but points count only on
        // landing.
        assertEquals(0, screen.score)
        untilBounce(screen)
        assertEquals(1, screen.score)
        assertEquals(0, hero.tempPoints)
    }

    @Test
    fun upsideDownLandingEndsTheGameAndShowsThePanel() {
        val screen = startPlaying()
        val game = screen.gameClass
        screen.score = 3
        // The spy records each text the game lays out, so the score lines can be checked.
        game.glyphLayout = spy(game.glyphLayout)
        landUpsideDown(screen)
        assertFalse(screen.heroClass.canPlay)
        assertTrue(screen.showPanel)
        assertTrue(screen.gameStage.actors.contains(screen.repeatButton))
        verify(game.glyphLayout, atLeastOnce()).setText(game.font, "Score: 3")
        verify(game.glyphLayout, atLeastOnce()).setText(game.font, "High Score: 3")
        assertEquals(3, Gdx.app.getPreferences(PREFERENCES).getInteger(LAST_SCORE_PREF))
        // With fresh preferences, the game-over score of 3 becomes both the last and the high
        // score.
        assertEquals(3, Gdx.app.getPreferences(PREFERENCES).getInteger(HIGH_SCORE_PREF_STRING))
    }

    @Test
    fun timerEndsTheGameAfterEightySecondsAndStopsTheHero() {
        val screen = startPlaying()
        val progress = TimerBar::class.java.getDeclaredField("progress").apply { isAccessible = true }
        // Each frame now advances the game by one second.
        `when`(graphics.deltaTime).thenReturn(1f)
        repeat(79) { screen.gameClass.render() }
        // After 79 one-second frames the bar's private progress reads 3, and the game is still
        // running.
        assertEquals(3f, progress.getFloat(screen.timerBar), 1e-3f)
        assertFalse(screen.showPanel)
        screen.gameClass.render()
        assertTrue(screen.showPanel)
        assertFalse(screen.heroClass.canPlay)
        val score = screen.score
        // After game over, 200 touched frames must change neither the score nor the vertical
        // speed.
        touch(screen.gameClass, 200)
        assertEquals(score, screen.score)
        assertEquals(0f, screen.heroClass.body.linearVelocity.y, 1e-3f)
    }

    @Test
    fun repeatButtonStartsAFreshGame() {
        val screen = startPlaying()
        landUpsideDown(screen)
        val stage = ArgumentCaptor.forClass(InputProcessor::class.java)
        // The captor keeps every input processor the game installs; the last one is the game-over
        // stage holding the repeat button.
        verify(input, atLeastOnce()).setInputProcessor(stage.capture())
        // The window grows to 960 x 1600; the button's centre (200, 300) on the 400 x 800 stage is
        // then at (480, 1000) on the screen.
        `when`(graphics.width).thenReturn(960)
        `when`(graphics.height).thenReturn(1600)
        // resize() updates the viewport, so the stage maps screen touches through the new 960 x
        // 1600 size.
        screen.gameClass.resize(960, 1600)
        stage.value.touchDown(480, 1000, 0, Input.Buttons.LEFT)
        // A press and release at the same point make a click on the button.
        stage.value.touchUp(480, 1000, 0, Input.Buttons.LEFT)
        val fresh = screen.gameClass.screen as GameScreen
        assertNotSame(screen, fresh)
        assertTrue(fresh.heroClass.canPlay)
        assertFalse(fresh.showPanel)
    }

    @Test
    fun scoresAreKeptAcrossStartsAndALowerScoreKeepsTheHighScore() {
        var screen = startPlaying()
        screen.score = 5
        landUpsideDown(screen)
        screen = startPlaying()
        assertEquals(5, screen.gameClass.highScore)
        assertEquals(5, screen.gameClass.lastScore)
        screen.score = 2
        landUpsideDown(screen)
        // The lower score of 2 replaces the last score but leaves the high score at 5.
        val game = start()
        assertEquals(5, game.highScore)
        assertEquals(2, game.lastScore)
    }
}
