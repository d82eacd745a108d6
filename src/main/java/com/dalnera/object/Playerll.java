/*
 * A platformer player sprite whose position comes from a Box2D body, built on AndEngine. The
 * constructor builds a dynamic body with a rectangular fixture and a foot sensor. A
 * PhysicsConnector then copies the body's position to the sprite on every physics update; its
 * onUpdate also sets run velocity, speeds up falling, scrolls the camera forward and calls onDie
 * when the player drops below the screen. Scene and contact code call the public methods, which
 * change shared state such as footContacts, jumpedCount, playerState, the protection flags and
 * isInPipe2; that state decides whether jumps, animations and bounces happen. Pipe, balloon, cloud
 * and level-end sequences make the body kinematic or inactive, move the sprite with entity
 * modifiers, then after a 0.3 s scene transition move the body, swap the scene music and reset the
 * camera bounds.
 */
package com.dalnera.object;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.dalnera.manager.ResourcesManager;
import com.dalnera.scene.GameScene;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

/**
 * Abstract only because of onDie; a subclass decides what losing the player means.
 */
public abstract class Playerll extends AnimatedSprite {
    private Body body;
    private Body body2;

    /**
     * The current solid fixture of body, kept so ResizePlayerBody can destroy it and put a new one
     * in its place.
     */
    Fixture bodyFixture;
    private Body bodySmall;
    /**
     * Set in createPhysics; the connector and the pipe and balloon sequences read and change its
     * bounds.
     */
    private BoundCamera camera;
    PhysicsConnector connector;
    /**
     * The scene track that was playing when the star began, put back when star protection ends.
     */
    Music gameMusic;
    /**
     * The scene track saved when entering a pipe or balloon bonus area, put back by
     * animateExitPipe and animateExitClouds.
     */
    private Music gameMusicBack;
    /**
     * Static vertical line body that createPhysics builds and that is moved to the camera's left
     * bound whenever that bound changes.
     */
    private Body lineBody;
    /**
     * Set to true when animateExitPipe finishes; nothing in this class reads it or sets it back to
     * false.
     */
    public boolean bonusExit = false;

    //parametry postaci
    private boolean canRun = false;
    /**
     * true means facing and running right, false means left; set by setRun.
     */
    private boolean direction = true;
    private boolean fastRun = false;
    private boolean highJump = false;
    /**
     * While true the connector leaves linear damping alone and startAnimation does nothing; the
     * resize modifiers set it back to false when they finish.
     */
    public boolean resizing = false; // czy postac zmienia teraz rozmiary

    /**
     * Used as a flag, not a counter: increaseFootContacts sets it to 1 and decreaseFootContacts
     * sets it to 0. Several sequences also force it to 1 so the player counts as grounded straight
     * after being teleported.
     */
    public int footContacts = 0;
    /**
     * Counts jumps since the last landing; jump starts a ground jump only while it is 0, and
     * increaseFootContacts resets it.
     */
    private long jumpedCount = 0;
    private int lifes = 0; // na start 0 zyc
    private boolean isProtected = false; // czy jest chroniony przez kogos
    private boolean isProtectedStar = false; // czy gwiazdka chroni
    public boolean jumped = false;
    public boolean onGround = false;
    public boolean dead = false;
    /**
     * Swim speed is 5 while touching ground under water and 8 while floating, in m/s, before the
     * fast-run bonus is added.
     */
    private int swimmoveSpeed = 5, swimmoveSpeed2 = 8; // predkosc ruchu postaci podczas plywania, szybsza gdy nie w kontakcie z klockami
    /**
     * 11 for normal running and 18 for fast running; 0 while a resize animation holds the player
     * in place.
     */
    private int moveSpeed = 11; // predkosc ruchu postaci
    /**
     * Also picks the sprite frame range: fire state uses frames 11 to 21 and the other states use
     * 0 to 10, as the tile index choices below show.
     */
    public int playerState = 0; // stan postaci 0-zwykla, 1-wieksza, 2-ognista
    public boolean wasBodyInactive = false;
    /**
     * Scale factors for the small and large states; the resize animations move between these
     * values.
     */
    private float smallXScale = 0.88f, smallYScale = 0.89f, bigScale = 2;   // o ile pomniejszy obrazek gdy postac jest 'mala'
    public boolean isSwimming = false;  // czy postac jest w wodzie
    private boolean isInPipe = false;   // czy jest w rurze
    /**
     * While true the connector does not call onDie for falling off the screen, and the pipe
     * methods do nothing. It covers the time the player is being moved by modifiers or teleported.
     */
    public boolean isInPipe2 = false;

    /**
     * Set when a swimming player shrinks instantly, so the next startAnimation restarts the swim
     * frames even though an animation is already running.
     */
    private boolean lowered = false;

    float velTest = 1;
    long aDur = 60; // czas na jakiekolwiek ruch
    /**
     * An AnimatedSprite duration array has one entry per frame starting at frame 0, and 0-ms
     * entries are passed over. So dur1 plays frames 1 to 8 at 60 ms each, a 480 ms loop, while
     * dur2 skips frames 0 to 11 and plays the fire-state frames 12 to 19.
     */
    long dur1[] = {0, aDur, aDur, aDur, aDur, aDur, aDur, aDur, aDur}; // przepisanie duration postaci maluskiej, klatki odwrocone w desnym animacji
    long dur2[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, aDur, aDur, aDur, aDur, aDur, aDur, aDur, aDur}; // do animacji >0
    long bDur = 30; // czas na jakiekolwiek ruch
    /**
     * The fast-run pair: 30 ms per frame, so frames 1 to 8 loop in 240 ms.
     */
    long dur3[] = {0, bDur, bDur, bDur, bDur, bDur, bDur, bDur, bDur}; // przepisanie duration postaci maluskiej, klatki odwrocone w desnym animacji
    long dur4[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, bDur, bDur, bDur, bDur, bDur, bDur, bDur, bDur}; // do animacji >0
    long cDur = 100; // czas na jakiekolwiek ruch
    /**
     * The swimming pair: 100 ms per frame, so frames 1 to 8 loop in 800 ms.
     */
    long dur5[] = {0, cDur, cDur, cDur, cDur, cDur, cDur, cDur, cDur}; // przepisanie duration postaci maluskiej, klatki odwrocone w desnym animacji
    long dur6[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, cDur, cDur, cDur, cDur, cDur, cDur, cDur, cDur}; // do animacji >0

