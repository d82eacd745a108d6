/*
 * Sets up a fixed landscape 1200 x 720 view with a bounded camera, loads the shared assets into
 * ResourcesManager, and gives the engine its first scene. AndEngine calls the three overrides in
 * order: engine options, then resources, then scene. The manager is prepared before loading
 * because loading reads its engine and activity, and the scene later reads the camera and VBO
 * manager from it.
 */
package com.dalnera;

import com.dalnera.manager.ResourcesManager;
import com.dalnera.scene.GameScene;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;

import java.io.IOException;

/**
 * Starts the game at level 1. The camera is 1200 px wide, as Playerll's 600 px half-width expects.
 */
public class GameActivity extends SimpleBaseGameActivity {
    private static final int CAMERA_WIDTH = 1200;
    private static final int CAMERA_HEIGHT = 720;
    private BoundCamera camera;

    @Override
    public EngineOptions onCreateEngineOptions() {
        // The bounds start as the whole view, and GameScene narrows them with setBounds when a
        // level has a bonus area.
        camera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        camera.setBoundsEnabled(true);
        // The ratio policy scales the view to the screen and keeps the 1200:720 proportions.
        return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
    }

    @Override
    protected void onCreateResources() throws IOException {
        ResourcesManager.prepareManager(mEngine, this, camera, mEngine.getVertexBufferObjectManager());
        ResourcesManager.getInstance().loadGameResources();
    }

    @Override
    protected Scene onCreateScene() {
        // Level 1 with START_LIFES lives is also what the scene restarts with after the last life
        // is lost.
        return new GameScene(1, GameScene.START_LIFES);
    }
}
