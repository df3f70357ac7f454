/*
 * Keeps one process-wide set of four MediaPlayer objects, each built and prepared from its own raw
 * resource when the instance is first created, so callers only start, stop or rewind them. Two
 * players restart themselves on completion and so loop, while the other two play once and then
 * stay completed. The context given to the first getSingle call is the only one used. release()
 * and dormancyMusicPlayerStop() rewind a player by stopping it, preparing it again and seeking to
 * zero, while exit() tears the players down without replacing the instance.
 */
package com.prirovia.model.rx.handler;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.prirovia.R;

import java.io.IOException;

public class MusicPlayerHandler {
    private static MusicPlayerHandler mMusicPlayerHandler = null;

    private MediaPlayer dormancyMusicPlayer;//休眠音乐

    private MediaPlayer bgMusicPlayer; //游戏背景音乐

    private MediaPlayer okMusicPlayer; //中奖音乐

    private MediaPlayer noMusicPlayer; //没有中奖音乐

    private MusicPlayerHandler(){}

    /**
     * All four players are built and prepared synchronously here, so the first getSingle call
     * blocks until every resource has been prepared.
     */
    private MusicPlayerHandler(Context context) {
        doDormancyMusic(context);
        doBgMusic(context);
        doPrizeOk(context);
        doPrizeNo(context);
    }

    /**
     * Double-checked creation under the class lock; a context passed on any later call is ignored.
     */
    public static MusicPlayerHandler getSingle(Context context){
        if(mMusicPlayerHandler == null){
            synchronized (MusicPlayerHandler.class){
                if(mMusicPlayerHandler == null){
                    mMusicPlayerHandler = new MusicPlayerHandler(context);
                }
            }
        }
        return mMusicPlayerHandler;
    }

