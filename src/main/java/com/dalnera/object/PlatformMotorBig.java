/*
 * Moves four platforms around an eight-sided loop of radius 200 px about a centre (x_init,
 * y_init), with lines to the centre and a spinning circle sprite at the centre. This sprite is
 * platform 0 and starts at the left point. The constructor builds the top, right and bottom stands
 * and attaches them and the lines to the game scene. Once the game has started and this sprite is
 * near the camera, startMovement gives each body a velocity. After that, each frame snaps any
 * platform that has passed its next waypoint and sends it toward the one after.
 */
package com.dalnera.object;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dalnera.manager.ResourcesManager;
import com.dalnera.scene.GameScene;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

public abstract class PlatformMotorBig extends AnimatedSprite{
	/**
	 * Index 0 is this sprite (left), and 1 to 3 are the top, right and bottom stands; bodies,
	 * lines and directions use the same indices.
	 */
	private TiledSprite[]plat=new TiledSprite[4];
	private Body[]jointBodies=new Body[4];
	float distance=200;
	Body[]bodies=new Body[4];
	Line[]lines=new Line[4];
	public boolean[] goUp1=new boolean[4];
	/**
	 * In meters per second; each leg uses components v/3 and 2v/3, about 2.33 and 4.67.
	 */
	private float velocity=7;
	int direction=0;
	/**
	 * Leg number 0 to 7 for each platform. Even legs leave the left, top, right and bottom points,
	 * and odd legs leave the diagonal corners.
	 */
	int []directions=new int[4];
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
	public PlatformMotorBig(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,int life,
			PhysicsWorld physicsWorld,
			 BodyDef.BodyType bodyType, FixtureDef fixture,BoundCamera camera,int type,Playerll playerll,
			 float moveX,GameScene gameScene, int lvl) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.type=type;
		this.camera=camera;
		this.bodyType=bodyType;
		startedMovement=false;
		started=false;
		goUp=true;
		stopAnimation();
		if(lvl>0){
			if(ResourcesManager.getInstance().gameScene.underground_level)
				setCurrentTileIndex(3);
			else
				if(lvl%10==0)
					setCurrentTileIndex(4);
				else
				setCurrentTileIndex(lvl/20);
		
		}
		// Moves this sprite 200 px left of pX before its body is built, so platform 0 starts at
		// the left point while x_init stays the centre.
		setX(getX()-distance);
		setScale(0.8f);
		x_init=pX;y_init=pY;
		// Built static; its type becomes bodyType further down, and startMovement sets it again
		// with the stands.
		body=PhysicsFactory.createBoxBody(physicsWorld, this, BodyDef.BodyType.StaticBody, fixture);
		// Position only (rotation flag false), so the platforms stay level as they travel.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this,body,true,false));
		
		
		// offsets of the other three platforms (top, right, bottom) around the centre
		float offsetX[]={0,distance,0};
		float offsetY[]={distance,0,-distance};
		
