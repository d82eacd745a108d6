/*
 * Tests for the level 1 platforms, run through Play. The player is moved by setting its body's
 * transform in metres, that is pixels divided by PIXEL_TO_METER_RATIO_DEFAULT, 32 px per metre.
 * Platform positions are then read back from sprites and bodies over timed steps.
 */
package com.dalnera.object;

import com.dalnera.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The falling chain, the tilting platform and the wheel in level 1. */
@RunWith(RobolectricTestRunner.class)
public class PlatformsTest {
    private final Play play = new Play();

    @Test
    public void chainFallsOncePlayBeginsAndEachPlatformBelowComesBackAboveTheHighest() {
        List<MultipleVerticalPlatform> chain = play.all(MultipleVerticalPlatform.class);
        play.seconds(1);
        // Before play begins, the chain rests at 50, 300, 550, 800 and 1050 px, 250 px apart.
        for (int i = 0; i < 5; i++)
            assertEquals(50 + 250 * i, chain.get(i).getY(), 0);
        // Any press starts play, and within 0.1 s the chain is moving down at 6 m/s.
        play.down(Play.JUMP);
        play.up(Play.JUMP);
        play.seconds(0.1);
        assertEquals(-6, chain.get(0).body.getLinearVelocity().y, 0);
        play.seconds(2);
        // platform 0 went below -50 px first and came back over platform 4, then platform 1 over it
        assertEquals(chain.get(4).getY() + 250, chain.get(0).getY(), 1);
        assertEquals(chain.get(0).getY() + 250, chain.get(1).getY(), 1);
        // At 6 m/s times 32 px per metre, the chain falls 192 px/s, so platform 2, starting at 550
        // px, ends below 550 - 384 after more than two seconds.
        assertTrue(chain.get(2).getY() < 550 - 2 * 192);
    }

    @Test
    public void playerStandingOffTheCentreTiltsThePlatformUpTo30Degrees() {
        PlatformMotor platform = play.all(PlatformMotor.class).get(0);
        play.seconds(0.5);
        assertEquals(0, platform.getRotation(), 0.01);
        // This puts the player 60 px right of the platform's centre and 80 px above it.
        play.player().getBody().setTransform((platform.getX() + 60) / PIXEL_TO_METER_RATIO_DEFAULT, (platform.getY() + 80) / PIXEL_TO_METER_RATIO_DEFAULT, 0);
        float most = 0;
        for (int i = 0; i < 40; i++) {
            play.seconds(0.05);
            most = Math.max(most, platform.getRotation());
        }
        // The platform must end tilted beyond 20 degrees.
        assertTrue(platform.getRotation() > 20);
        // the joint's limit, give or take Box2D's angular slop of 2 degrees
        assertTrue(most < 32.5);
    }

    @Test
    public void wheelPlatformsGoRoundTheEightSegmentsWithTheirLines() {
        PlatformMotorBig wheel = play.all(PlatformMotorBig.class).get(0);
        play.seconds(0.5);
        // near enough to the wheel for it to start once play begins
        play.player().getBody().setTransform(3300 / PIXEL_TO_METER_RATIO_DEFAULT, 150 / PIXEL_TO_METER_RATIO_DEFAULT, 0);
        play.seconds(0.5);
        // Being near the wheel is not enough: it has not started before play begins.
        assertTrue(!wheel.started);
        play.down(Play.JUMP);
        play.up(Play.JUMP);
        Set<Integer> segments = new HashSet<>();
        for (int step = 0; step < 80; step++) {
            play.seconds(0.1);
            segments.add(wheel.directions[0]);
            for (int i = 0; i < 4; i++) {
                // The offsets are measured from (3800, 330) px, taken as the wheel's centre; each
                // platform must stay 140 to 205 px from it.
                float x = wheel.bodies[i].getPosition().x * PIXEL_TO_METER_RATIO_DEFAULT - 3800,
                        y = wheel.bodies[i].getPosition().y * PIXEL_TO_METER_RATIO_DEFAULT - 330;
                float radius = (float) Math.hypot(x, y);
                assertTrue(radius > 140 && radius < 205);
                // the lines follow within a frame
                assertEquals(wheel.bodies[i].getPosition().x * PIXEL_TO_METER_RATIO_DEFAULT, wheel.lines[i].getX(), 5);
                assertEquals(wheel.bodies[i].getPosition().y * PIXEL_TO_METER_RATIO_DEFAULT, wheel.lines[i].getY(), 5);
            }
        }
        // Over 8 s the first platform passes through all 8 segment values.
        assertEquals(8, segments.size());
    }

    @Test
    public void playerOnAWheelPlatformTakesItsSpeedIntoTheNextSegment() {
        PlatformMotorBig wheel = play.all(PlatformMotorBig.class).get(0);
        Playerll player = play.player();
        play.seconds(0.5);
        // on platform 0, which begins on segment 0, rising to the right
        player.getBody().setTransform(3600 / PIXEL_TO_METER_RATIO_DEFAULT, 400 / PIXEL_TO_METER_RATIO_DEFAULT, 0);
        play.seconds(0.5);
        play.down(Play.LEFT);
        play.up(Play.LEFT);
        // This waits at most 2 s, in 0.01 s steps, for platform 0 to leave segment 0.
        for (int i = 0; i < 200 && wheel.directions[0] == 0; i++)
            play.seconds(0.01);
        // At that point the player's vertical velocity must equal that of the wheel's own body
        // exactly.
        assertEquals(wheel.body.getLinearVelocity().y, player.getBody().getLinearVelocity().y, 0);
    }
}
