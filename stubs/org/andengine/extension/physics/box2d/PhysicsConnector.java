// Stand-in for AndEngine's PhysicsConnector: copies its body's position, and rotation when asked, to its entity.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

public class PhysicsConnector implements IUpdateHandler {
    private final IEntity entity;
    private final Body body;
    private final boolean updatePosition, updateRotation;

    public PhysicsConnector(IEntity pEntity, Body pBody) {
        this(pEntity, pBody, true, true);
    }

    public PhysicsConnector(IEntity pEntity, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
        entity = pEntity;
        body = pBody;
        updatePosition = pUpdatePosition;
        updateRotation = pUpdateRotation;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (updatePosition) {
            entity.setX(body.getPosition().x * PIXEL_TO_METER_RATIO_DEFAULT);
            entity.setY(body.getPosition().y * PIXEL_TO_METER_RATIO_DEFAULT);
        }
        // Box2D turns counter-clockwise, AndEngine clockwise.
        if (updateRotation)
            entity.setRotation(-body.getAngle() * MathUtils.radiansToDegrees);
    }
}
