/*
 * A scripted play-through of level 1 that makes no assertions. ShadowLog sends the app's log to
 * stdout, and report prints the player, the camera and each platform after every step. Right stays
 * held for the whole run; each jump puts a second finger down on jump while the right finger stays
 * down.
 */
package com.dalnera;

import com.dalnera.manager.ResourcesManager;
import com.dalnera.object.MultipleVerticalPlatform;
import com.dalnera.object.PlatformMotor;
import com.dalnera.object.Playerll;

import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: mvn -q test -Dtest=StartGame. Starts GameActivity and plays level 1 through the
 * controls: runs right, jumps the chain's gap and the gap, stops over the tilting platform, then
 * runs on past the wheel, printing the game's log and what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    private Play play;

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        play = new Play();
        report("started");
        play.seconds(1);
        report("after 1 s");
        play.down(Play.RIGHT);
        runTo(1030);
        jump();
        runTo(1930);
        jump();
        runTo(2560);
        jump();
        runTo(2840);
        play.up(Play.RIGHT);
        play.seconds(1.5);
        report("stopped over the tilting platform, 1.5 s on");
        play.down(Play.RIGHT);
        play.seconds(1.5);
        report("ran on for 1.5 s");
        play.up(Play.RIGHT);
    }

    private void runTo(float x) {
        // The 500 steps of 0.02 s cap each run at 10 s, so a blocked player cannot hang the test.
        for (int i = 0; i < 500 && play.player().getX() < x; i++)
            play.seconds(0.02);
        report("running right");
    }

    private void jump() {
        // RIGHT is passed as held, so the touch is a second pointer going down with the right
        // finger still down.
        play.down(Play.JUMP, Play.RIGHT);
        play.seconds(0.4);
        play.up(Play.JUMP, Play.RIGHT);
        report("jumping while running, 0.4 s on");
    }

    private void report(String when) {
        Playerll player = play.player();
        // getXMin is the camera's current left edge, not its bound.
        System.out.printf("%s: player at (%.0f, %.0f), on the ground %b, lives %d, tile %d, camera from x %.0f%n", when,
                player.getX(), player.getY(), player.footContacts > 0, player.getLifes(), player.getCurrentTileIndex(),
                ResourcesManager.getInstance().camera.getXMin());
        StringBuilder platforms = new StringBuilder("  platforms:");
        for (TiledSprite platform : play.all(TiledSprite.class)) {
            // The player is a TiledSprite too, so it is skipped here.
            if (platform == player)
                continue;
            // Any TiledSprite that is neither a chain platform nor a tilting platform is labelled
            // wheel.
            String kind = platform instanceof MultipleVerticalPlatform ? "chain" : platform instanceof PlatformMotor ? "tilting" : "wheel";
            platforms.append(String.format(" %s (%.0f, %.0f, %.0f deg)", kind, platform.getX(), platform.getY(), platform.getRotation()));
        }
        System.out.println(platforms);
    }
}
