package com.peltevio.fgame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches FGameActivity on a device with the Play Store, as the start does, for each test, and
 * keeps what the game hears back (the stand-in libfgame prints it to System.out).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {

    /**
     * The console as it was, so close can restore it after each test.
     */
    private final PrintStream out = System.out;
    protected final ByteArrayOutputStream heard = new ByteArrayOutputStream();
    protected ActivityController<FGameActivity> game;

    @Before
    public void launch() throws Exception {
        System.setOut(new PrintStream(heard, true));
        game = Host.launch(true);
    }

    @After
    public void close() {
        game.pause().stop().destroy();
        System.setOut(out);
    }

    /** The messages the app logged under tag. */
    protected static String logs(String tag) {
        return String.valueOf(ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).toList());
    }

    /** What the game hears back after it calls callOut3(request). */
    protected String answers(String request) throws InterruptedException {
        // Cleared first so launch output and earlier answers are not returned.
        heard.reset();
        FGameActivity.callOut3(request);
        Host.settle();
        return heard.toString();
    }
}
