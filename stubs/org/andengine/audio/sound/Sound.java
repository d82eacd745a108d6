// Stand-in for AndEngine's Sound: a short sound that plays at once and keeps no state; no audio device is driven.
package org.andengine.audio.sound;

public class Sound {
    public void play() {
    }
}
