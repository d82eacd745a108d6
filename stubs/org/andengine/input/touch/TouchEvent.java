// Stand-in for AndEngine's TouchEvent: one pointer's action at a point of a scene.
package org.andengine.input.touch;

public class TouchEvent {
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    private final float x, y;
    private final int action;

    public TouchEvent(float pX, float pY, int pAction) {
        x = pX;
        y = pY;
        action = pAction;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isActionDown() {
        return action == ACTION_DOWN;
    }

    public boolean isActionUp() {
        return action == ACTION_UP;
    }
}
