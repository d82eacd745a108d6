/*
 * Builds a column of five platforms that keep moving down and recycle themselves. When a platform
 * falls below y -50, it is moved one spacing above whichever platform was moved up most recently.
 * The shared last field links the platforms, and load sets it before returning.
 */
package com.dalnera.object;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dalnera.manager.ResourcesManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

public class MultiplePlatformsController {
	private float spacing = 250;
	private int count = 5;
	private int lvl=-1;
	private MultipleVerticalPlatform last;

	public MultipleVerticalPlatform [] load(TMXObject object,float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,int life,
			PhysicsWorld physicsWorld,
			 BodyDef.BodyType bodyType, FixtureDef fixture,BoundCamera camera,int type,Playerll playerll,float moveX,int lvl){
		MultipleVerticalPlatform out[]=new MultipleVerticalPlatform[count];
		this.lvl=lvl;
		for(int i=0;i<count;i++){
			// Platforms start at y = spacing*i + 50 (50, 300, 550, 800 and 1050 px), centred on
			// the map object's x.
			final MultipleVerticalPlatform plat=new MultipleVerticalPlatform(object.getX()+object.getWidth()/2, spacing*i+50, pTiledTextureRegion, pVertexBufferObjectManager, 1, physicsWorld, BodyDef.BodyType.KinematicBody, fixture, camera, 1, playerll, 1) {
				
				@Override
				public void Collided() {
				}
				
				
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					super.onManagedUpdate(pSecondsElapsed);
					// once below the screen, move this platform above the last one so the chain repeats
					if(getY()<-50){
						// Keeps x and sets y to last's y plus 250 px converted to meters, then
						// becomes last, so the next one to drop stacks above it.
						body.setTransform(body.getPosition().x, last.body.getPosition().y+spacing/PIXEL_TO_METER_RATIO_DEFAULT, 0);
						last=this;
					}
				
				}
				
				
			};
			out[i]=plat;
			// Only for positive levels: underground gives tile 3, multiples of ten give 4 (e.g.
			// 30), otherwise lvl/20 by integer division (level 25 gives 1).
			if(this.lvl>0){
				if(ResourcesManager.getInstance().gameScene.underground_level)
					plat.setCurrentTileIndex(3);
				else
					if(this.lvl%10==0)
						plat.setCurrentTileIndex(4);
					else
					plat.setCurrentTileIndex(this.lvl/20);
			
			}
		}
		last=out[out.length-1];
		return out;
		
	}
}
