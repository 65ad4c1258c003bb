/*
 * Both methods read the login request that LoginManager holds as pending. They must therefore be
 * called after a login has started and before its result is delivered.
 */
package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;

import java.util.Set;

/**
 * Stands in for FacebookActivity's answer to the pending login: Facebook's sign-in service can't be
 * reached here.
 */
public final class LoginAnswer {

    public static Set<String> pendingPermissions() {
        return LoginManager.getInstance().getPendingLoginRequest().getPermissions();
    }

    /**
     * The Intent carries a token result for that pending request under LoginFragment.RESULT_KEY,
     * ready to pass to onActivityResult.
     */
    public static Intent loggedIn(AccessToken token) {
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(
                LoginManager.getInstance().getPendingLoginRequest(), token));
    }
}
