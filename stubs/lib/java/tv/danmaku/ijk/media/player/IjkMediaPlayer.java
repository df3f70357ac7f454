// Stand-in for tv.danmaku.ijk.media.player.IjkMediaPlayer, which no registry serves.
// Only the two static calls InitActivity makes. Playback here goes through Android's own
// MediaPlayer (see IjkVideoView), so there is no native library to load or profile.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {

    private IjkMediaPlayer() {
    }

    /** Nothing to load: the stand-in has no native code. The loader argument is not used. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /** Nothing to profile: the stand-in has no native code. */
    public static void native_profileBegin(String libName) {
    }
}
