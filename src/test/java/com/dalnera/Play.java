package com.dalnera;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalnera.manager.ResourcesManager;
import com.dalnera.scene.GameScene;
import com.dalnera.object.Playerll;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts GameActivity under Robolectric and plays it: idling the main looper runs the engine's
 * frames, and touches on the activity's view reach the HUD's controls.
 */
public class Play {
    // the controls' centres on the 1200 x 720 HUD
    public static final float[] LEFT = {100, 100}, RIGHT = {260, 100}, JUMP = {1100, 100};

    /**
     * setup() runs create, start and resume, so the engine, resources and first scene exist once
     * this returns.
     */
    public final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

    public void seconds(double seconds) {
        // Advances Robolectric's main-looper clock and runs everything due in that time, the
        // engine's frames among them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    public GameScene scene() {
        // Read from the singleton, so after a level change this is the new scene.
        return ResourcesManager.getInstance().gameScene;
    }

    public Playerll player() {
        return scene().playerll;
    }

    /** The scene's children of a type, in the order they were attached. */
    public <T> List<T> all(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < scene().getChildCount(); i++)
            if (type.isInstance(scene().getChildByIndex(i)))
                found.add(type.cast(scene().getChildByIndex(i)));
        return found;
    }

    /** A finger goes down on a control while the fingers on the held controls stay. */
    public void down(float[] control, float[]... held) {
        touch(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN, control, held);
    }

    /** A finger leaves a control while the fingers on the held controls stay. */
    public void up(float[] control, float[]... held) {
        touch(MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, control, held);
    }

    private void touch(int firstAction, int otherAction, float[] control, float[][] held) {
        // The content's first child is the engine's render view.
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        int count = held.length + 1;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            float[] at = i < held.length ? held[i] : control;
            properties[i] = new MotionEvent.PointerProperties();
            // Held fingers take ids 0 to n-2; the finger that moves is always the last.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // HUD units are scaled to view pixels, with y flipped. For example, JUMP (1100, 100)
            // on a 1200 x 720 view becomes (1100, 620).
            coords[i].x = at[0] / 1200 * view.getWidth();
            coords[i].y = (1 - at[1] / 720) * view.getHeight();
        }
        // A lone finger uses DOWN or UP. With others held, POINTER_DOWN or UP carries the moving
        // finger's index, held.length, shifted into the action. One held finger gives index 1.
        int action = count == 1 ? firstAction : otherAction | held.length << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        long now = SystemClock.uptimeMillis();
        // No meta state or buttons, precision 1, and device, edge flags, source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
