// Stand-in for AndEngine's Camera: the part of the scene in view, its HUD and the entity it chases.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class Camera {
    private float xMin, yMin;
    private final float width, height;
    private IEntity chaseEntity;
    private HUD hud;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        xMin = pX;
        yMin = pY;
        width = pWidth;
        height = pHeight;
    }

    public float getXMin() {
        return xMin;
    }

    public float getYMin() {
        return yMin;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getCenterX() {
        return xMin + width / 2;
    }

    public void setCenter(float pCenterX, float pCenterY) {
        xMin = pCenterX - width / 2;
        yMin = pCenterY - height / 2;
    }

    public void setChaseEntity(IEntity pChaseEntity) {
        chaseEntity = pChaseEntity;
    }

    public HUD getHUD() {
        return hud;
    }

    /** Null removes the HUD. */
    public void setHUD(HUD pHUD) {
        hud = pHUD;
    }

    /** Centres on the chased entity. */
    public void onUpdate(float pSecondsElapsed) {
        // Uses the entity's own x,y; AndEngine takes its scene centre coordinates.
        if (chaseEntity != null)
            setCenter(chaseEntity.getX(), chaseEntity.getY());
    }
}
