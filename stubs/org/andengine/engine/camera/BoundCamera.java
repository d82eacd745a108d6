// Stand-in for AndEngine's BoundCamera: a Camera kept inside its bounds once they are enabled.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
    private boolean boundsEnabled;
    private float boundsXMin, boundsYMin, boundsXMax, boundsYMax;

    public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public void setBoundsEnabled(boolean pBoundsEnabled) {
        boundsEnabled = pBoundsEnabled;
    }

    public void setBounds(float pBoundsXMin, float pBoundsYMin, float pBoundsXMax, float pBoundsYMax) {
        boundsXMin = pBoundsXMin;
        boundsYMin = pBoundsYMin;
        boundsXMax = pBoundsXMax;
        boundsYMax = pBoundsYMax;
    }

    public float getBoundsXMin() {
        return boundsXMin;
    }

    public float getBoundsXMax() {
        return boundsXMax;
    }

    public float getBoundsYMax() {
        return boundsYMax;
    }

    @Override
    public void setCenter(float pCenterX, float pCenterY) {
        if (boundsEnabled) {
            pCenterX = Math.max(boundsXMin + getWidth() / 2, Math.min(pCenterX, boundsXMax - getWidth() / 2));
            pCenterY = Math.max(boundsYMin + getHeight() / 2, Math.min(pCenterY, boundsYMax - getHeight() / 2));
        }
        super.setCenter(pCenterX, pCenterY);
    }
}