    /**
     * All four builders follow the same steps: set the stream, attach listeners, then attach the
     * data source and prepare, so the player is in the Prepared state on return unless an
     * IOException was caught.
     */
    private void doDormancyMusic(Context context){
        dormancyMusicPlayer = new MediaPlayer();
        dormancyMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Calling start() on a player in the PlaybackCompleted state plays again from the
        // beginning, so this listener makes the track loop without setLooping.
        dormancyMusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dormancyMusicPlayer.start();
            }
        });

        // Returning true marks the error as handled, which keeps MediaPlayer from also calling the
        // completion listener, so a failed player is stopped instead of being restarted.
        dormancyMusicPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                dormancyMusicPlayer.stop();
                return true;
            }
        });

        AssetFileDescriptor descriptor = null;
        try {
            // A raw resource sits inside the package file, so it is opened as a descriptor with an
            // offset and length rather than by path; all three values are passed so the player
            // reads only this resource.
            descriptor = context.getResources().openRawResourceFd(R.raw.bg);
            dormancyMusicPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // On IOException the stack trace is printed and the player stays in its field without
            // a prepared source.
            dormancyMusicPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // MediaPlayer lets the caller close the descriptor as soon as setDataSource returns,
            // so closing it here does not stop playback.
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void doBgMusic(Context context){
        bgMusicPlayer = new MediaPlayer();
        bgMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        bgMusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                bgMusicPlayer.start();
            }
        });

        bgMusicPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                bgMusicPlayer.stop();
                return true;
            }
        });

        AssetFileDescriptor descriptor = null;
        try {
            descriptor = context.getResources().openRawResourceFd(R.raw.jd_bg);
            bgMusicPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            bgMusicPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void doPrizeOk(Context context){
        okMusicPlayer = new MediaPlayer();
        okMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Looping is off and there is no completion listener, so after one play the player stays
        // completed until start() is called again, which replays from the start.
        okMusicPlayer.setLooping(false);

        okMusicPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                okMusicPlayer.stop();
                return true;
            }
        });

        AssetFileDescriptor descriptor = null;
        try {
            descriptor = context.getResources().openRawResourceFd(R.raw.jd_zj);
            okMusicPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            okMusicPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void doPrizeNo(Context context){
        noMusicPlayer = new MediaPlayer();
        noMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        noMusicPlayer.setLooping(false);

        noMusicPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                noMusicPlayer.stop();
                return true;
            }
        });

        AssetFileDescriptor descriptor = null;
        try {
            descriptor = context.getResources().openRawResourceFd(R.raw.jd_wzj);
            noMusicPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            noMusicPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Releases every player and nulls the fields. The singleton itself stays, so afterwards the
     * getters return null. Only a playing player is paused: pause() on one that is merely prepared
     * throws IllegalStateException.
     */
    public void exit(){
        // stop() comes before release() so a started or paused player is halted before its
        // resources are freed; the null check makes a second exit() call do nothing.
        if(dormancyMusicPlayer != null){
            if(dormancyMusicPlayer.isPlaying()){
                dormancyMusicPlayer.pause();
            }
            dormancyMusicPlayer.stop();
            dormancyMusicPlayer.release();
            dormancyMusicPlayer = null;
        }

        if(bgMusicPlayer != null){
            if(bgMusicPlayer.isPlaying()){
                bgMusicPlayer.pause();
            }
            bgMusicPlayer.stop();
            bgMusicPlayer.release();
            bgMusicPlayer = null;
        }

        if(okMusicPlayer != null){
            if(okMusicPlayer.isPlaying()){
                okMusicPlayer.pause();
            }
            okMusicPlayer.stop();
            okMusicPlayer.release();
            okMusicPlayer = null;
        }

        if(noMusicPlayer != null){
            if(noMusicPlayer.isPlaying()){
                noMusicPlayer.pause();
            }
            noMusicPlayer.stop();
            noMusicPlayer.release();
            noMusicPlayer = null;
        }
    }

    /**
     * Only players that are playing at this moment are reset; a paused or completed player keeps
     * its state and position. Each reset player is stopped, prepared again and sought to 0, since
     * a stopped MediaPlayer cannot start until prepare() runs again.
     */
    public void release(){
        if(dormancyMusicPlayer != null && dormancyMusicPlayer.isPlaying()){
            dormancyMusicPlayer.stop();
            try {
                dormancyMusicPlayer.prepare();
                dormancyMusicPlayer.seekTo(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(bgMusicPlayer != null && bgMusicPlayer.isPlaying()){
            bgMusicPlayer.stop();
            try {
                bgMusicPlayer.prepare();
                bgMusicPlayer.seekTo(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(okMusicPlayer != null && okMusicPlayer.isPlaying()){
            okMusicPlayer.stop();
            try {
                okMusicPlayer.prepare();
                okMusicPlayer.seekTo(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(noMusicPlayer != null && noMusicPlayer.isPlaying()){
            noMusicPlayer.stop();
            try {
                noMusicPlayer.prepare();
                noMusicPlayer.seekTo(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public MediaPlayer getDormancyMusicPlayer() {
        return dormancyMusicPlayer;
    }

    public MediaPlayer getBgMusicPlayer() {
        return bgMusicPlayer;
    }

    public MediaPlayer getOkMusicPlayer() {
        return okMusicPlayer;
    }

    public MediaPlayer getNoMusicPlayer() {
        return noMusicPlayer;
    }

    /**
     * Starting only when not playing means a repeated call does not disturb playback in progress;
     * after dormancyMusicPlayerStop the player starts from the beginning.
     */
    public void dormancyMusicPlayerStart(){
        if(!dormancyMusicPlayer.isPlaying()) {
           dormancyMusicPlayer.start();
        }
    }

    /**
     * Unlike release(), this stops the player whether or not it is playing; stop() is allowed from
     * the Prepared state, so it works even before the first start, and the following prepare and
     * seekTo(0) leave it ready to play from the top.
     */
    public void dormancyMusicPlayerStop(){
        if(dormancyMusicPlayer != null){
            dormancyMusicPlayer.stop();
            try {
                dormancyMusicPlayer.prepare();
                dormancyMusicPlayer.seekTo(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
