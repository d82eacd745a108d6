/*
 * Stand-in for AndEngine's Engine. It draws nothing. From start() to stop() it runs about 60
 * frames a second on the main Looper, each updating the scene, then the camera and its HUD, by
 * the seconds passed on SystemClock. A touch on the activity's view goes to the camera's HUD
 * first, then to the scene, as one TouchEvent a pointer in their own coordinates.
 */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
    private static final long FRAME_MILLISECONDS = 1000 / 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Camera camera;
    private final TextureManager textureManager = new TextureManager();
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
    private final MusicManager musicManager = new MusicManager();
    private final SoundManager soundManager = new SoundManager();
    private Scene scene;
    private long lastFrameTime;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            onUpdate((now - lastFrameTime) / 1000f);
            lastFrameTime = now;
            handler.postDelayed(this, FRAME_MILLISECONDS);
        }
    };

    public Engine(EngineOptions pEngineOptions) {
        camera = pEngineOptions.getCamera();
    }

    public void start() {
        lastFrameTime = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MILLISECONDS);
    }

    public void stop() {
        handler.removeCallbacks(frame);
    }

    /**
     * Takes the seconds as a float; AndEngine's Engine.onUpdate takes nanoseconds as a long.
     */
    public void onUpdate(float pSecondsElapsed) {
        if (scene != null)
            scene.onUpdate(pSecondsElapsed);
        camera.onUpdate(pSecondsElapsed);
        if (camera.getHUD() != null)
            camera.getHUD().onUpdate(pSecondsElapsed);
    }

    @Override
    public boolean onTouch(View pView, MotionEvent pEvent) {
        int action = pEvent.getActionMasked();
        boolean move = action == MotionEvent.ACTION_MOVE;
        if (action == MotionEvent.ACTION_POINTER_DOWN)
            action = TouchEvent.ACTION_DOWN;
        else if (action == MotionEvent.ACTION_POINTER_UP)
            action = TouchEvent.ACTION_UP;
        // a move may carry every pointer; any other action, only its own
        int first = move ? 0 : pEvent.getActionIndex();
        int last = move ? pEvent.getPointerCount() - 1 : first;
        for (int i = first; i <= last; i++) {
            float x = pEvent.getX(i) / pView.getWidth() * camera.getWidth();
            float y = (1 - pEvent.getY(i) / pView.getHeight()) * camera.getHeight();
            if ((camera.getHUD() == null || !camera.getHUD().onSceneTouchEvent(new TouchEvent(x, y, action))) && scene != null)
                scene.onSceneTouchEvent(new TouchEvent(camera.getXMin() + x, camera.getYMin() + y, action));
        }
        return true;
    }

    public void setScene(Scene pScene) {
        scene = pScene;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }
}
