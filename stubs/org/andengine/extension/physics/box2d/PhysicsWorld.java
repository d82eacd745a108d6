/*
 * Stand-in for AndEngine's PhysicsWorld: wraps a real Box2D World. As an update handler it steps
 * the world, then runs its connectors, which place their entities.
 */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import org.andengine.engine.handler.IUpdateHandler;

import java.util.ArrayList;

public class PhysicsWorld implements IUpdateHandler {
    private final World world;
    private final ArrayList<PhysicsConnector> physicsConnectors = new ArrayList<>();

    public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
        world = new World(pGravity, pAllowSleep);
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        world.step(pSecondsElapsed, 8, 8);
        for (PhysicsConnector physicsConnector : new ArrayList<>(physicsConnectors))
            physicsConnector.onUpdate(pSecondsElapsed);
    }

    public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) {
        physicsConnectors.add(pPhysicsConnector);
    }

    public void unregisterPhysicsConnector(PhysicsConnector pPhysicsConnector) {
        physicsConnectors.remove(pPhysicsConnector);
    }

    public void setContactListener(ContactListener pListener) {
        world.setContactListener(pListener);
    }

    public Body createBody(BodyDef pDef) {
        return world.createBody(pDef);
    }

    public Joint createJoint(JointDef pDef) {
        return world.createJoint(pDef);
    }
}