		bodies[0]=body;
		plat[0]=this;
		for(int i=0;i<3;i++){
			// Stand i starts at the offset (offsetX[i], offsetY[i]) from the hub: 200 above, 200
			// right, then 200 below.
			TiledSprite stand=new TiledSprite(offsetX[i]+pX, offsetY[i]+pY, pTiledTextureRegion, pVertexBufferObjectManager) {
				boolean col=false;
				float lastX=getX();
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					super.onManagedUpdate(pSecondsElapsed);
					// carry a standing player along with the platform's horizontal movement
					if(playerll.collidesWith(this) && !playerll.runEnabled() &&
							(playerll.getY()-playerll.getHeight()/2+getHeight()/2+5)>getY() && !playerll.dead){
						playerll.setX(playerll.getX()+(getX()-lastX));
						playerll.getBody().setTransform(new Vector2(playerll.getX()/PIXEL_TO_METER_RATIO_DEFAULT, playerll.getY()/PIXEL_TO_METER_RATIO_DEFAULT), 0);
					}
					// Updated every frame, even with no player, so the step is always one frame's
					// movement.
					lastX=getX();
				}
				
				
				
			};
			stand.setCullingEnabled(true);
			stand.setScale(0.8f);
			plat[i+1]=stand;
			Body standBody= PhysicsFactory.createBoxBody(physicsWorld, stand, BodyDef.BodyType.StaticBody, fixture);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(stand,standBody,true,false));
			standBody.setUserData("ground");
			bodies[i+1]=standBody;
			if(lvl>0){
				if(ResourcesManager.getInstance().gameScene.underground_level)
					stand.setCurrentTileIndex(3);
				else
					if(lvl%10==0)
						stand.setCurrentTileIndex(4);
					else
					stand.setCurrentTileIndex(lvl/20);
			
			}
		}
		Sprite circle=new Sprite(pX, pY, ResourcesManager.getInstance().platform_circle_region, pVertexBufferObjectManager);
		// Turns the circle 3 degrees every 0.05 s, which is 60 degrees per second, in an endless
		// loop.
		circle.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.05f, 3)));
		setCullingEnabled(true);
		body.setUserData("ground");
		this.playerll=playerll;
		this.moveX=PIXEL_TO_METER_RATIO_DEFAULT*moveX;
		  body.setType(bodyType);
		for(int i=0;i<4;i++){
			// Each line runs from a platform to the centre; this sprite itself is not attached
			// here, only the three stands.
			Line line=new Line(plat[i].getX(), plat[i].getY(), x_init, y_init, 5, pVertexBufferObjectManager);
			line.setColor(Color.BLACK);
			gameScene.attachChild(line);
			if(i!=0)
				gameScene.attachChild(plat[i]);
			lines[i]=line;
		}
		gameScene.attachChild(circle);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// This sprite's x must lie between 600 px left and 704 px right of the camera centre.
		if(!startedMovement && ResourcesManager.getInstance().gameScene.gameStarted && getX()-camera.getCenterX()<704 && getX()-camera.getCenterX()>-600){
			startedMovement=true;
			startMovement();
		}

		Collided();
		
		if(started){

			// each platform walks an eight-segment path around the centre; directions[i] is the current segment
			for(int i=0;i<4;i++){
				lines[i].setPosition(plat[i].getX(), plat[i].getY(), x_init, y_init);
				// A branch fires only when the direction matches and the platform has passed its
				// waypoint on both axes. For leg 1, the top point counts as passed once y exceeds
				// y_init+200 with x right of x_init. The body is then snapped to the waypoint, so
				// overshoot from one frame's step does not build up.
				if(plat[i].getY()>y_init+distance && plat[i].getX()>x_init && directions[i]==1){
					bodies[i].setTransform(x_init/PIXEL_TO_METER_RATIO_DEFAULT,(y_init+distance)/PIXEL_TO_METER_RATIO_DEFAULT,0);
					bodies[i].setLinearVelocity(velocity*2/3,-velocity*1/3);
					// A living, grounded player touching the platform gets the platform's new
					// vertical speed and keeps its own horizontal speed. The legs leaving the
					// bottom, lower-left and left points leave the player alone.
					if(playerll.collidesWith(plat[i]) && playerll.onGround && !playerll.dead)
						playerll.getBody().setLinearVelocity(new Vector2(playerll.getBody().getLinearVelocity().x,-velocity*1/3));
					directions[i]=2;
				}
				else
				if(plat[i].getY()<y_init && plat[i].getX()>x_init+distance && directions[i]==3){
					bodies[i].setTransform((x_init+distance)/PIXEL_TO_METER_RATIO_DEFAULT,(y_init)/PIXEL_TO_METER_RATIO_DEFAULT,0);
					bodies[i].setLinearVelocity(-velocity*1/3,-velocity*2/3);
					if(playerll.collidesWith(plat[i]) && playerll.onGround && !playerll.dead)
						playerll.getBody().setLinearVelocity(new Vector2(playerll.getBody().getLinearVelocity().x,-velocity*2/3));
					directions[i]=4;
				}
				else
					if(plat[i].getY()<y_init-distance && plat[i].getX()<x_init && directions[i]==5){
						bodies[i].setTransform(x_init/PIXEL_TO_METER_RATIO_DEFAULT,(y_init-distance)/PIXEL_TO_METER_RATIO_DEFAULT,0);
						bodies[i].setLinearVelocity(-velocity*2/3,velocity*1/3);
						directions[i]=6;
					}
					else
					if(plat[i].getY()>y_init && plat[i].getX()<x_init-distance && directions[i]==7){
							bodies[i].setTransform((x_init-distance)/PIXEL_TO_METER_RATIO_DEFAULT,y_init/PIXEL_TO_METER_RATIO_DEFAULT,0);
							bodies[i].setLinearVelocity(velocity*1/3,velocity*2/3);
							directions[i]=0;
						}
						else
					if(plat[i].getY()>(y_init+distance*2/3) && plat[i].getX()>(x_init-distance*2/3) && directions[i]==0){
						bodies[i].setTransform((x_init-distance*2/3)/PIXEL_TO_METER_RATIO_DEFAULT,(y_init+distance*2/3)/PIXEL_TO_METER_RATIO_DEFAULT,0);
						bodies[i].setLinearVelocity(velocity*2/3,velocity*1/3);
						if(playerll.collidesWith(plat[i]) && playerll.onGround && !playerll.dead)
							playerll.getBody().setLinearVelocity(new Vector2(playerll.getBody().getLinearVelocity().x,velocity*1/3));
						directions[i]=1;
					}
					else
					if(plat[i].getY()<(y_init+distance*2/3) && plat[i].getX()>(x_init+distance*2/3) && directions[i]==2){
						bodies[i].setTransform((x_init+distance*2/3)/PIXEL_TO_METER_RATIO_DEFAULT,(y_init+distance*2/3)/PIXEL_TO_METER_RATIO_DEFAULT,0);
						bodies[i].setLinearVelocity(velocity*1/3,-velocity*2/3);
						if(playerll.collidesWith(plat[i]) && playerll.onGround && !playerll.dead)
							playerll.getBody().setLinearVelocity(new Vector2(playerll.getBody().getLinearVelocity().x,-velocity*2/3));
						directions[i]=3;
					}
					else
					if(plat[i].getY()<(y_init-distance*2/3) && plat[i].getX()<(x_init+distance*2/3) && directions[i]==4){
						bodies[i].setTransform((x_init+distance*2/3)/PIXEL_TO_METER_RATIO_DEFAULT,(y_init-distance*2/3)/PIXEL_TO_METER_RATIO_DEFAULT,0);
						bodies[i].setLinearVelocity(-velocity*2/3,-velocity*1/3);
						if(playerll.collidesWith(plat[i]) && playerll.onGround && !playerll.dead)
							playerll.getBody().setLinearVelocity(new Vector2(playerll.getBody().getLinearVelocity().x,-velocity*1/3));
						directions[i]=5;
					}
					else
					if(plat[i].getY()>(y_init-distance*2/3) && plat[i].getX()<(x_init-distance*2/3) && directions[i]==6){
						bodies[i].setTransform((x_init-distance*2/3)/PIXEL_TO_METER_RATIO_DEFAULT,(y_init-distance*2/3)/PIXEL_TO_METER_RATIO_DEFAULT,0);
						bodies[i].setLinearVelocity(-velocity*1/3,velocity*2/3);
						directions[i]=7;
					}
			}
			
		}
	
		}
	
	public abstract void Collided();

	public void startMovement() {
		// Each start velocity fits its platform's start point: left heads up-right, top
		// down-right, right down-left and bottom up-left, which makes a clockwise loop.
		float velX[]={velocity*1/3,velocity*2/3,-velocity*1/3,-velocity*2/3};
		float velY[]={velocity*2/3,-velocity*1/3,-velocity*2/3,velocity*1/3};
		for(int i=0;i<4;i++){
			if(ResourcesManager.getInstance().gameScene.underground_level)
					plat[i].setCurrentTileIndex(3);
			// All four bodies, including this one, leave the static type here.
			bodies[i].setType(bodyType);
			bodies[i].setLinearVelocity(velX[i],velY[i]);
			// Directions 0, 2, 4 and 6 are the legs leaving the left, top, right and bottom
			// points, where the platforms begin.
			directions[i]=i*2+0;
		}
		started=true;
	}
}
