/*
 * A platform hinged at its centre to an invisible static anchor by a revolute joint, so its body
 * can turn only within ±30 degrees of the start angle. The constructor does all the setup. It
 * picks the tile from the level, builds a body whose rotation is synced to the sprite, adds a
 * centre circle sprite, creates the joint, and marks the platform started at once. Each frame only
 * calls the subclass's Collided hook.
 */
package com.dalnera.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.dalnera.manager.ResourcesManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

public abstract class PlatformMotor extends AnimatedSprite{
	float distance1=200;
	float distance2=130;
	int direction=0;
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
	public boolean goUp;
	public PlatformMotor(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,int life,
			PhysicsWorld physicsWorld,
			 BodyDef.BodyType bodyType, FixtureDef fixture,BoundCamera camera,int type,Playerll playerll,float moveX,int lvl) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.type=type;
		this.camera=camera;
		this.bodyType=bodyType;
		startedMovement=false;
		started=false;
		goUp=true;
		setScaleX(1.4f);
		stopAnimation();
		// Same tile rule as the other platforms: lvl 45 gives 2, lvl 20 gives 4 because it is a
		// multiple of ten, and underground always gives 3.
		if(lvl>0){
			if(ResourcesManager.getInstance().gameScene.underground_level)
				setCurrentTileIndex(3);
			else
				if(lvl%10==0)
					setCurrentTileIndex(4);
				else
				setCurrentTileIndex(lvl/20);
		
		}
		
		x_init=pX;y_init=pY;
		body=PhysicsFactory.createBoxBody(physicsWorld, this, bodyType, fixture);
		// Both true flags sync position and rotation, so the sprite tilts with the body.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this,body,true,true));
		// This 5x5 invisible child sits at the sprite's local centre and only gives the anchor
		// body its shape and position.
		Rectangle anchorRectangle = new Rectangle(getWidth() / 2, getHeight() / 2, 5, 5, getVertexBufferObjectManager());
		anchorRectangle.setVisible(false);
		attachChild(anchorRectangle);
		final Sprite circle=new Sprite(getWidth()/2, getHeight()/2, ResourcesManager.getInstance().platform_circle_region, pVertexBufferObjectManager);
		attachChild(circle);
		circle.setScaleX(0.61f);
		circle.setScaleY(0.9f);

		// static anchor the platform swings around, limited to +-30 degrees
		final Body anchorBody = PhysicsFactory.createBoxBody(physicsWorld, anchorRectangle, BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(0, 0, 0));
		setCullingEnabled(true);
		body.setUserData("ground");
		final RevoluteJointDef revoluteJointDef= new RevoluteJointDef();
		// The joint is pinned at the anchor body's world centre, so the platform turns about that
		// point.
		revoluteJointDef.initialize(anchorBody, body, anchorBody.getWorldCenter());
		revoluteJointDef.enableLimit = true;
		revoluteJointDef.lowerAngle = (float)Math.toRadians(-30);
		revoluteJointDef.upperAngle = (float)Math.toRadians(30);
		physicsWorld.createJoint(revoluteJointDef);
		
		this.playerll=playerll;
		this.moveX=PIXEL_TO_METER_RATIO_DEFAULT*moveX;
		// Shifts the sprite 65 px (distance2/2) left after its body was built from the old
		// position.
		setX(getX()-distance2/2);
	      // There is no camera check; the body's final type and the started flag are set during
	      // construction.
	      startedMovement=true;
	      body.setType(bodyType);
	      startMovement();
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		Collided();
	}
	
	/**
	 * Snaps the body to x_init (left) or x_init + 130 px, keeps the sprite's current y and resets
	 * the angle to zero. Pixels are divided by the ratio to give meters.
	 */
	private void update(boolean left){
		if(left){
			body.setTransform(x_init/PIXEL_TO_METER_RATIO_DEFAULT,getY()/PIXEL_TO_METER_RATIO_DEFAULT,0);
		}
		else{
			body.setTransform((x_init+distance2)/PIXEL_TO_METER_RATIO_DEFAULT,getY()/PIXEL_TO_METER_RATIO_DEFAULT,0);
			
		}
	}
	
	public abstract void Collided();

	/**
	 * Sets only the underground tile and the started flag; the body gets no velocity here.
	 */
	public void startMovement() {
		if(ResourcesManager.getInstance().gameScene.underground_level)
			setCurrentTileIndex(3);
		started=true;
	}
}
