/*
 * Stand-in for AndEngine's rectangular shapes: an Entity with a box that collision and touch
 * tests use. It draws nothing.
 */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Shape extends Entity implements ITouchArea {
    private final VertexBufferObjectManager vertexBufferObjectManager;

    public Shape(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
        vertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }

    /** The drawn box in the scene, scale and scale centre applied: {left, bottom, right, top}. */
    public float[] getSceneBox() {
        float[] bottomLeft = convertLocalToSceneCoordinates(0, 0);
        float[] topRight = convertLocalToSceneCoordinates(getWidth(), getHeight());
        return new float[]{bottomLeft[0], bottomLeft[1], topRight[0], topRight[1]};
    }

    /**
     * Compares upright boxes only; AndEngine's check follows the corners of rotated shapes.
     */
    public boolean collidesWith(Shape pOtherShape) {
        float[] a = getSceneBox(), b = pOtherShape.getSceneBox();
        return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
    }

    @Override
    public boolean contains(float pX, float pY) {
        float[] box = getSceneBox();
        return box[0] <= pX && pX <= box[2] && box[1] <= pY && pY <= box[3];
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pX, float pY) {
        return false;
    }
}
