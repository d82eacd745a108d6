package com.dalnera;

import com.dalnera.manager.ResourcesManager;
import com.dalnera.object.Playerll;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: mvn -q test -Dtest=StartGame. Starts GameActivity, plays level 1 for a few seconds
 * with a run and a jump through the controls, and prints the game's log and what happened.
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
        play.seconds(1.5);
        report("running right for 1.5 s");
        play.down(Play.JUMP, Play.RIGHT);
        play.seconds(0.4);
        report("jumping while running, 0.4 s");
        play.up(Play.JUMP, Play.RIGHT);
        play.seconds(1);
        report("landed");
        play.up(Play.RIGHT);
        play.seconds(1);
        report("stopped");
    }

    private void report(String when) {
        Playerll player = play.player();
        System.out.printf("%s: player at (%.0f, %.0f), on the ground %b, lives %d, tile %d, camera from x %.0f%n", when,
                player.getX(), player.getY(), player.footContacts > 0, player.getLifes(), player.getCurrentTileIndex(),
                ResourcesManager.getInstance().camera.getXMin());
        StringBuilder platforms = new StringBuilder();
        for (int i = 0; i < play.scene().getChildCount(); i++) {
            IEntity child = play.scene().getChildByIndex(i);
            if (child instanceof org.andengine.entity.sprite.TiledSprite && child != player)
                platforms.append(String.format(" (%.0f, %.0f)", child.getX(), child.getY()));
        }
        System.out.println("  platforms:" + platforms);
    }
}
