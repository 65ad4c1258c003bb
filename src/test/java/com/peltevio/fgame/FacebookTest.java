/*
 * Checks the Facebook requests. Function 19 starts a login through FacebookActivity with read
 * permissions and answers the token as reply 19. Function 20 logs an app event and function 22
 * logs out. Login results are fed back through onActivityResult, with data built by LoginAnswer
 * for the pending request.
 */
package com.peltevio.fgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.login.LoginAnswer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class FacebookTest extends GameCase {

    private static final List<String> READ = Arrays.asList("public_profile", "email", "user_friends");

    /**
     * Uses the SDK's configured application ID and the READ permissions.
     */
    private static AccessToken token() {
        return new AccessToken("EAAtoken", FacebookSdk.getApplicationId(), "42", READ, null, null, null, null);
    }

    @Test
    public void logsInWithReadPermissionsAndAnswersTheToken() throws Exception {
        answers("{'functionName':19,'params':[]}");
        ShadowActivity.IntentForResult login = shadowOf(game.get()).getNextStartedActivityForResult();
        // The login must use request code 64206, and the same code is used to feed the result
        // back.
        assertEquals(64206, login.requestCode);
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(new HashSet<String>(READ), LoginAnswer.pendingPermissions());
        // A cancelled login must produce no answer. A second request then starts a new pending
        // login for the success result to answer.
        game.get().onActivityResult(64206, Activity.RESULT_CANCELED, null);
        assertEquals("", heard.toString());

        answers("{'functionName':19,'params':[]}");
        game.get().onActivityResult(64206, Activity.RESULT_OK, LoginAnswer.loggedIn(token()));
        assertEquals("nativeCall3 19 EAAtoken\n", heard.toString());
    }

    @Test
    public void logsAppEventWithValueAndParams() throws Exception {
        // Debug mode plus APP_EVENTS make the SDK log the event JSON under its tag so it can be
        // checked; debug is turned off again in finally.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        try {
            // The first parameter gives the event name and the value to sum, the second the event
            // parameters.
            answers("{'functionName':20,'params':[{'ev':'level_up','sum':3},{'level':'4'}]}");
        } finally {
            FacebookSdk.setIsDebugEnabled(false);
        }
        String events = logs("FacebookSDK.AppEvents");
        assertTrue(events, events.contains("\"_eventName\":\"level_up\"") && events.contains("\"_valueToSum\":3")
                && events.contains("\"level\":\"4\""));
    }

    @Test
    public void logsOut() throws Exception {
        // A current token is set first so logging out has one to clear.
        AccessToken.setCurrentAccessToken(token());
        answers("{'functionName':22,'params':[]}");
        assertNull(AccessToken.getCurrentAccessToken());
    }
}
