// Stand-in for AndEngine's Music: keeps whether it plays and where it was sought to; no audio device is driven.
package org.andengine.audio.music;

public class Music {
    private boolean playing;
    private int position;

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }

    public void seekTo(int pMilliseconds) {
        position = pMilliseconds;
    }

    public boolean isPlaying() {
        return playing;
    }
}
