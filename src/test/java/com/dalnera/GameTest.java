/*
 * Tests that drive the real activity through Play under Robolectric. Each test starts a fresh game
 * at level 1, advances the main looper by seconds, presses the HUD controls, and checks the scene,
 * player, camera and music. The expected counts, distances and gap position follow the contents of
 * level files 1.tmx and 2.tmx.
 */
package com.dalnera;

import com.dalnera.manager.ResourcesManager;
import com.dalnera.object.MultipleVerticalPlatform;
import com.dalnera.object.PlatformMotor;
import com.dalnera.object.PlatformMotorBig;
import com.dalnera.object.Playerll;
import com.dalnera.scene.GameScene;

import org.andengine.engine.camera.BoundCamera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start, the controls, the level's end and death, played through GameActivity. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private final Play play = new Play();
    /**
     * Fields initialise in order, so Play has already started the activity and prepareManager has
     * set the camera before this reads it.
     */
    private final BoundCamera camera = ResourcesManager.getInstance().camera;

    @Test
    public void startBuildsLevelOneAndThePlayerLandsOnTheGround() {
        // Level 1 holds five chain platforms, one tilting platform and one wheel.
        assertEquals(5, play.all(MultipleVerticalPlatform.class).size());
        assertEquals(1, play.all(PlatformMotor.class).size());
        assertEquals(1, play.all(PlatformMotorBig.class).size());
        assertFalse(play.scene().underground_level);
        // Before any frame has run there is no foot contact; after one second the player has
        // landed and shows tile 0.
        assertEquals(0, play.player().footContacts);
        play.seconds(1);
        assertEquals(1, play.player().footContacts);
        assertTrue(play.player().onGround);
        assertEquals(0, play.player().getCurrentTileIndex());
    }

    @Test
    public void runMovesTheCameraBoundAndTheLineThatBlocksTheWayBack() {
        play.seconds(1);
        play.down(Play.RIGHT);
        assertTrue(play.scene().gameStarted);
        assertTrue(ResourcesManager.getInstance().game_music.isPlaying());
        play.seconds(2);
        Playerll player = play.player();
        float x = player.getX();
        assertTrue(x > 700);
        // The camera's left bound trails the player by 600 px, half the 1200 px width, within 15
        // px.
        assertEquals(x - 600, camera.getBoundsXMin(), 15);
        assertFalse(player.isFlippedHorizontal());

        play.up(Play.RIGHT);
        play.seconds(0.5);
        // Within half a second of letting go, the player has stopped and moved no more than 10 px.
        assertEquals(0, player.getBody().getLinearVelocity().x, 0.01);
        assertEquals(x, player.getX(), 10);

        play.down(Play.LEFT);
        play.seconds(2);
        assertTrue(player.isFlippedHorizontal());
        assertTrue(player.getX() < x - 100);
        // the line at the camera's left bound stops the player
        assertTrue(player.getX() > camera.getBoundsXMin());
    }

    @Test
    public void jumpLeavesOnlyFromTheGroundAndRisesHigherWhileHeld() {
        play.seconds(1);
        float ground = play.player().getY();
        float tap = peak(false) - ground;
        assertEquals(1, play.player().footContacts);
        float held = peak(true) - ground;
        assertEquals(1, play.player().footContacts);
        assertTrue(tap > 100);
        // Holding jump must add more than 50 px over a tapped jump, which itself rises over 100
        // px.
        assertTrue(held > tap + 50);

        play.down(Play.JUMP);
        play.up(Play.JUMP);
        play.seconds(0.3);
        float velocity = play.player().getBody().getLinearVelocity().y;
        play.player().jump(1);
        // Made 0.3 s into a jump, a second jump(1) must leave the vertical velocity unchanged.
        assertEquals(velocity, play.player().getBody().getLinearVelocity().y, 0);
    }

    /** The highest the player rises after the jump control goes down, held or tapped. */
    private float peak(boolean held) {
        // The peak is the highest y over 100 steps of 0.02 s, about 2 s, which covers the rise and
        // the fall.
        float peak = 0;
        play.down(Play.JUMP);
        if (!held)
            play.up(Play.JUMP);
        for (int i = 0; i < 100; i++) {
            play.seconds(0.02);
            peak = Math.max(peak, play.player().getY());
        }
        play.up(Play.JUMP);
        return peak;
    }

    @Test
    public void levelFinishWalksOffAndStartsTheUndergroundLevelTwo() {
        play.seconds(1);
        Playerll player = play.player();
        float x = player.getX();
        // as what ends the level would, so that the body no longer places the player
        player.unregisterPhysicsConnector();
        // The camera's HUD is removed as soon as the finish animation starts.
        player.animateLevelFinish(player.getY(), play.scene());
        assertNull(camera.getHUD());
        play.seconds(1.1);
        // After 1.1 s the player has walked about 423 px to the right.
        assertEquals(x + 423, player.getX(), 1);
        play.seconds(1.6);
        // By 2.7 s a new scene has replaced level 1.
        GameScene level2 = play.scene();
        assertNotSame(player, level2.playerll);
        assertTrue(level2.underground_level);
        assertEquals(2, level2.bonusType);
        // Level 2's chain uses tile 3 of the 5-tile platform strip.
        assertEquals(3, play.all(MultipleVerticalPlatform.class).get(0).getCurrentTileIndex());
        assertEquals(2, level2.playerll.getLifes());
        play.down(Play.JUMP);
        // The first press on level 2 starts the underground music.
        assertTrue(ResourcesManager.getInstance().underground_music.isPlaying());
    }

    @Test
    public void deathRestartsTheLevelWithALifeFewerAndLastLifeRestartsTheGame() {
        // This jumps straight to level 2 with START_LIFES lives.
        play.scene().levelFinishPlayer();
        assertTrue(play.scene().underground_level);
        fallIntoTheGap();
        assertTrue(play.scene().underground_level);
        assertEquals(1, play.player().getLifes());
        fallIntoTheGap();
        // After the second fall no lives are left, so the game is back on level 1 with full lives.
        assertFalse(play.scene().underground_level);
        assertEquals(GameScene.START_LIFES, play.player().getLifes());
    }

    private void fallIntoTheGap() {
        Playerll player = play.player();
        play.seconds(0.5);
        // level 2's gap is from 2100 to 2300 px
        player.getBody().setTransform(2200 / PIXEL_TO_METER_RATIO_DEFAULT, 200 / PIXEL_TO_METER_RATIO_DEFAULT, 0);
        // Half a second after the drop, the player is dead and the music is paused, but the scene
        // is the same one until the one-second timer runs.
        play.seconds(0.5);
        assertTrue(player.dead);
        assertFalse(play.scene().music.isPlaying());
        assertEquals(player, play.player());
        play.seconds(1);
    }
}
