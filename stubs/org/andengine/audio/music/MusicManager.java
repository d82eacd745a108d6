// Stand-in for AndEngine's MusicManager, which keeps music: no audio device is driven by the stand-in.
package org.andengine.audio.music;

public class MusicManager {
}
