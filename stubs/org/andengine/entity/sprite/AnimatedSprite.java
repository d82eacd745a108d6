/*
 * Stand-in for AndEngine's AnimatedSprite: plays tiles first, first+1, ... for the given durations
 * in milliseconds, once or looping; a tile whose duration is 0 is skipped.
 */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
    private long[] frameDurations;
    private int firstTileIndex;
    private boolean loop, animationRunning;
    private float animationSeconds;

    public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public void animate(long[] pFrameDurations) {
        animate(pFrameDurations, 0, pFrameDurations.length - 1, true);
    }

    /**
     * This stub ignores pLastTileIndex and plays as many tiles as there are durations, counting
     * from pFirstTileIndex. AndEngine takes the range from both indices.
     */
    public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
        frameDurations = pFrameDurations;
        firstTileIndex = pFirstTileIndex;
        loop = pLoop;
        animationRunning = true;
        animationSeconds = 0;
        showFrame();
    }

    public void stopAnimation() {
        animationRunning = false;
    }

    public void stopAnimation(int pTileIndex) {
        animationRunning = false;
        setCurrentTileIndex(pTileIndex);
    }

    public boolean isAnimationRunning() {
        return animationRunning;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (animationRunning) {
            animationSeconds += pSecondsElapsed;
            showFrame();
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    private void showFrame() {
        long total = 0;
        for (long duration : frameDurations)
            total += duration;
        long time = (long) (animationSeconds * 1000);
        if (time >= total && !loop) {
            animationRunning = false;
            time = total - 1;
        }
        time %= total;
        for (int i = 0; i < frameDurations.length; time -= frameDurations[i++]) {
            if (time < frameDurations[i]) {
                setCurrentTileIndex(firstTileIndex + i);
                return;
            }
        }
    }
}