    /**
     * Set by animateLevelFinish; after that startAnimation always uses the normal-speed frame
     * timing.
     */
    boolean levelFinished = false;
    /**
     * Vertical velocities in m/s: a ground jump and an enemy bounce use 20, a swim stroke 17, and
     * an enemy bounce with highJump on uses 40.
     */
    int distance = 20; // o ile sie podskoczy oraz kiedy na potworze
    int distanceSwimm = 17; // o ile sie podskoczy na wodzie
    int distance2 = 40; // o ile sie podskoczy gdy podskoczono grzybkiem
    /**
     * Sprite y when the current ground jump began; addJump measures the height gained from it.
     */
    float jumpStart = 0;

    //dla dodatkowych podskokow
    boolean canJumpHigh = false;

    public boolean jumpReleased = false;
    /**
     * Velocity saved by stopBody; resumeBody only restores its y part.
     */
    private Vector2 velocityOnStop = new Vector2();
    private boolean pausedBody = false;

    private PhysicsWorld physicsWorld;
    /**
     * Collision filter bits passed to the constructor and used again when ResizePlayerBody builds
     * a new fixture.
     */
    private short MASKBITS;
    private short CATEGORYBIT;

    /**
     * An invisible child rectangle (alpha 0), half the sprite's width and 70% of its height,
     * centred 10 px below the sprite's middle.
     */
    public Rectangle playerRect;

    public Playerll(float pX, float pY, VertexBufferObjectManager vbo, BoundCamera camera, PhysicsWorld physicsWorld, FixtureDef FIXTURE_DEF, FixtureDef FIXTURE_DEF_SMALL, FixtureDef FIXTURE_DEF_SENSOR, short maskbits, short categorybit, int playerState)
    {
        // The sprite always uses the shared player_region tiled texture; which frame shows is
        // handled by tile index and animations below.
        super(pX, pY, ResourcesManager.getInstance().player_region, vbo);
        this.physicsWorld = physicsWorld;
        MASKBITS = maskbits;
        CATEGORYBIT = categorybit;
        this.playerState = playerState;
        // Scale centre y of 0 keeps the sprite's local bottom edge in place, so growing or
        // shrinking extends upward from the feet.
        setScaleCenterY(0);

        // Any state above 0 starts at full big scale; state 0 uses the two slightly different
        // small factors.
        if (playerState > 0)
            setScale(bigScale);
        else {
            setScaleX(smallXScale);
            setScaleY(smallYScale);
        }

        playerRect = new Rectangle(getWidth() / 2, getHeight() / 2 - 10, getWidth() * 0.5f, getHeight() * 0.7f, vbo);
        playerRect.setAlpha(0);
        attachChild(playerRect);
        // createPhysics needs getWidth and getHeight, which are valid once the super constructor
        // has run.
        createPhysics(camera, physicsWorld, FIXTURE_DEF, FIXTURE_DEF_SMALL, FIXTURE_DEF_SENSOR);
        // The camera follows this sprite from now on; the connector also pushes the camera forward
        // by calling its onUpdate.
        camera.setChaseEntity(this);
        // setLifeStart can override the starting lives afterwards.
        lifes = GameScene.START_LIFES;
    }

    public void setLifeStart(int lifes) {
        this.lifes = lifes;
    }

