/*
 * Robolectric tests launch MainActivity through the package's launcher intent, then check its key
 * layout and its SoundPool use. A shadow of SoundPool counts autoPause calls, and setup hands each
 * test the controller, the key container and that shadow. Tests tap keys by index: child i plays
 * NOTES[i], and the child after the last note is clicked as the stop control.
 */
package com.lanrania;

import static com.lanrania.R.raw.*;
import static org.junit.Assert.*;

import android.media.SoundPool;
import android.view.ViewGroup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.CountingSoundPool.class)
public class MainActivityTest {

    // Counts autoPause calls, which Robolectric doesn't record.
    @Implements(SoundPool.class)
    public static class CountingSoundPool extends ShadowSoundPool {
        int pauses;

        @Implementation
        protected void autoPause() {
            pauses++;
        }
    }

    /**
     * Order must match the key views, since the tests pair child i with NOTES[i].
     */
    private static final int[] NOTES = {
        mandra_teevra_madhyam, mandra_pancham, mandra_komal_dhaiwat, mandra_shuddha_dhaiwat,
        mandra_komal_nishad, mandra_shuddha_nishad, madhya_shadaj, madhya_komal_rishab,
        madhya_suddha_rishab, madhya_komal_gandhar, madhya_shuddha_gandhar, madhya_shuddha_madhyam,
        madhya_teevra_madhyam, madhya_pancham, madhya_komal_dhaiwat, madhya_shuddha_dhaiwat,
        madhya_komal_nishad, madhya_shuddha_nishad, taar_shadaj, taar_komal_rishab,
        taar_shuddha_rishab, taar_komal_gandhar, taar_shuddha_gandhar};

    private ActivityController<MainActivity> controller;
    private ViewGroup keys;
    private CountingSoundPool pool;

    @Before
    public void launchFromTheLauncherEntry() {
        var intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanrania");
        // Fails if the launcher entry opens some other activity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        var activity = controller.get();
        // The first child of the content frame is taken as the key container.
        keys = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Only calls on the activity's own pool reach this shadow.
        pool = Shadow.extract(activity.soundPool);
    }

    @Test
    public void launcherShowsTheWholeKeyboard() {
        // The child at NOTES.length sits below every note key, so its bottom fitting the container
        // means the whole keyboard is visible.
        assertTrue(keys.getChildAt(NOTES.length).getBottom() <= keys.getHeight());
    }

    @Test
    public void eachTapPausesTheOldNoteThenLoopsItsOwn() {
        for (int i = 0; i < NOTES.length; i++) {
            keys.getChildAt(i).performClick();
            // Each tap pauses once before playing, so the third tap leaves the count at 3.
            assertEquals(i + 1, pool.pauses);
            // Load completion is signalled by hand so the activity's load callback can start the
            // note.
            pool.notifyResourceLoaded(NOTES[i], true);
            var play = pool.getResourcePlaybacks(NOTES[i]).get(0);
            // Full volume on both channels, priority 0, loop -1 (endless), normal rate.
            assertEquals(new ShadowSoundPool.Playback(play.soundId, 1, 1, 0, -1, 1), play);
        }
    }

    @Test
    public void stopAndLeavingTheScreenPauseEveryStream() {
        keys.getChildAt(0).performClick();
        keys.getChildAt(NOTES.length).performClick();
        assertEquals(2, pool.pauses);
        controller.pause();
        assertEquals(3, pool.pauses);
        // A load that finishes after leaving the screen must not start the note.
        pool.notifyResourceLoaded(NOTES[0], true);
        assertFalse(pool.wasResourcePlayed(NOTES[0]));
    }
}
