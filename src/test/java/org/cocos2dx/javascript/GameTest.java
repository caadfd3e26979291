/*
 * Base for Robolectric tests that run AppActivity through its full lifecycle before each test. It
 * first clears AdManager's static instance by reflection and resets AdHolder.rewardLoading, so no
 * state leaks from one test to the next; subclasses then read what reached the game through
 * scripts().
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vellalio.adlib.AdHolder;
import com.vellalio.adlib.AdManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Starts the game as the launcher does; the scripts the game receives are read from the engine
 * stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected AppActivity app;

    @Before
    public void startGame() throws Exception {
        // a new process: AdManager keeps only its first init, and no reward video is under way
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AdHolder.rewardLoading = false;
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    protected static List<String> scripts() {
        // Idling runs everything already posted to the main looper, so scripts queued by handlers
        // are logged before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("evalString").stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
