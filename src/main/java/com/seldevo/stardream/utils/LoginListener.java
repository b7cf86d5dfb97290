/*
 * A single shared instance whose loginListener passes the given flag straight to the supplied
 * listener's isLogin, on the caller's thread.
 */
package com.seldevo.stardream.utils;

public class LoginListener implements ILoginListener {

    volatile private static LoginListener instance = null;

    public static LoginListener getInstance() {
        if (instance == null) {
            synchronized (LoginListener.class) {
                instance = new LoginListener();
            }
        }
        return instance;
    }

    @Override
    public void loginListener(boolean isLogin, LoginStateListener loginStateListener) {
        // A null listener throws NullPointerException.
        loginStateListener.isLogin(isLogin);
    }
}