    private void createPhysics(final BoundCamera camera, PhysicsWorld physicsWorld, FixtureDef FIXTURE_DEF, FixtureDef FIXTURE_DEF2, FixtureDef FIXTURE_DEF_SENSOR) {
        this.camera = camera;
        // The starting fixture height depends on playerState: small players (state 0 or less) get
        // a shorter box.
        body = createPhysicsBody(physicsWorld, FIXTURE_DEF, playerState <= 0);
        // User data strings let contact code tell the player body, its solid fixture and its foot
        // sensor apart.
        body.setUserData("playerll");
        // Fixed rotation keeps the box upright no matter where it is hit.
        body.setFixedRotation(true);
        body.getFixtureList().get(0).setUserData("playerBody");
        body.setBullet(true);   // fast moving objects and checks collisions more complex
        PolygonShape cs = new PolygonShape();
        // Foot sensor box with half-width 0.606 m and half-height 10 px in meters (0.3125 m at the
        // default ratio of 32), placed 1.36 m below the body's centre so it overlaps whatever the
        // player stands on.
        cs.setAsBox(0.606f, 10f / PIXEL_TO_METER_RATIO_DEFAULT, new Vector2(0, -1.36f), 0);
        // The shared sensor FixtureDef gets this shape put on it; Box2D copies the shape into the
        // fixture, so the shape can be disposed right after createFixture.
        FIXTURE_DEF_SENSOR.shape = cs;
        body.createFixture(FIXTURE_DEF_SENSOR).setUserData("foot");
        cs.dispose();

        // A 2000 px tall line from the origin, using the second fixture definition; the connector
        // and updateLineBody later move it along x to follow the camera's left bound.
        lineBody = PhysicsFactory.createLineBody(physicsWorld, 0, 0, 0, 2000, FIXTURE_DEF2);
        lineBody.setUserData("line");

        // The two booleans are updatePosition true and updateRotation false, so only position is
        // copied to the sprite, which matches the fixed-rotation body.
        connector = new PhysicsConnector(this, body, true, false) {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                super.onUpdate(pSecondsElapsed);

                // Runs the camera's own update with a fixed 0.1 s every physics step, so the chase
                // follows the body right away.
                camera.onUpdate(0.1f);

                //wypadanie za ekran
                if (!isInPipe2 && !dead && getY() <= 0 - getHeight() / 2) {
                    onDie();
                }

                // While falling, damping is turned off and, on land, 1.5 m/s is taken off vy on
                // every update, so falls are faster than jumps. Otherwise damping goes back to 3,
                // except during a resize, when stopBody or resumeBody may be changing the body.
                if (body.getLinearVelocity().y < 0 && body.isActive() && body.getType() == BodyDef.BodyType.DynamicBody) {
                    // dodatkowy spadek gracza
                    body.setLinearDamping(0f);
                    if (!isSwimming)
                        body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y - 1.5f);
                } else if (!resizing) {
                    body.setLinearDamping(3f);
                }

                // Running only happens while a run is requested and the player has lives left;
                // setDead sets lives to 0 and so stops it.
                if (canRun && lifes > 0) {
                    int increase = 0;
                    // The fast-run bonus adds 4 m/s on top of any mode. For example, facing left
                    // on land with moveSpeed 18 and fastRun gives vx = -22; swimming without
                    // ground contact and without fastRun gives vx = -8.
                    if (fastRun)
                        increase = 4;
                    // Kinematic or inactive bodies are being moved by a scripted sequence, so
                    // input velocity is not applied to them.
                    if (body.isActive() && body.getType() == BodyDef.BodyType.DynamicBody) {
                        if (!direction) {
                            if (isSwimming) {
                                if (footContacts > 0) {
                                    //jesli woda plytka biegnij i nurkuj
                                    body.setLinearVelocity(new Vector2(-(swimmoveSpeed + increase), body.getLinearVelocity().y));
                                }
                                else
                                    body.setLinearVelocity(new Vector2(-(swimmoveSpeed2 + increase), body.getLinearVelocity().y));
                            }
                            else
                                body.setLinearVelocity(new Vector2(-(moveSpeed + increase), body.getLinearVelocity().y));
                            setFlippedHorizontal(true);
                        }
                        else
                        {
                            if (isSwimming) {
                                if (footContacts > 0) {
                                    //jesli woda plytka biegnij i nurkuj
                                    body.setLinearVelocity(new Vector2(swimmoveSpeed + increase, body.getLinearVelocity().y));
                                }
                                else
                                    body.setLinearVelocity(new Vector2(swimmoveSpeed2 + increase, body.getLinearVelocity().y));
                            }
                            else
                                body.setLinearVelocity(new Vector2(moveSpeed + increase, body.getLinearVelocity().y));

                            //jesli w poprzek niebo(1200-600=600) i nie wychodzi poza prawy bok calkowity lub okreslony przy pipe2
                            if (getX() > 600 && camera.getBoundsXMin() < getX() - 600 && getX() < camera.getBoundsXMax() - 600) {
                                camera.setBounds(getX() - 600, 0, camera.getBoundsXMax(), camera.getBoundsYMax());
                                lineBody.setTransform(new Vector2(camera.getBoundsXMin() / PIXEL_TO_METER_RATIO_DEFAULT, lineBody.getWorldCenter().y), 0);
                            }
                            setFlippedHorizontal(false);
                        }
                    }
                }
            }
        };

        physicsWorld.registerPhysicsConnector(connector);
    }

    /**
     * Moves the line body to the camera's current left bound; call it after changing camera bounds
     * outside the connector.
     */
    public void updateLineBody() {
        lineBody.setTransform(new Vector2(camera.getBoundsXMin() / PIXEL_TO_METER_RATIO_DEFAULT, lineBody.getWorldCenter().y), 0);
    }

    /**
     * Tworzenie polygonu na podsawie ksztaltu platformy gracza
     */
    private Body createPhysicsBody(final PhysicsWorld physicWorld, final FixtureDef FIXTURE_DEF, boolean smallPlayer) {
        // A large body's top edge is at 0.56·h above the centre; a small body's top edge is at the
        // centre. Both share the same bottom, so the feet stay where they are when the size
        // changes.
        float heightPercentLeft = 0.56f;
        float bottomMinus = 0;
        if (smallPlayer) {
            heightPercentLeft = 0;
            bottomMinus = 0;
        }

        // Uses the sprite's unscaled size, so the box does not depend on the current scale. For a
        // 64×64 sprite at ratio 32: w = 1.2 m and h = 0.9 m, giving x from -0.408 to 0.408 and y
        // from -0.882 to 0.504 (large) or 0 (small).
        float w = getWidth() * 0.6f / PIXEL_TO_METER_RATIO_DEFAULT;
        float h = getHeight() * 0.45f / PIXEL_TO_METER_RATIO_DEFAULT;
        final Body body;
        float top = h * heightPercentLeft + bottomMinus;
        float bot = -h * 4.9f / 5;
        float left = -w * 1.7f / 5;
        float right = w * 1.7f / 5;

        // The vertices go counter-clockwise (bottom-right, top-right, top-left, bottom-left), the
        // winding Box2D polygons need.
        Vector2[] vers = new Vector2[]{
                new Vector2(right, bot),
                new Vector2(right, top),
                new Vector2(left, top),
                new Vector2(left, bot)
        };

        body = PhysicsFactory.createPolygonBody(physicWorld, this, vers, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
        // Saves the fixture for ResizePlayerBody to destroy later.
        bodyFixture = body.getFixtureList().get(0);
        return body;
    }

    /**
     * Skipped while a resize holds moveSpeed at 0; the resize restores its own saved speed when it
     * ends. Restarting a running animation makes startAnimation pick the duration array for the
     * new speed.
     */
    public void setRunFast() {
        // predkosc 0 oznacza trwajaca animacje zmiany rozmiaru
        if (moveSpeed != 0)
            moveSpeed = 18;
        if (isAnimationRunning())
            startAnimation();
    }

    /**
     * Returns 1 only for the normal speed of 11; both 18 and the resize value of 0 return 2.
     */
    public int getMoveSpeed() {
         return moveSpeed == 11 ? 1 : 2;
    }

    public void setRunSlow() {
        // predkosc 0 oznacza trwajaca animacje zmiany rozmiaru
        if (moveSpeed != 0)
            moveSpeed = 11;
        if (isAnimationRunning())
            startAnimation();
    }

    /**
     * State 1 rebuilds the fixture at large size and plays the grow animation. State 2 only plays
     * the frame-flashing animation and leaves the fixture as it is. Any other value only plays the
     * sound.
     */
    public void increasePlayerState(int newState) {
        if (ResourcesManager.getInstance().mushroom_catch_sound != null)
            ResourcesManager.getInstance().mushroom_catch_sound.play();
        if (newState == 1) {
            ResizePlayerBody(false);
            playerState = 1;
        }
        else if (newState == 2) {
            startStateUpAnimation(2);
            playerState = 2;
        }
    }

    /**
     * Only newState 1 does anything: it drops to state 0 (even from state 2) and rebuilds the
     * small fixture, which also starts the shrink animation.
     */
    public void decreasePlayerState(int newState) {
        if (newState == 1) {
            if (ResourcesManager.getInstance().player_decrease_size != null)
                ResourcesManager.getInstance().player_decrease_size.play();
            playerState = 0;
            ResizePlayerBody(true);
        }
    }

    public void animateEnterPipe(final float pipeEnterX, final float maxXBounds, final GameScene gameScene, final float maxXBounds2) {
        // Ignored while another sequence is moving the player, so repeated pipe input cannot start
        // a second descent.
        if (!isInPipe2) {
            finishProtectByStarNow();
            if (ResourcesManager.getInstance().pipe_enter_sound != null)
                ResourcesManager.getInstance().pipe_enter_sound.play();
            // Kinematic keeps gravity and contacts from moving the body while the modifier slides
            // the sprite 150 px down over 1.5 s.
            body.setType(BodyDef.BodyType.KinematicBody);
            setProtectedInfinite(true);
            isInPipe2 = true;
            isInPipe = true;
            registerEntityModifier(new MoveYModifier(1.5f, getY(), getY() - 150, new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                    setSquatTileIndex();
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                    // Moves the body to where the modifier left the sprite so the connector does
                    // not jump it back.
                    body.setTransform(getX() / PIXEL_TO_METER_RATIO_DEFAULT, getY() / PIXEL_TO_METER_RATIO_DEFAULT, 0);
                    ResourcesManager.getInstance().gameScene.makeTransition();

                    registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler pTimerHandler) {
                            ResourcesManager.getInstance().gameScene.bonusBackEntity.setVisible(true);
                            gameMusicBack = ResourcesManager.getInstance().gameScene.music;
                            if (ResourcesManager.getInstance().gameScene.music != null)
                                ResourcesManager.getInstance().gameScene.music.pause();
                            if (gameScene.bonusType == 0)
                                ResourcesManager.getInstance().gameScene.music = ResourcesManager.getInstance().underground_music;
                            else if (gameScene.bonusType == 2)
                                ResourcesManager.getInstance().gameScene.music = ResourcesManager.getInstance().water_music;
                            if (ResourcesManager.getInstance().gameScene.music != null)
                                ResourcesManager.getInstance().gameScene.music.seekTo(0);
                            if (!dead && ResourcesManager.getInstance().gameScene.music != null)
                                ResourcesManager.getInstance().gameScene.music.play();
                            body.setType(BodyDef.BodyType.DynamicBody);
                            Log.e("", maxXBounds + " " + maxXBounds2);
                            // The new left bound is 64 px past maxXBounds, so the camera only
                            // shows the bonus area.
                            camera.setBounds(maxXBounds + 64, 0, maxXBounds2, camera.getBoundsYMax());
                            Log.e("aa", pipeEnterX + "");
                            // y is fixed at 23.4375 m, which is 750 px at the default ratio of 32;
                            // x comes from pipeEnterX in pixels.
                            body.setTransform(pipeEnterX / PIXEL_TO_METER_RATIO_DEFAULT, 23.4375f, 0);
                            gameScene.sortLayersBack();
                            isInPipe2 = false;
                            if (isSwimming) {
                                setJumpTileIndex();
                            }
                            else {
                                // On land the player counts as grounded at once, so jump and run
                                // animations work before the first contact callback arrives.
                                footContacts = 1;
                                setJumpTileIndex();
                            }
                            setProtectedInfinite(false);
                        }
                    }));
                }
            }));
        }
    }

    /**
     * Leaves a bonus area: sinks 150 px, puts back the saved music, and after the transition moves
     * the player to the pipe end and rises out of it before physics takes over again.
     */
    public void animateExitPipe(final float pipeEndX, final float pipeEndY, final float maxXBounds, final GameScene gameScene) {
        if (!isInPipe2) {
            if (ResourcesManager.getInstance().pipe_enter_sound != null)
                ResourcesManager.getInstance().pipe_enter_sound.play();
            body.setType(BodyDef.BodyType.KinematicBody);
            cancelRun();
            setSquatTileIndex();
            isInPipe2 = true;
            setProtectedInfinite(true);
            Log.e("aa", "exiting");
            // sortLayers is called at the start and sortLayersBack at the end, so the two calls
            // stay paired around the exit animation.
            gameScene.sortLayers();

            registerEntityModifier(new MoveYModifier(1.5f, getY(), getY() - 150, new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                    setSquatTileIndex();
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                    if (ResourcesManager.getInstance().gameScene.music != null)
                        ResourcesManager.getInstance().gameScene.music.pause();
                    ResourcesManager.getInstance().gameScene.music = gameMusicBack;

                    if (ResourcesManager.getInstance().gameScene.music != null)
                        ResourcesManager.getInstance().gameScene.music.seekTo(0);
                    if (!dead && ResourcesManager.getInstance().gameScene.music != null)
                        ResourcesManager.getInstance().gameScene.music.play();
                    body.setTransform(getX() / PIXEL_TO_METER_RATIO_DEFAULT, getY() / PIXEL_TO_METER_RATIO_DEFAULT, 0);

                    ResourcesManager.getInstance().gameScene.makeTransition();

                    registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(final TimerHandler timerHandler) {
                            body.setTransform(pipeEndX / PIXEL_TO_METER_RATIO_DEFAULT, pipeEndY / PIXEL_TO_METER_RATIO_DEFAULT, 0);
                            // The camera's left bound is put 600 px behind the pipe end, the same
                            // lead the connector keeps while running right.
                            camera.setBounds(pipeEndX - 600, 0, maxXBounds, camera.getBoundsYMax());
                            updateLineBody();

                            // The rise goes from 572 - pipeEndY to 764 - pipeEndY, a 192 px climb
                            // over 1.5 s whatever the value of pipeEndY.
                            registerEntityModifier(new MoveYModifier(1.5f, 572 - pipeEndY, 640 + 64 - pipeEndY + 60, new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                                    setIdleTileIndex();
                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                                    ResourcesManager.getInstance().gameScene.bonusBackEntity.setVisible(false);
                                    // The body keeps the pipe's x and takes the y the rise
                                    // finished at, then becomes dynamic again.
                                    body.setTransform(pipeEndX / PIXEL_TO_METER_RATIO_DEFAULT, getY() / PIXEL_TO_METER_RATIO_DEFAULT, 0);
                                    body.setType(BodyDef.BodyType.DynamicBody);
                                    gameScene.sortLayersBack();
                                    setProtectedInfinite(false);
                                    isInPipe = false;
                                    isInPipe2 = false;
                                    footContacts = 1;
                                    setIdleTileIndex();
                                    setProtectedInfinite(false);
                                    ResourcesManager.getInstance().gameScene.playerll.bonusExit = true;
                                }
                            }));
                        }
                    }));
                }
            }));
        }
    }

    /**
     * No isInPipe2 guard: each call starts its own transition. Setting isInPipe2 first stops the
     * fall-off check from killing the player until the teleport is done.
     */
    public void animateExitClouds(final float pipeEndX, final float pipeEndY, final float maxXBounds) {
        isInPipe2 = true;
        body.setTransform(getX() / PIXEL_TO_METER_RATIO_DEFAULT, getY() / PIXEL_TO_METER_RATIO_DEFAULT, 0);
        ResourcesManager.getInstance().gameScene.makeTransition();

        registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler timerHandler) {
                ResourcesManager.getInstance().gameScene.bonusBackEntity.setVisible(false);
                body.setTransform(pipeEndX / PIXEL_TO_METER_RATIO_DEFAULT, pipeEndY / PIXEL_TO_METER_RATIO_DEFAULT, 0);
                cancelRun();
                // Clearing velocity after cancelRun means the player lands at the cloud exit
                // without carrying any speed from before.
                body.setLinearVelocity(0, 0);

                if (ResourcesManager.getInstance().gameScene.music != null)
                    ResourcesManager.getInstance().gameScene.music.pause();
                ResourcesManager.getInstance().gameScene.music = gameMusicBack;

                if (ResourcesManager.getInstance().gameScene.music != null)
                    ResourcesManager.getInstance().gameScene.music.seekTo(0);
                if (!dead && ResourcesManager.getInstance().gameScene.music != null)
                    ResourcesManager.getInstance().gameScene.music.play();

                // Camera bounds and line body are reset together, so the left wall matches the new
                // view.
                camera.setBounds(pipeEndX - 600, 0, maxXBounds, camera.getBoundsYMax());
                updateLineBody();
                isInPipe2 = false;
                footContacts = 1;
            }

        }));
    }

    public void unregisterPhysicsConnector() {
        physicsWorld.unregisterPhysicsConnector(connector);
    }

    /**
     * Removing the HUD takes away the controls, and deactivating the body lets the modifiers alone
     * move the sprite.
     */
    public void animateLevelFinish(final float flagStand, final GameScene gameScene) {
        finishProtectByStarNow();
        camera.setHUD(null);
        levelFinished = true;
        cancelRun();
        body.setActive(false);

        // Slides at 300 px per second: for example y = 900 and flagStand = 300 gives a 2 s slide.
        float duration = (getY() - flagStand) / 300;
        Log.e("aa", flagStand + " " + getY());
        registerEntityModifier(new MoveYModifier(duration, getY(), flagStand, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                // Forcing the grounded flag lets startAnimation play the walk frames, since its
                // gate needs footContacts of at least 1.
                footContacts = 1;
                startAnimation();

                // The small player walks 423 px and larger states 431 px, in one second, before
                // fading out.
                float walkDistance = 431;
                if (playerState < 1) {
                    walkDistance = 423;
                }

                if (ResourcesManager.getInstance().levelcomplete_sound != null)
                    ResourcesManager.getInstance().levelcomplete_sound.play();

                registerEntityModifier(new MoveXModifier(1f, getX(), getX() + walkDistance, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                        registerEntityModifier(new AlphaModifier(1.5f, 1, 0));
                        stopAnimation();
                        setIdleTileIndex();

                        // The 1.5 s timer matches the fade, so the scene finishes the level once
                        // the sprite is invisible.
                        registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                gameScene.levelFinishPlayer();
                            }
                        }));
                    }
                }));
            }
        }));
    }

    public void animateBaloon(final Sprite baloon, float time, final float newX, final float newY, final float maxXBounds, final float maxXBounds2) {
        finishProtectByStarNow();
        setProtectedInfinite(true);
        if (ResourcesManager.getInstance().baloon_sound != null)
            ResourcesManager.getInstance().baloon_sound.play();
        isInPipe = true;
        isInPipe2 = true;
        body.setType(BodyDef.BodyType.KinematicBody);
        cancelRun();
        float X;
        float Y;
        // Puts the player at a fixed offset from the balloon sprite, different for small and large
        // sizes, and moves both the body and the sprite so they match.
        if (playerState < 1) {
            X = baloon.getX() - 29;
            Y = baloon.getY() - getHeight() / 2 + 37;
        } else {
            X = baloon.getX() - 31;
            Y = baloon.getY() - getHeight() / 2 + 16;
        }
        body.setTransform(X / PIXEL_TO_METER_RATIO_DEFAULT, Y / PIXEL_TO_METER_RATIO_DEFAULT, 0);
        setY(Y);
        setX(X);
        setFlippedHorizontal(false);
        // Target y is 900 minus the current balloon-to-player vertical offset. With a 64 px tall
        // small player the offset is 32 - 37 = -5, giving 905.
        float modifierToY = 1500 - 600 - (baloon.getY() - getY());

        registerEntityModifier(new MoveYModifier(time, getY(), modifierToY, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                setJumpTileIndex();
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                body.setTransform(getX() / PIXEL_TO_METER_RATIO_DEFAULT, getY() / PIXEL_TO_METER_RATIO_DEFAULT, 0);
                ResourcesManager.getInstance().gameScene.makeTransition();

                registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        // Saves the current track in gameMusicBack so animateExitClouds can put it
                        // back after the clouds music.
                        gameMusicBack = ResourcesManager.getInstance().gameScene.music;
                        if (ResourcesManager.getInstance().gameScene.music != null)
                            ResourcesManager.getInstance().gameScene.music.pause();
                        ResourcesManager.getInstance().gameScene.music = ResourcesManager.getInstance().clouds_music;
                        if (ResourcesManager.getInstance().gameScene.music != null)
                            ResourcesManager.getInstance().gameScene.music.seekTo(0);
                        if (!dead && ResourcesManager.getInstance().gameScene.music != null)
                            ResourcesManager.getInstance().gameScene.music.play();

                        ResourcesManager.getInstance().gameScene.bonusBackEntity.setVisible(true);
                        body.setTransform(newX / PIXEL_TO_METER_RATIO_DEFAULT, newY / PIXEL_TO_METER_RATIO_DEFAULT, 0);
                        body.setType(BodyDef.BodyType.DynamicBody);
                        Log.e("a", maxXBounds + "  " + maxXBounds2);
                        // As with pipes, the view is limited to the bonus strip that starts 64 px
                        // past maxXBounds.
                        camera.setBounds(maxXBounds + 64, 0, maxXBounds2, camera.getBoundsYMax());

                        isInPipe = false;
                        isInPipe2 = false;
                        setProtectedInfinite(false);
                    }
                }));
            }
        }));
    }

    /**
     * Swaps the solid fixture for one of the other size; the foot sensor and the body itself stay.
     * The outline follows the same rule as createPhysicsBody, and the filter, friction and
     * restitution are set here again.
     */
    public void ResizePlayerBody(boolean smallPlayer) {
        body.destroyFixture(bodyFixture);
        float heightPercentLeft = 0.56f;
        float bottomMinus = 0;
        if (smallPlayer) {
            heightPercentLeft = 0;
            bottomMinus = 0;
            // A small target plays the shrink animation (type 1) and a large target the grow
            // animation (type 0).
            startStateUpAnimation(1);
        }
        else {
            startStateUpAnimation(0);
        }

        float w = getWidth() * 0.6f / PIXEL_TO_METER_RATIO_DEFAULT;
        float h = getHeight() * 0.45f / PIXEL_TO_METER_RATIO_DEFAULT;

        float top = h * heightPercentLeft + bottomMinus;
        float bot = -h * 4.9f / 5;
        float left = -w * 1.7f / 5;
        float right = w * 1.7f / 5;

        Vector2[] vers = new Vector2[]{
                new Vector2(right, bot),
                new Vector2(right, top),
                new Vector2(left, top),
                new Vector2(left, bot)
        };
        PolygonShape polygonShape = new PolygonShape();
        polygonShape.set(vers);
        FixtureDef ff = new FixtureDef();
        ff.shape = polygonShape;
        ff.filter.categoryBits = CATEGORYBIT;
        ff.filter.maskBits = MASKBITS;
        ff.isSensor = false;
        ff.friction = 1.0f;
        ff.restitution = 0f;
        // The new fixture takes the "playerBody" user data so contact code sees it as the old one.
        bodyFixture = body.createFixture(ff);
        bodyFixture.setUserData("playerBody");
        polygonShape.dispose();
    }

    /**
     * Freezes a jumping player in the air during a resize: its velocity is saved and the body
     * becomes kinematic with zero velocity, so gravity does not act on it.
     */
    private void stopBody() {
        pausedBody = true;
        velocityOnStop = new Vector2(body.getLinearVelocity());
        body.setType(BodyDef.BodyType.KinematicBody);
        body.setLinearVelocity(0, 0);
    }

    /**
     * Only vertical velocity is restored; horizontal speed comes back from the connector once
     * running resumes.
     */
    private void resumeBody() {
        body.setLinearVelocity(0, velocityOnStop.y);
        body.setType(BodyDef.BodyType.DynamicBody);
        pausedBody = false;
    }

    /**
     * Every type raises resizing and gives one second of protection. Types 0 and 1 flip between
     * small and big scale, 0.12 s per loop for 3 loops, ending at big (type 0) or small (type 1).
     * Type 2 flashes between the normal and fire frames.
     */
    public void startStateUpAnimation(int type) {
        resizing = true;
        setProtectedInfinite(true);
        if (type == 0) // najpierw mniejsza, z drugim z powrotem wieksza
            registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                    new ScaleModifier(0.06f, bigScale, smallXScale, bigScale, smallYScale),
                    new ScaleModifier(0.06f, smallXScale, bigScale, smallYScale, bigScale))
                    , 3, new IEntityModifier.IEntityModifierListener() {
                // Captured when the listener is created, before onModifierStarted sets moveSpeed
                // to 0, so the speed from before the resize comes back afterwards.
                int lastMove = moveSpeed;

                @Override
                public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                    moveSpeed = 0;
                    Log.e("", body.getLinearVelocity().y + "");
                    // Tiles 9 and 20 are the jump frames, so an airborne player is frozen with
                    // stopBody; a grounded one only has its animation frozen on the current frame.
                    if (getCurrentTileIndex() != 9 && getCurrentTileIndex() != 20) {
                        stopAnimation(getCurrentTileIndex());
                    } else
                        stopBody();
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                    if (pausedBody) {
                        resumeBody();
                    }
                    moveSpeed = lastMove;
                    resizing = false;

                    if (getCurrentTileIndex() != 9 && getCurrentTileIndex() != 20 && canRun)
                        startAnimation();
                }
            }));
        else if (type == 1) { // najpierw wieksza, zdrugim mniejsza
            // A swimming player with no ground contact shrinks at once without the modifier.
            // lowered makes startAnimation restart the swim strokes.
            if (isSwimming && footContacts <= 0) {
                setScaleX(smallXScale);
                setScaleY(smallYScale);
                lowered = true;
                startAnimation();
                resizing = false;
            } else
            registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.06f, smallXScale, bigScale, smallYScale, bigScale), new ScaleModifier(0.06f, bigScale, smallXScale, bigScale, smallYScale))
                    , 3, new IEntityModifier.IEntityModifierListener() {
                int lastMove = moveSpeed;

                @Override
                public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                    moveSpeed = 0;
                    // Maps any fire-state frame (11 to 21) onto the matching normal frame (0 to
                    // 10) before the shrink.
                    setCurrentTileIndex(getCurrentTileIndex() % 11);
                    Log.e("", body.getLinearVelocity().y + "");
                    if (getCurrentTileIndex() != 9 && getCurrentTileIndex() != 20)
                        stopAnimation(getCurrentTileIndex());
                    else
                        stopBody();
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                    if (pausedBody) {
                        resumeBody();
                    }

                    moveSpeed = lastMove;
                    resizing = false;
                    if (getCurrentTileIndex() != 9 && getCurrentTileIndex() != 20 && canRun)
                        startAnimation();
                }
            }));
        } else if (type == 2) {
            // Each loop adds 11 to the tile index modulo 22, swapping between the normal and fire
            // frame sets. Five swaps (0→11→0→11→0→11) end on the fire set; from fire state four
            // swaps end where they began.
            int loopsCount = 5;
            if (playerState == 2) {
                loopsCount = 4;
            }
            registerEntityModifier(new LoopEntityModifier(new DelayModifier(0.1f, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                            setCurrentTileIndex((getCurrentTileIndex() + 11) % 22);
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                        }
                    }),
                    loopsCount, new IEntityModifier.IEntityModifierListener() {
                int lastMove = moveSpeed;

                @Override
                public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                    moveSpeed = 0;
                    Log.e("", body.getLinearVelocity().y + "");
                    if (getCurrentTileIndex() != 9 && getCurrentTileIndex() != 20)
                        stopAnimation(getCurrentTileIndex());
                    else
                        stopBody();
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                    if (pausedBody) {
                        resumeBody();
                    }
                    moveSpeed = lastMove;
                    resizing = false;
                    if (getCurrentTileIndex() != 9 && getCurrentTileIndex() != 20 && canRun)
                        startAnimation();
                }
            }));
        }

        // Protection always ends after one second, whatever the animation is doing; a call to
        // setProtectedInfinite in the meantime is overridden.
        registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                setProtectedInfinite(false);
            }
        }));
    }

    /**
     * Plays only while the body is still moving down, which is when contact code reports a
     * landing.
     */
    public void playLandSound() {
        if (body.getLinearVelocity().y < 0 && ResourcesManager.getInstance().hit_sound != null)
            ResourcesManager.getInstance().hit_sound.play();
    }

    public void setRun(boolean direction) {
        this.direction = direction;
        canRun = true;
    }

    public boolean runEnabled() {
        return canRun;
    }

    /**
     * Does nothing once lives are 0. Clearing horizontal velocity stops the player at once,
     * because the connector no longer sets it.
     */
    public void cancelRun() {
        if (lifes > 0) {
            canRun = false;
            if (onGround) {
                // The stopped frame is 11 for fire state and 0 otherwise.
                if (playerState == 2)
                    stopAnimation(11);
                else
                    stopAnimation(0);
            }

            body.setLinearVelocity(new Vector2(0, body.getLinearVelocity().y));
        }
    }

    public void setRunning() {
        canRun = true;
    }

    public void startShotAnimation() {
        // Shooting is allowed on land, or in water only when standing on ground.
        if (!isSwimming || footContacts==1) {
            final int tileIndex = getCurrentTileIndex();
            stopAnimation();
            if (playerState == 2)
                setCurrentTileIndex(21);
            else
                setCurrentTileIndex(10);
            // Shows the shot frame for 0.16 s, then picks a frame from the current motion: running
            // frames or jump frame if moving sideways; if standing still, the frame from before
            // the shot, or idle if that was already a shot frame or the player is on the ground.
            registerUpdateHandler(new TimerHandler(0.16f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    if (body.getLinearVelocity().x != 0) {
                        if (body.getLinearVelocity().y == 0)
                            startAnimation();
                        else
                            setJumpTileIndex();
                    } else {

                        if (tileIndex != 21 && tileIndex != 10) {
                            if (body.getLinearVelocity().y == 0) {
                                if (playerState == 2)
                                    setCurrentTileIndex(11);
                                else
                                    setCurrentTileIndex(0);
                            } else {
                                setCurrentTileIndex(tileIndex);
                            }
                        } else {
                            if (playerState == 2)
                                setCurrentTileIndex(11);
                            else
                                setCurrentTileIndex(0);
                        }
                    }
                }
            }));
        }
    }

    public void startAnimation() {
        // Running animation needs ground contact, lives left and no resize. Any moveSpeed other
        // than 11 (so 18) uses the fast arrays unless the level is finished.
        if (footContacts >= 1 && lifes > 0 && !resizing) {
            if (playerState == 2) {
                if (isSwimming)
                    animate(dur6);
                else {
                    if (moveSpeed != 11 && !levelFinished)
                        animate(dur4);
                    else
                        animate(dur2);
                }
            } else {
                if (isSwimming)
                    animate(dur5);
                else {
                    if (moveSpeed != 11 && !levelFinished)
                        animate(dur3);
                    else
                        animate(dur1);
                }
            }
        } else {
            // A swimming player off the ground plays one pass of the four stroke frames, and only
            // starts it again when nothing is playing or after an instant shrink.
            if (isSwimming) {
                if (playerState == 2) {
                    long[] a = {120, 120, 120, 120};
                    if (!isAnimationRunning() || lowered) {
                        animate(a, 28, 31, false);
                        lowered = false;
                    }
                }
                else {
                    long[] a = {120, 120, 120, 120};
                    if (!isAnimationRunning() || lowered) {
                        animate(a, 24, 27, false);
                        lowered = false;
                    }
                }
            }
        }
    }

    public void animateJump() {
        if (isSwimming) {
            if (playerState == 2) {
                long[] a = {120, 120, 120, 120};
                if (!isAnimationRunning())
                    animate(a, 28, 31, true);
            }
            else {
                long[] a = {120, 120, 120, 120};
                if (!isAnimationRunning())
                    animate(a, 24, 27, true);
            }
        } else if (body.getType() == BodyDef.BodyType.DynamicBody) {
            if (playerState == 2)
                setCurrentTileIndex(20);
            else
                setCurrentTileIndex(9);
        }
    }

    /**
     * Returns true only for a ground press made while a jump is still counted, meaning the player
     * had already jumped or bounced. A press that starts a new jump returns false, and so does any
     * swim stroke.
     */
    public boolean jump(int dist) {
        boolean b = false;

        if (isSwimming) {
            b = false;
            // The bubble starts a third of the sprite width ahead of the player on the side it
            // faces and rises 600 px over 2 s before being hidden.
            float bubbleX = getX() + getWidth() / 3;
            if (isFlippedHorizontal())
                bubbleX = getX() - getWidth() / 3;

            final Sprite sprite = new Sprite(bubbleX, getY() + getHeight(), ResourcesManager.getInstance().swim_bubble_region, ResourcesManager.getInstance().vbom);
            sprite.setCullingEnabled(true);
            sprite.registerEntityModifier(new MoveYModifier(2, getY(), getY() + 600, new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

                }

                @Override
                public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                    sprite.setVisible(false);
                }
            }));
            sprite.setScale(0.9f);
            ResourcesManager.getInstance().gameScene.attachChild(sprite);
            // Each swim stroke sets vy to 17 without any ground or jump count check, so the player
            // can stroke again and again in water.
            body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, distanceSwimm));
            animateJump();
            if (ResourcesManager.getInstance().jump_water_sound != null)
                ResourcesManager.getInstance().jump_water_sound.play();
        }
        else {

            if ((footContacts >= 1 || jumpedCount <= 0)) {

                if (jumpedCount > 0) {
                    b = true;
                }

                //jesli na ziemi i gracz zyje
                if (jumpedCount == 0 && footContacts > 0 && lifes > 0) {
                    jumpStart = getY();
                    jumped = true;
                    body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, distance));
                    jumpedCount++;
                    canJumpHigh = true;

                    // The jump sound plays only when dist is 1.
                    if (dist == 1 && ResourcesManager.getInstance().jump_sound != null)
                        ResourcesManager.getInstance().jump_sound.play();
                }
            } else
                canJumpHigh = false;

        }
        return b;
    }

    /**
     * Called while the button is held: it keeps vy at 20 until the player has risen 163 px from
     * jumpStart or vy drops to 3 or less. For example, a jump from y = 200 gets extra lift until
     * about y = 363.
     */
    public void addJump() {
        if (!isSwimming && !resizing && !pausedBody) {
            if (canJumpHigh && getY() - jumpStart < 163 && body.getLinearVelocity().y > 3) {
                body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, distance));
            }
        }
    }

    /**
     * Bounces at distance2 (40) while highJump is on, else at distance (20).
     */
    public void enemyBounce() {
        // Does nothing while dead or star-protected.
        if (lifes > 0 && !isProtectedStar) { //jesli nie jest niesmiertleny
            // Counting the bounce as a jump stops jump from starting a ground jump in the air, and
            // clearing canJumpHigh stops addJump from extending the bounce.
            jumpedCount++;

            canJumpHigh = false;

            body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, highJump ? distance2 : distance));
            if (playerState == 2)
                stopAnimation(20);
            else
                stopAnimation(9);
        }
    }

    public void setSquatTileIndex() {
        Log.e("aa", "foot "+footContacts);
        // The squat frame is shown only on the ground: 33 in fire state, 32 otherwise.
        if (footContacts > 0) {
            if (playerState == 2)
                setCurrentTileIndex(33);
            else
                setCurrentTileIndex(32);
        }
    }

    /**
     * Landing resets jumpedCount, which is what allows the next ground jump.
     */
    public void increaseFootContacts() {
        footContacts = 1;
        jumpedCount = 0;
    }

    public void decreaseFootContacts() {
        footContacts = 0;
        if (footContacts < 0)
            footContacts = 0;
    }

    public boolean isRunning() {
        return canRun;
    }

    public void setIdleTileIndex() {
        if (playerState == 2)
            setCurrentTileIndex(11);
        else
            setCurrentTileIndex(0);
    }

    public void setJumpTileIndex() {
        // On land the jump frame is set only for a dynamic body; in water it starts the looping
        // stroke animation.
        if (!isSwimming) {
            if (body.getType() == BodyDef.BodyType.DynamicBody)
                if (playerState == 2)
                    setCurrentTileIndex(20);
                else
                    setCurrentTileIndex(9);
        } else {
            if (body.getType() == BodyDef.BodyType.DynamicBody) {
                animateJump();
            }
        }
    }

    /**
     * Each call registers its own 15-second timer, and the first timer to expire clears fastRun.
     */
    public void setRunFaster() {
        fastRun = true;
        registerUpdateHandler(new TimerHandler(15, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                fastRun = false;
            }
        }));
    }

    /**
     * Works like setRunFaster: enemyBounce reads highJump and uses the stronger bounce for 15 s.
     */
    public void setJumpHigh() {
        highJump = true;
        registerUpdateHandler(new TimerHandler(15, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                highJump = false;
            }
        }));
    }

    public void setDynamicBody() {
        body.setType(BodyDef.BodyType.DynamicBody);
    }

    public Body getBody() {
        return body;
    }

    /**
     * With lives at 0, running, cancelRun, startAnimation's run branch and jumps all stop.
     */
    public void setDead() {
        lifes = 0;
        dead = true;
    }

    /**
     * Lives are not changed here: it returns 1 after shrinking a large player and 0 when the
     * player is already small, so the caller decides what happens to a small player who is hit.
     */
    public int decreaseLife() {
        int b = 0;
        if (playerState > 0) {
            decreasePlayerState(1);
            b = 1;
        }
        return b;
    }

    /**
     * Returns the life count after adding one.
     */
    public int increseLife() {
        return ++lifes;
    }

    public int getLifes() {
        return lifes;
    }

    public boolean isProtected() {
        return isProtected;
    }

    /**
     * Each loop fades out and back in over 0.2 s, so loops = 10 gives 2 s of protection;
     * setProtectedInfinite can change the flag before that.
     */
    public void setProtected(int loops) {
        isProtected = true;
        registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.1f, 1, 0), new AlphaModifier(0.1f, 0, 1)), loops, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                isProtected = false;
            }
        }));
    }

    public void setProtectedByStar(int loops) {
        // The scene track is saved only when no star is active, so a second star does not save the
        // star music as the track to go back to.
        if (!isProtectedStar)
            gameMusic = ResourcesManager.getInstance().gameScene.music;
        if (ResourcesManager.getInstance().gameScene.music != null)
            ResourcesManager.getInstance().gameScene.music.pause();
        ResourcesManager.getInstance().gameScene.music = ResourcesManager.getInstance().star_music;
        if (ResourcesManager.getInstance().gameScene.music != null)
            ResourcesManager.getInstance().star_music.seekTo(0);

        isProtected = true;
        isProtectedStar = true;
        // Each loop pulses to pink and back over 0.3 s, so the star lasts 0.3·loops seconds.
        registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ColorModifier(0.15f, getColor(), Color.PINK), new ColorModifier(0.15f, Color.PINK, getColor())), loops, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                //na wszelki wypadek rozpocznij
                if (ResourcesManager.getInstance().star_music != null)
                    ResourcesManager.getInstance().star_music.play();
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                // Skipped if finishProtectByStarNow already ended the star, so the music is not
                // switched back twice.
                if (isProtectedStar) {
                    if (ResourcesManager.getInstance().star_music != null)
                        ResourcesManager.getInstance().star_music.pause();
                    isProtectedStar = false;
                    isProtected = false;
                    ResourcesManager.getInstance().gameScene.music = gameMusic;
                    // The saved track is rewound and resumed 0.6 s later, unless the level has
                    // finished or the player has died by then.
                    registerUpdateHandler(new TimerHandler(0.6f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler pTimerHandler) {
                            if (ResourcesManager.getInstance().gameScene.music != null)
                                ResourcesManager.getInstance().gameScene.music.seekTo(0);
                            if (!ResourcesManager.getInstance().gameScene.levelFinished && !dead && ResourcesManager.getInstance().gameScene.music != null)
                                ResourcesManager.getInstance().gameScene.music.resume();
                        }
                    }));
                }
            }
        }));
    }

    /**
     * Ends the star at once before a scripted sequence. The saved track is put back and rewound
     * but not started; the sequence that called this starts its own music.
     */
    public void finishProtectByStarNow() {
        if (isProtectedStar) {
            if (ResourcesManager.getInstance().star_music != null)
                ResourcesManager.getInstance().star_music.pause();
            isProtectedStar = false;
            isProtected = false;
            ResourcesManager.getInstance().gameScene.music = gameMusic;
            if (ResourcesManager.getInstance().gameScene.music != null)
                ResourcesManager.getInstance().gameScene.music.seekTo(0);
        }
    }

    public boolean isProtectedByStar() {
        return isProtectedStar;
    }

    public void setProtectedInfinite(boolean b) {
        isProtected = b;
    }

    /**
     * Called from the connector when the player falls below the screen; it can run on more than
     * one update until dead is set to true.
     */
    public abstract void onDie();
}
