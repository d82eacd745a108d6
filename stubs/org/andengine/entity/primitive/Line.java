/*
 * Stand-in for AndEngine's Line: its position is the first point. It draws nothing, so the
 * second point and the width are not kept.
 */
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Shape {
    public Line(float pX1, float pY1, float pX2, float pY2, float pLineWidth, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX1, pY1, 0, 0, pVertexBufferObjectManager);
    }

    public void setPosition(float pX1, float pY1, float pX2, float pY2) {
        setX(pX1);
        setY(pY1);
    }
}
