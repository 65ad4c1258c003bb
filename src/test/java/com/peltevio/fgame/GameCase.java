package com.peltevio.fgame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launches FGameActivity on a device with the Play Store, as the start does, for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {

    protected ActivityController<FGameActivity> game;

    @Before
    public void launch() throws Exception {
        Host.device(true);
        game = Robolectric.buildActivity(FGameActivity.class).setup();
        Host.settle();
    }

    @After
    public void close() {
        game.pause().stop().destroy();
    }

    /** What the game hears back (the stand-in libfgame's lines) after it calls callOut3(request). */
    protected static String answers(String request) throws InterruptedException {
        PrintStream out = System.out;
        ByteArrayOutputStream heard = new ByteArrayOutputStream();
        System.setOut(new PrintStream(heard, true));
        try {
            FGameActivity.callOut3(request);
            Host.settle();
        } finally {
            System.setOut(out);
        }
        return heard.toString();
    }
}
