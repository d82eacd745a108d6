// Stand-in for AndEngine's SoundManager, which keeps sounds: no audio device is driven by the stand-in.
package org.andengine.audio.sound;

public class SoundManager {
}
