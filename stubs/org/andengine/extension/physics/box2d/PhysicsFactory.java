/*
 * Stand-in for AndEngine's PhysicsFactory: bodies at an entity's place in the scene, boxes of its
 * drawn size, at 32 pixels a metre.
 */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.shape.Shape;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

public class PhysicsFactory {
    public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    /**
     * The body starts at angle 0 here whatever the shape's rotation, while AndEngine's
     * createBoxBody turns the body to match the shape's rotation.
     */
    public static Body createBoxBody(PhysicsWorld pPhysicsWorld, Shape pShape, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef) {
        float[] box = pShape.getSceneBox();
        PolygonShape boxShape = new PolygonShape();
        boxShape.setAsBox((box[2] - box[0]) / 2 / PIXEL_TO_METER_RATIO_DEFAULT, (box[3] - box[1]) / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
        return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, boxShape);
    }

    /** The vertices are in metres around the entity's x,y. */
    public static Body createPolygonBody(PhysicsWorld pPhysicsWorld, Shape pShape, Vector2[] pVertices, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef) {
        PolygonShape polygonShape = new PolygonShape();
        polygonShape.set(pVertices);
        return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, polygonShape);
    }

    /** A static line between two points in pixels. */
    public static Body createLineBody(PhysicsWorld pPhysicsWorld, float pX1, float pY1, float pX2, float pY2, FixtureDef pFixtureDef) {
        EdgeShape edgeShape = new EdgeShape();
        edgeShape.set(pX1 / PIXEL_TO_METER_RATIO_DEFAULT, pY1 / PIXEL_TO_METER_RATIO_DEFAULT, pX2 / PIXEL_TO_METER_RATIO_DEFAULT, pY2 / PIXEL_TO_METER_RATIO_DEFAULT);
        return createFixture(pPhysicsWorld.createBody(new BodyDef()), pFixtureDef, edgeShape);
    }

    private static Body createBody(PhysicsWorld pPhysicsWorld, Shape pShape, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef, com.badlogic.gdx.physics.box2d.Shape pBox2DShape) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        float[] center = pShape.getSceneCenterCoordinates();
        bodyDef.position.set(center[0] / PIXEL_TO_METER_RATIO_DEFAULT, center[1] / PIXEL_TO_METER_RATIO_DEFAULT);
        return createFixture(pPhysicsWorld.createBody(bodyDef), pFixtureDef, pBox2DShape);
    }

    private static Body createFixture(Body pBody, FixtureDef pFixtureDef, com.badlogic.gdx.physics.box2d.Shape pBox2DShape) {
        pFixtureDef.shape = pBox2DShape;
        pBody.createFixture(pFixtureDef);
        pBox2DShape.dispose();
        return pBody;
    }
}
