/*
 * Builds one playable level from a TMX map and runs it. The constructor registers the scene in
 * ResourcesManager, loads level/N.tmx, reads the map's properties, creates a sprite and body for
 * each map object, and puts the controls on the HUD. A Box2D world registered as an update handler
 * steps with the scene, and its contact listener tracks the player's foot sensor against ground
 * bodies. HUD touches drive Playerll's running and jumping, and on each frame the jump is extended
 * while it is held. Finishing or dying never reuses a scene: startLevel builds a new GameScene and
 * sets it on the engine.
 */
package com.dalnera.scene;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.dalnera.manager.ResourcesManager;
import com.dalnera.object.MultiplePlatformsController;
import com.dalnera.object.MultipleVerticalPlatform;
import com.dalnera.object.PlatformMotor;
import com.dalnera.object.PlatformMotorBig;
import com.dalnera.object.Playerll;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.TMXTiledMapProperty;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

/**
 * A level built from its file, assets/level/N.tmx: ground, the player, the falling chain, the
 * tilting platform, the wheel and the bonus area, with the left, right and jump controls on the
 * camera's HUD.
 */
public class GameScene extends Scene {
    public static final int START_LIFES = 2;
    /**
     * levelFinishPlayer wraps back to level 1 after this many levels.
     */
    private static final int LEVEL_COUNT = 2; // level files 1.tmx to 2.tmx
    /**
     * Ids passed to each control's touch handler to tell left, right and jump apart.
     */
    private static final int LEFT = 0, RIGHT = 1, JUMP = 2;

    /**
     * Set by the first press on any control; that same press starts the music.
     */
    public boolean gameStarted = false;
    public boolean underground_level = false;
    public boolean levelFinished = false;
    /**
     * Chosen once in the constructor from underground_level.
     */
    public Music music;
    public Rectangle bonusBackEntity;
    /**
     * Read from the map's bonusType property; it stays 0 if the map has none.
     */
    public int bonusType = 0;
    public Playerll playerll;

    private final int level;
    private final ResourcesManager resourcesManager = ResourcesManager.getInstance();
    private final BoundCamera camera = resourcesManager.camera;
    private final VertexBufferObjectManager vbom = resourcesManager.vbom;
    /**
     * Gravity points down in Box2D's y-up space at 9.81 m/s^2; the false argument keeps bodies
     * from being put to sleep.
     */
    private final PhysicsWorld physicsWorld = new PhysicsWorld(new Vector2(0, -SensorManager.GRAVITY_EARTH), false);
    /**
     * True between the jump control's down and up; onManagedUpdate reads it every frame.
     */
    private boolean jumpHeld = false;

    public GameScene(int level, int lifes) {
        this.level = level;
        // the objects read the scene while they are built
        resourcesManager.gameScene = this;
        // Registered as an update handler, so the world steps on every scene update before any
        // body is created.
        registerUpdateHandler(physicsWorld);
        physicsWorld.setContactListener(createContactListener());
        TMXTiledMap map;
        try {
            // For example, level 2 reads assets/level/2.tmx; a failed load is rethrown unchecked,
            // so the constructor never continues without a map.
            map = new TMXLoader(resourcesManager.activity.getAssets(), resourcesManager.engine.getTextureManager(), vbom).loadFromAsset("level/" + level + ".tmx");
        } catch (TMXLoadException e) {
            throw new IllegalStateException(e);
        }
        // Unknown properties are ignored and missing ones keep their defaults, false and 0; a
        // bonusType value that is not a number throws NumberFormatException.
        for (TMXTiledMapProperty property : map.getTMXTiledMapProperties()) {
            if (property.getName().equals("underground_level"))
                underground_level = Boolean.parseBoolean(property.getValue());
            else if (property.getName().equals("bonusType"))
                bonusType = Integer.parseInt(property.getValue());
        }
        music = underground_level ? resourcesManager.underground_music : resourcesManager.game_music;
        // Objects come first, because sortLayersBack sets the player's z-index and needs playerll
        // to exist; the map must therefore contain a player object.
        createObjects(map, lifes);
        createControls();
        sortLayersBack();
    }

