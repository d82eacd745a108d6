/*
 * Drives Playerll's public calls on the player that Play holds after one second of play. Each test
 * calls a method, lets play.seconds run for a span, and then checks body velocity, tile index,
 * drawn height, protection, the scene's music or camera bounds. standOnTheGround must run before
 * any test reads scene or player.
 */
package com.dalnera.object;

import com.dalnera.Play;
import com.dalnera.manager.ResourcesManager;
import com.dalnera.scene.GameScene;

import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Playerll's public methods, called on the standing player of level 1 as the game's other objects would. */
@RunWith(RobolectricTestRunner.class)
public class PlayerllTest {
    /**
     * A fresh Play for each test, since JUnit builds a new instance of the class for every test
     * method.
     */
    private final Play play = new Play();
    /**
     * The music tracks and the camera are read from here to see what the player's calls switched.
     */
    private final ResourcesManager resources = ResourcesManager.getInstance();
    private GameScene scene;
    private Playerll player;

    @Before
    public void standOnTheGround() {
        // The scene and player are read only after this second, so each test works on the objects
        // Play holds at that point.
        play.seconds(1);
        scene = play.scene();
        player = play.player();
    }

    private float velocityX() {
        return player.getBody().getLinearVelocity().x;
    }

    private float velocityY() {
        return player.getBody().getLinearVelocity().y;
    }

    /**
     * Height is entry 3 minus entry 1 of the scene box. The first test expects 192 after growing
     * and 96 × 0.89 ≈ 85.44 after shrinking.
     */
    private float drawnHeight() {
        float[] box = player.getSceneBox();
        return box[3] - box[1];
    }

    @Test
    public void growFireAndShrinkWithOneSecondOfProtection() {
        // State 1 turns protection on at once, and it has ended by 1.1 seconds in total. So it
        // lasts between 0.5 and 1.1 seconds.
        player.increasePlayerState(1);
        assertTrue(player.isProtected());
        play.seconds(0.5);
        assertEquals(192, drawnHeight(), 0.01);
        play.seconds(0.6);
        assertFalse(player.isProtected());

        player.increasePlayerState(2);
        play.seconds(1.1);
        assertEquals(2, player.playerState);
        assertEquals(11, player.getCurrentTileIndex());

        // The first hit returns 1, drops the state straight to 0 and renews protection. Once that
        // ends, a second hit returns 0 and leaves 2 lives.
        assertEquals(1, player.decreaseLife());
        assertEquals(0, player.playerState);
        assertTrue(player.isProtected());
        play.seconds(1.1);
        assertEquals(0, player.getCurrentTileIndex());
        assertEquals(96 * 0.89f, drawnHeight(), 0.01);
        assertFalse(player.isProtected());
        assertEquals(0, player.decreaseLife());
        assertEquals(2, player.getLifes());
    }

    @Test
    public void protectionEndsWithTheBlinkingAndTheStarBringsItsMusic() {
        // Alpha is expected within 0.2 of 0 at 0.1 s. By 0.65 s protection is over and alpha is
        // back at exactly 1.
        player.setProtected(3);
        play.seconds(0.1);
        assertEquals(0, player.getAlpha(), 0.2f);
        play.seconds(0.55);
        assertFalse(player.isProtected());
        assertEquals(1, player.getAlpha(), 0);

        // The music switches before any time passes. After 0.7 s the game music is the scene's
        // music again, but it is expected to play only after a further 0.7 s.
        player.setProtectedByStar(2);
        assertSame(resources.star_music, scene.music);
        play.seconds(0.1);
        assertTrue(player.isProtected());
        assertTrue(resources.star_music.isPlaying());
        play.seconds(0.6);
        assertFalse(player.isProtectedByStar());
        assertSame(resources.game_music, scene.music);
        assertFalse(resources.star_music.isPlaying());
        play.seconds(0.7);
        assertTrue(resources.game_music.isPlaying());

        player.setProtectedByStar(10);
        play.seconds(0.1);
        // a second star while the first shines
        player.setProtectedByStar(10);
        player.finishProtectByStarNow();
        assertFalse(player.isProtected());
        assertFalse(resources.star_music.isPlaying());
        assertSame(resources.game_music, scene.music);
    }

    @Test
    public void runFasterForFifteenSecondsThenFastAndSlowRuns() {
        // With run-faster, running gives x velocity 15. After cancelRun and 15 seconds, the same
        // setRun gives 11.
        player.setRunFaster();
        player.setRun(true);
        play.seconds(0.1);
        assertEquals(15, velocityX(), 0);
        player.cancelRun();
        play.seconds(15);
        player.setRun(true);
        play.seconds(0.1);
        assertEquals(11, velocityX(), 0);

        // While running, setRunFast and setRunSlow switch the velocity between 18 and 11, with
        // move speed 2 and 1.
        player.setRunFast();
        play.seconds(0.1);
        assertEquals(18, velocityX(), 0);
        assertEquals(2, player.getMoveSpeed());
        player.setRunSlow();
        play.seconds(0.1);
        assertEquals(11, velocityX(), 0);
        assertEquals(1, player.getMoveSpeed());
        player.cancelRun();

        // a resize holds the speed at 0 and then brings back the one it had
        player.increasePlayerState(1);
        play.seconds(0.1);
        player.setRunFast();
        play.seconds(1);
        assertEquals(1, player.getMoveSpeed());
    }

