// Stand-in for tv.danmaku.ijk.media.player.IMediaPlayer, which no registry serves.
// Only the listener types the app registers on its video view; the app calls no method on the
// player it is handed, so the interface itself declares none.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        /** Returning false lets the completion listener run after the error, as MediaPlayer does. */
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
