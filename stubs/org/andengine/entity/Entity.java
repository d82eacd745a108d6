/*
 * Stand-in for AndEngine's Entity (GLES2, AnchorCenter). It draws nothing. Its x,y is its centre,
 * y grows upward, and a child's x,y is measured from its parent's bottom-left corner. onUpdate
 * runs its entity modifiers, then its update handlers, then its children.
 */
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

import java.util.ArrayList;
import java.util.Comparator;

public class Entity implements IEntity {
    private float x, y, width, height, rotation;
    private float scaleX = 1, scaleY = 1, scaleCenterX = 0.5f, scaleCenterY = 0.5f;
    private float red = 1, green = 1, blue = 1, alpha = 1;
    private boolean visible = true;
    private int zIndex;
    private IEntity parent;
    private final ArrayList<IEntity> children = new ArrayList<>();
    private final ArrayList<IEntityModifier> entityModifiers = new ArrayList<>();
    private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<>();

    public Entity(float pX, float pY, float pWidth, float pHeight) {
        x = pX;
        y = pY;
        width = pWidth;
        height = pHeight;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float pX) {
        x = pX;
    }

    public void setY(float pY) {
        y = pY;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float pRotation) {
        rotation = pRotation;
    }

    public void setScale(float pScale) {
        scaleX = pScale;
        scaleY = pScale;
    }

    public void setScaleX(float pScaleX) {
        scaleX = pScaleX;
    }

    public void setScaleY(float pScaleY) {
        scaleY = pScaleY;
    }

    /** As in AnchorCenter, relative to the size: 0 is the bottom edge, 0.5 the centre. */
    public void setScaleCenterY(float pScaleCenterY) {
        scaleCenterY = pScaleCenterY;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean pVisible) {
        visible = pVisible;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float pAlpha) {
        alpha = pAlpha;
    }

    /** A copy: changing it does not change the entity. */
    public Color getColor() {
        // AndEngine returns the entity's own Color, so changing that one changes the entity.
        return new Color(red, green, blue, alpha);
    }

    public void setColor(Color pColor) {
        setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
        alpha = pColor.getAlpha();
    }

    public void setColor(float pRed, float pGreen, float pBlue) {
        red = pRed;
        green = pGreen;
        blue = pBlue;
    }

    /** Culling only spares drawing, and the stand-in draws nothing. */
    public void setCullingEnabled(boolean pCullingEnabled) {
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int pZIndex) {
        zIndex = pZIndex;
    }

    public void setParent(IEntity pEntity) {
        parent = pEntity;
    }

    /**
     * No check that the child already has a parent; AndEngine throws an IllegalStateException
     * then.
     */
    public void attachChild(IEntity pEntity) {
        pEntity.setParent(this);
        children.add(pEntity);
    }

    /** Orders the children by z-index; children with the same z-index keep their order. */
    public void sortChildren() {
        children.sort(Comparator.comparingInt(IEntity::getZIndex));
    }

    public int getChildCount() {
        return children.size();
    }

    public IEntity getChildByIndex(int pIndex) {
        return children.get(pIndex);
    }

    public void registerEntityModifier(IEntityModifier pEntityModifier) {
        entityModifiers.add(pEntityModifier);
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        updateHandlers.add(pUpdateHandler);
    }

    /**
     * Maps a point of this entity's own frame (0,0 its bottom-left corner, unscaled) to the scene,
     * scaled around the scale centre. Rotation is left out.
     */
    public float[] convertLocalToSceneCoordinates(float pX, float pY) {
        float parentX = x + (pX - width * scaleCenterX) * scaleX + (scaleCenterX - 0.5f) * width;
        float parentY = y + (pY - height * scaleCenterY) * scaleY + (scaleCenterY - 0.5f) * height;
        return parent == null ? new float[]{parentX, parentY} : parent.convertLocalToSceneCoordinates(parentX, parentY);
    }

    /** Where this entity's x,y lies in the scene. */
    public float[] getSceneCenterCoordinates() {
        return parent == null ? new float[]{x, y} : parent.convertLocalToSceneCoordinates(x, y);
    }

    public void onUpdate(float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    protected void onManagedUpdate(float pSecondsElapsed) {
        for (IEntityModifier modifier : new ArrayList<>(entityModifiers)) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished())
                entityModifiers.remove(modifier);
        }
        for (IUpdateHandler updateHandler : new ArrayList<>(updateHandlers))
            updateHandler.onUpdate(pSecondsElapsed);
        for (IEntity child : new ArrayList<>(children))
            child.onUpdate(pSecondsElapsed);
    }
}
