/*
 * main runs the one test through JUnitCore, prints each failure's trace to standard error and
 * exits 0 on success, 1 otherwise. run launches with the Play Store, and after each request waits
 * for the looper to settle before reading what was started, so intents posted by background work
 * are included. End of input destroys the activity.
 */
package com.peltevio.fgame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/**
 * The start. Robolectric is the Android host: it launches FGameActivity as Android does; each line
 * of standard input is a request that the native game passes to callOut3. What the app starts is
 * printed here; what it answers, the stand-in libfgame prints.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Log calls are also written to the console, beside ShadowLog's own record.
        ShadowLog.stream = System.out;
        ActivityController<FGameActivity> game = Host.launch(true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            FGameActivity.callOut3(line);
            Host.settle();
            // Each poll removes the intent it returns, so every start is printed once, after the
            // request that caused it.
            for (IntentForResult s; (s = shadowOf(game.get()).getNextStartedActivityForResult()) != null; ) {
                Intent i = s.intent;
                System.out.println("started " + i.getAction() + " data=" + i.getData() + " type=" + i.getType()
                        + " component=" + i.getComponent() + " requestCode=" + s.requestCode
                        + " extras=" + describe(i.getExtras()));
            }
        }
        game.pause().stop().destroy();
    }

    /** A bundle's values; an object without a toString of its own, by its fields. */
    private static String describe(Object value) throws IllegalAccessException {
        if (value instanceof Bundle) {
            StringBuilder s = new StringBuilder("{");
            for (String key : ((Bundle) value).keySet()) {
                s.append(' ').append(key).append('=').append(describe(((Bundle) value).get(key)));
            }
            return s.append(" }").toString();
        }
        // A toString starting with the class name and '@' is taken as Object's default; other
        // values, and null, print as they are. For example 5 prints as 5, and a plain Holder as
        // Holder{ a=1 b=x }.
        if (value == null || !String.valueOf(value).startsWith(value.getClass().getName() + "@")) {
            return String.valueOf(value);
        }
        StringBuilder s = new StringBuilder(value.getClass().getSimpleName() + "{");
        // Only fields declared by the value's own class are listed, not inherited ones, and each
        // prints by its own toString without further expansion.
        for (Field field : value.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                s.append(' ').append(field.getName()).append('=').append(field.get(value));
            }
        }
        return s.append(" }").toString();
    }
}