    /**
     * Objects are built in the file's order, the player before the platforms that take it. The
     * file's y grows downward from the map's top, the scene's upward from its bottom.
     */
    private void createObjects(TMXTiledMap map, int lifes) {
        // The map's height in pixels, for example 20 rows of 32 px gives 640.
        float mapHeight = map.getTileRows() * map.getTileHeight();
        // Density 1, elasticity 0 and friction 1, one definition shared by every solid body built
        // here.
        FixtureDef fixture = PhysicsFactory.createFixtureDef(1, 0, 1);
        for (TMXObjectGroup group : map.getTMXObjectGroups())
            for (TMXObject object : group.getTMXObjects()) {
                float x = object.getX() + object.getWidth() / 2f;
                // This flips y and moves to the centre. For example, an object at y 100 and 40 px
                // high in a 640 px map gets centre y 640 - 100 - 20 = 520.
                float y = mapHeight - object.getY() - object.getHeight() / 2f;
                // Object types other than the six handled below are skipped.
                String type = object.getType();
                if (type.equals("ground")) {
                    Rectangle ground = new Rectangle(x, y, object.getWidth(), object.getHeight(), vbom);
                    ground.setColor(new Color(0.55f, 0.35f, 0.15f));
                    attachChild(ground);
                    // The "ground" tag on the body is what isFootOnGround matches.
                    PhysicsFactory.createBoxBody(physicsWorld, ground, BodyDef.BodyType.StaticBody, fixture).setUserData("ground");
                } else if (type.equals("bonus")) {
                    // the bonus area lies right of the level's end
                    camera.setBounds(0, 0, object.getX(), mapHeight);
                    // It is hidden until something makes it visible, and z-index -2 sorts it below
                    // the player once sortChildren runs.
                    bonusBackEntity = new Rectangle(x, y, object.getWidth(), object.getHeight(), vbom);
                    bonusBackEntity.setColor(new Color(0.1f, 0.1f, 0.3f));
                    bonusBackEntity.setVisible(false);
                    bonusBackEntity.setZIndex(-2);
                    attachChild(bonusBackEntity);
                } else if (type.equals("player")) {
                    // A sensor with zero density, elasticity and friction reports contacts but
                    // never pushes back on other bodies.
                    FixtureDef sensor = PhysicsFactory.createFixtureDef(0, 0, 0);
                    sensor.isSensor = true;
                    // Box2D's default filter: category 1, colliding with all
                    playerll = new Playerll(x, y, vbom, camera, physicsWorld, fixture, fixture, sensor, (short) -1, (short) 1, 0) {
                        @Override
                        public void onDie() {
                            // The lives are counted before setDead. After one second, a player who
                            // had 2 lives replays this level with 1, and a player who had 1
                            // restarts level 1 with START_LIFES.
                            final int lifesLeft = getLifes() - 1;
                            setDead();
                            music.pause();
                            // the level starts again outside the physics step that saw the fall
                            GameScene.this.registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
                                @Override
                                public void onTimePassed(TimerHandler pTimerHandler) {
                                    if (lifesLeft > 0)
                                        startLevel(level, lifesLeft);
                                    else
                                        startLevel(1, START_LIFES);
                                }
                            }));
                        }
                    };
                    // The lives are set after construction, from the value this scene was created
                    // with.
                    playerll.setLifeStart(lifes);
                    attachChild(playerll);
                } else if (type.equals("chain")) {
                    // load returns the chain's platforms, and only those are attached; the
                    // controller itself is not kept.
                    for (MultipleVerticalPlatform platform : new MultiplePlatformsController().load(object, x, y, resourcesManager.platform_region, vbom, 1,
                            physicsWorld, BodyDef.BodyType.KinematicBody, fixture, camera, 1, playerll, 0, level))
                        attachChild(platform);
                } else if (type.equals("motor")) {
                    // The tilting platform is the only dynamic platform body; the chain and the
                    // wheel are kinematic. Its Collided hook does nothing here.
                    attachChild(new PlatformMotor(x, y, resourcesManager.platform_region, vbom, 1, physicsWorld, BodyDef.BodyType.DynamicBody, fixture, camera, 1, playerll, 0, level) {
                        @Override
                        public void Collided() {
                        }
                    });
                } else if (type.equals("wheel")) {
                    // the wheel attaches its other three platforms itself
                    attachChild(new PlatformMotorBig(x, y, resourcesManager.platform_region, vbom, 1, physicsWorld, BodyDef.BodyType.KinematicBody, fixture, camera, 1, playerll, 0, this, level) {
                        @Override
                        public void Collided() {
                        }
                    });
                }
            }
    }

    /** Playerll's foot sensor meeting a body tagged "ground". */
    private ContactListener createContactListener() {
        // Every contact in the world passes through here, but only foot-on-ground pairs change the
        // player; preSolve and postSolve do nothing.
        return new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                // On landing, the foot count rises, the landing sound plays, and the player either
                // keeps the run animation or shows the idle frame.
                if (isFootOnGround(contact)) {
                    playerll.increaseFootContacts();
                    playerll.onGround = true;
                    playerll.playLandSound();
                    if (playerll.isRunning())
                        playerll.startAnimation();
                    else
                        playerll.setIdleTileIndex();
                }
            }

            @Override
            public void endContact(Contact contact) {
                // On leaving the ground, the foot count falls, the animation stops and the jump
                // frame shows.
                if (isFootOnGround(contact)) {
                    playerll.decreaseFootContacts();
                    playerll.onGround = false;
                    playerll.stopAnimation();
                    playerll.setJumpTileIndex();
                }
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
            }
        };
    }

    /**
     * Box2D does not fix which fixture is A, so both orders are checked. The foot tag sits on the
     * fixture, while the ground tag sits on the body.
     */
    private static boolean isFootOnGround(Contact contact) {
        Fixture a = contact.getFixtureA(), b = contact.getFixtureB();
        return "foot".equals(a.getUserData()) && "ground".equals(b.getBody().getUserData())
                || "foot".equals(b.getUserData()) && "ground".equals(a.getBody().getUserData());
    }

    private void createControls() {
        HUD hud = new HUD();
        createControl(hud, 100, resourcesManager.left_region, LEFT);
        createControl(hud, 260, resourcesManager.right_region, RIGHT);
        // The jump control sits 100 px from the right edge, at x 1100 on a 1200 px camera; all
        // three controls are at y 100.
        createControl(hud, camera.getWidth() - 100, resourcesManager.jump_region, JUMP);
        camera.setHUD(hud);
    }

    /**
     * Returning true marks every touch on the sprite as handled.
     */
    private void createControl(HUD hud, float x, ITextureRegion region, final int control) {
        Sprite sprite = new Sprite(x, 100, region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float touchX, float touchY) {
                onControlTouched(control, touchEvent);
                return true;
            }
        };
        hud.attachChild(sprite);
        hud.registerTouchArea(sprite);
    }

    /**
     * A down on jump sets jumpHeld and calls jump(1). A down on left or right calls setRun with
     * true for right and false for left. An up clears the jump hold or cancels the run.
     */
    private void onControlTouched(int control, TouchEvent touchEvent) {
        if (touchEvent.isActionDown()) {
            if (!gameStarted) {
                gameStarted = true;
                music.play();
            }
            if (control == JUMP) {
                jumpHeld = true;
                playerll.jump(1);
            } else {
                playerll.setRun(control == RIGHT);
                playerll.startAnimation();
            }
        } else if (touchEvent.isActionUp()) {
            if (control == JUMP) {
                jumpHeld = false;
                playerll.jumpReleased = true;
            } else
                playerll.cancelRun();
        }
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // super runs first, so physics and the children update before the held-jump boost is
        // added.
        super.onManagedUpdate(pSecondsElapsed);
        if (jumpHeld)
            playerll.addJump();
    }

    /** Fades a black rectangle over the camera in and out; it is black at 0.3 s. */
    public void makeTransition() {
        // Centred on the camera in HUD coordinates, (600, 360) for a 1200 x 720 camera, and
        // covering it.
        Rectangle fade = new Rectangle(camera.getWidth() / 2, camera.getHeight() / 2, camera.getWidth(), camera.getHeight(), vbom);
        fade.setColor(Color.BLACK);
        fade.setAlpha(0);
        fade.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.3f, 0, 1), new AlphaModifier(0.3f, 1, 0)));
        // This needs the HUD that createControls set on the camera.
        camera.getHUD().attachChild(fade);
    }

    /** Puts the player behind the level's other entities. */
    public void sortLayers() {
        playerll.setZIndex(-1);
        // setZIndex alone does not reorder the children; sortChildren applies the new index.
        sortChildren();
    }

    /** Puts the player in front of the level's other entities. */
    public void sortLayersBack() {
        playerll.setZIndex(1);
        sortChildren();
    }

    /** The next level starts with the lives carried; after the last, level 1 again. */
    public void levelFinishPlayer() {
        levelFinished = true;
        music.pause();
        // level % 2 + 1 takes level 1 to 2 and level 2 to 1, and the player's current lives carry
        // over unchanged.
        startLevel(level % LEVEL_COUNT + 1, playerll.getLifes());
    }

    private void startLevel(int level, int lifes) {
        // The new scene's constructor replaces ResourcesManager.gameScene before the engine
        // switches to it.
        resourcesManager.engine.setScene(new GameScene(level, lifes));
    }
}
