/*
 * Plays a looping note from a raw audio resource, one per public handler method that takes a View.
 * Each such handler first calls the private stop(), which pauses what is playing and clears any
 * pending load listener, and then calls loadAndPlay(), which loads the resource into the shared
 * SoundPool and starts it looping once loading finishes. Playback is paused when the activity
 * pauses, and the pool is released when the activity is destroyed.
 */
package com.lanrania;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity {

    /**
     * One pool for the whole activity, allowing up to 2 simultaneous streams on the music stream
     * type.
     */
    SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Like every note handler below, this pauses the current note before loading the next one, so
     * the two notes do not overlap.
     */
    public void makd(View view) {
        stop();
        loadAndPlay(R.raw.madhya_komal_dhaiwat);
    }

    public void makg(View view) {
        stop();
        loadAndPlay(R.raw.madhya_komal_gandhar);
    }

    public void makn(View view) {
        stop();
        loadAndPlay(R.raw.madhya_komal_nishad);
    }

    public void makr(View view) {
        stop();
        loadAndPlay(R.raw.madhya_komal_rishab);
    }

    public void map(View view) {
        stop();
        loadAndPlay(R.raw.madhya_pancham);
    }

    public void mas(View view) {
        stop();
        loadAndPlay(R.raw.madhya_shadaj);
    }

    public void masd(View view) {
        stop();
        loadAndPlay(R.raw.madhya_shuddha_dhaiwat);
    }

    public void masg(View view) {
        stop();
        loadAndPlay(R.raw.madhya_shuddha_gandhar);
    }

    public void masm(View view) {
        stop();
        loadAndPlay(R.raw.madhya_shuddha_madhyam);
    }

    public void masn(View view) {
        stop();
        loadAndPlay(R.raw.madhya_shuddha_nishad);
    }

    public void masr(View view) {
        stop();
        loadAndPlay(R.raw.madhya_suddha_rishab);
    }

    public void matm(View view) {
        stop();
        loadAndPlay(R.raw.madhya_teevra_madhyam);
    }

    public void mkd(View view) {
        stop();
        loadAndPlay(R.raw.mandra_komal_dhaiwat);
    }

    public void mkn(View view) {
        stop();
        loadAndPlay(R.raw.mandra_komal_nishad);
    }

    public void mp(View view) {
        stop();
        loadAndPlay(R.raw.mandra_pancham);
    }

    public void msd(View view) {
        stop();
        loadAndPlay(R.raw.mandra_shuddha_dhaiwat);
    }

    public void msn(View view) {
        stop();
        loadAndPlay(R.raw.mandra_shuddha_nishad);
    }

    public void mtm(View view) {
        stop();
        loadAndPlay(R.raw.mandra_teevra_madhyam);
    }

    public void tkg(View view) {
        stop();
        loadAndPlay(R.raw.taar_komal_gandhar);
    }

    public void tkr(View view) {
        stop();
        loadAndPlay(R.raw.taar_komal_rishab);
    }

    public void ts(View view) {
        stop();
        loadAndPlay(R.raw.taar_shadaj);
    }

    public void tsg(View view) {
        stop();
        loadAndPlay(R.raw.taar_shuddha_gandhar);
    }

    public void tsr(View view) {
        stop();
        loadAndPlay(R.raw.taar_shuddha_rishab);
    }

    // Loads the note and plays it in an endless loop once loading completes
    private void loadAndPlay(int notesId) {
        // load() returns the sample id at once while decoding continues in the background, so
        // play() must wait for the listener.
        final int soundId = soundPool.load(this, notesId, 1);
        // This replaces any earlier listener on the pool.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Plays at full left and right volume with priority 0 and normal rate 1; a loop
                // count of -1 repeats until the stream is paused.
                soundPool.play(soundId, 1, 1, 0, -1, 1);
            }
        });
    }

    public void stop(View view) {
        stop();
    }

    private void stop() {
        // autoPause() pauses every active stream in the pool at once.
        soundPool.autoPause();
        // Clearing the listener stops a load that is still in progress from starting its note
        // after the user has asked for silence.
        soundPool.setOnLoadCompleteListener(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Silences the looping note when the activity leaves the foreground.
        stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pool's native resources, so the pool can no longer be used after this call.
        soundPool.release();
    }
}
