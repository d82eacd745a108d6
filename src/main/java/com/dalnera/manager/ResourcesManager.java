/*
 * A process-wide singleton that the activity, the scene and the game objects reach through
 * getInstance. prepareManager must run before loadGameResources, because the private loaders read
 * engine and activity. The loaded regions, sounds and music then stay in public fields for the
 * scene to read. Assets come from fixed folders: PNGs in gfx are cut into tiles, and WAV files
 * come from sfx and mfx.
 */
package com.dalnera.manager;

import com.dalnera.GameActivity;
import com.dalnera.scene.GameScene;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.io.IOException;

/**
 * Holds what the game's objects share: the engine, the camera, the scene being played, and the
 * art and sounds loaded from the assets.
 */
public class ResourcesManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no null check.
     */
    private static final ResourcesManager INSTANCE = new ResourcesManager();

    public Engine engine;
    public GameActivity activity;
    public BoundCamera camera;
    public VertexBufferObjectManager vbom;
    /**
     * GameScene's constructor overwrites this on every level start, so it holds the latest scene
     * built, even while that scene is still being constructed.
     */
    public GameScene gameScene;

    // player: 34 frames; platforms: 5 tiles, one per kind of level
    public ITiledTextureRegion player_region, platform_region;
    public ITextureRegion platform_circle_region, swim_bubble_region, left_region, right_region, jump_region;

    public Sound jump_sound, jump_water_sound, mushroom_catch_sound, player_decrease_size, pipe_enter_sound,
            levelcomplete_sound, baloon_sound, hit_sound;
    public Music game_music, star_music, underground_music, water_music, clouds_music;

    public static ResourcesManager getInstance() {
        return INSTANCE;
    }

    /**
     * Static, so the activity can fill in the engine references before any scene exists; calling
     * it again replaces them.
     */
    public static void prepareManager(Engine engine, GameActivity activity, BoundCamera camera, VertexBufferObjectManager vbom) {
        getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbom;
    }

    public void loadGameResources() throws IOException {
        // A grid of 17 columns by 2 rows gives the 34 player frames.
        player_region = region("player", 17, 2);
        platform_region = region("platform", 5, 1);
        platform_circle_region = region("platform_circle", 1, 1);
        swim_bubble_region = region("swim_bubble", 1, 1);
        left_region = region("control_left", 1, 1);
        right_region = region("control_right", 1, 1);
        jump_region = region("control_jump", 1, 1);

        jump_sound = sound("jump");
        jump_water_sound = sound("jump_water");
        mushroom_catch_sound = sound("mushroom_catch");
        player_decrease_size = sound("player_decrease_size");
        pipe_enter_sound = sound("pipe_enter");
        levelcomplete_sound = sound("levelcomplete");
        baloon_sound = sound("baloon");
        hit_sound = sound("hit");

        game_music = music("game");
        star_music = music("star");
        underground_music = music("underground");
        water_music = music("water");
        clouds_music = music("clouds");
    }

    /**
     * Loads the whole PNG as its own texture and cuts it into a columns x rows grid of equal
     * tiles. A 1 x 1 grid is the whole image, returned as a tiled region with one tile. A missing
     * asset surfaces as the IOException.
     */
    private ITiledTextureRegion region(String name, int columns, int rows) throws IOException {
        AssetBitmapTexture texture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(), "gfx/" + name + ".png");
        texture.load();
        return TextureRegionFactory.extractTiledFromTexture(texture, columns, rows);
    }

    private Sound sound(String name) throws IOException {
        // For example, sound("jump") reads sfx/jump.wav through the engine's sound manager.
        return SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "sfx/" + name + ".wav");
    }

    private Music music(String name) throws IOException {
        // For example, music("game") reads mfx/game.wav; it goes through the music manager, not
        // the sound manager.
        return MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/" + name + ".wav");
    }
}
