// Stand-in for AndEngine's IEntity: the members that the stand-in calls through the interface.
package org.andengine.entity;

public interface IEntity {
    float getX();

    float getY();

    void setX(float pX);

    void setY(float pY);

    float getRotation();

    void setRotation(float pRotation);

    void setScaleX(float pScaleX);

    void setScaleY(float pScaleY);

    void setAlpha(float pAlpha);

    void setColor(float pRed, float pGreen, float pBlue);

    int getZIndex();

    void setParent(IEntity pEntity);

    float[] convertLocalToSceneCoordinates(float pX, float pY);

    void onUpdate(float pSecondsElapsed);
}
