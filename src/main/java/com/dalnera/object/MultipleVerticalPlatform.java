/*
 * A sprite driven by a Box2D box body tagged "ground", whose position follows the body through a
 * physics connector. Each frame it checks whether the game has started and the sprite is near the
 * camera. The first time both hold, it switches the body to its stored type and gives it a
 * constant downward velocity. Subclasses supply Collided, which runs on every frame, even before
 * the game starts.
 */
package com.dalnera.object;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dalnera.manager.ResourcesManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

public abstract class MultipleVerticalPlatform extends AnimatedSprite{

	private int type;
	private BodyDef.BodyType bodyType;
	private BoundCamera camera;
	private float x_init,y_init;
	public float vel;
	private boolean startedMovement;
	public boolean started;
	public Body body;
	private Playerll playerll;
	private float moveX;
	public MultipleVerticalPlatform(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,int life,
			PhysicsWorld physicsWorld,
			 BodyDef.BodyType bodyType, FixtureDef fixture,BoundCamera camera,int type,Playerll playerll,float moveX) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.type=type;
		this.camera=camera;
		this.bodyType=bodyType;
		startedMovement=false;
		started=false;
		stopAnimation();
		setCurrentTileIndex(0);
		x_init=pX;y_init=pY;
		body=PhysicsFactory.createBoxBody(physicsWorld, this, bodyType, fixture);
		setCullingEnabled(true);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this,body));
		body.setUserData("ground");
		this.playerll=playerll;
		this.moveX=PIXEL_TO_METER_RATIO_DEFAULT*moveX;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(ResourcesManager.getInstance().gameScene.gameStarted){
			// start moving once the platform comes near the camera
			if(!startedMovement && getX()-camera.getCenterX()<704 && getX()-camera.getCenterX()>-600){
				startedMovement=true;
				// The body is made with the passed type and is set to that same stored type here.
				body.setType(bodyType);
				startMovement();
			}
		}
		Collided();
	}
	

	
	public abstract void Collided();

	
	public void startMovement(){
		// On underground levels tile 3 is forced when movement starts, replacing any tile chosen
		// earlier.
		if(ResourcesManager.getInstance().gameScene.underground_level)
			setCurrentTileIndex(3);
		started=true;
		// Box2D velocity is in meters per second, so this is 6 m/s straight down, set once here.
		body.setLinearVelocity(new Vector2(0, -6));
	}
}
