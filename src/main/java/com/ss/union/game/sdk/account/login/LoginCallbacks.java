package com.ss.union.game.sdk.account.login;

/**
 * Hooks the game may set around the login window.
 */
public class LoginCallbacks {

    /**
     * Told just before a login, bind or switch window opens.
     */
    public static LoginBoxPopCallBack loginBoxPopCallBack;

    /**
     * The hook sits in the static field above and stays null until the game sets one.
     */
    public interface LoginBoxPopCallBack {
        void onPreparePop();
    }
}