    @Test
    public void highJumpBouncesAtFortyOnlyForFifteenSeconds() {
        // With high jump, enemyBounce gives y velocity 40, and 20 once 15.5 s have passed. After
        // landing, jump(1) also gives 20.
        player.setJumpHigh();
        player.enemyBounce();
        assertEquals(40, velocityY(), 0);
        play.seconds(15.5);
        player.enemyBounce();
        assertEquals(20, velocityY(), 0);
        play.seconds(3);
        assertTrue(player.onGround);
        player.jump(1);
        assertEquals(20, velocityY(), 0);
    }

    @Test
    public void pipeLeadsToTheBonusAreaAndBack() {
        // After 1.55 s tile 32 shows. The loop then waits up to 1 s more, in 0.01 s steps, for x
        // to reach 6300.
        player.animateEnterPipe(6300, 5936, scene, 7200);
        play.seconds(1.55);
        assertEquals(32, player.getCurrentTileIndex());
        for (int i = 0; i < 100 && player.getX() != 6300; i++)
            play.seconds(0.01);
        // placed while the transition is black
        Shape fade = (Shape) resources.camera.getHUD().getChildByIndex(resources.camera.getHUD().getChildCount() - 1);
        assertEquals(1, fade.getAlpha(), 0.1);
        assertEquals(750, player.getY(), 20);
        assertTrue(scene.bonusBackEntity.isVisible());
        assertSame(resources.underground_music, scene.music);
        assertEquals(6000, resources.camera.getBoundsXMin(), 0);
        play.seconds(1);
        assertTrue(player.onGround);

        // bonusExit is still false right after the call, and the loop waits up to 4 s for it. The
        // player should then stand at 3000 and at y 764 − 100 = 664.
        player.animateExitPipe(3000, 100, 5936, scene);
        assertFalse(player.bonusExit);
        for (int i = 0; i < 400 && !player.bonusExit; i++)
            play.seconds(0.01);
        assertEquals(3000, player.getX(), 0.01);
        assertEquals(764 - 100, player.getY(), 0.01);
        assertFalse(scene.bonusBackEntity.isVisible());
        assertSame(resources.game_music, scene.music);
    }

    @Test
    public void balloonRisesToTheCloudsAndTheCloudsLeadBack() {
        // The test builds the balloon sprite and hands it in without attaching it to the scene.
        Sprite baloon = new Sprite(player.getX(), 300, resources.swim_bubble_region, resources.vbom);
        player.animateBaloon(baloon, 1, 6400, 500, 5936, 7200);
        play.seconds(1.4);
        assertEquals(6400, player.getX(), 0.01);
        assertSame(resources.clouds_music, scene.music);
        assertTrue(scene.bonusBackEntity.isVisible());
        // Within 0.4 s, leaving the clouds puts the player at x 3000, restores the game music,
        // hides the bonus backdrop and sets the camera's left bound to 2400.
        player.animateExitClouds(3000, 300, 5936);
        play.seconds(0.4);
        assertEquals(3000, player.getX(), 0.01);
        assertSame(resources.game_music, scene.music);
        assertFalse(scene.bonusBackEntity.isVisible());
        assertEquals(2400, resources.camera.getBoundsXMin(), 0);
    }

    @Test
    public void swimmingJumpSendsABubbleUpAndSwimsUp() {
        player.isSwimming = true;
        // The child count is taken before the jump, so the child at that index is the first one
        // the jump attaches, which is read as the bubble.
        int children = scene.getChildCount();
        player.jump(1);
        assertEquals(17, velocityY(), 0);
        assertEquals(24, player.getCurrentTileIndex());
        Sprite bubble = (Sprite) scene.getChildByIndex(children);
        // The y is read after the jump. Over 2.1 s the bubble is expected to rise exactly 600
        // above it and then be hidden.
        float y = player.getY();
        play.seconds(2.1);
        assertEquals(y + 600, bubble.getY(), 0.01);
        assertFalse(bubble.isVisible());
    }

    @Test
    public void shotFrameGoesBackAndSquatOnlyWhenStanding() {
        // Shot frame 10 returns to 0 within 0.2 s. The squat frame 32 takes effect while standing,
        // but in the air after a jump frame 9 stays.
        player.startShotAnimation();
        assertEquals(10, player.getCurrentTileIndex());
        play.seconds(0.2);
        assertEquals(0, player.getCurrentTileIndex());
        player.setSquatTileIndex();
        assertEquals(32, player.getCurrentTileIndex());

        player.jump(1);
        play.seconds(0.2);
        assertEquals(9, player.getCurrentTileIndex());
        player.setSquatTileIndex();
        assertEquals(9, player.getCurrentTileIndex());
    }
}
