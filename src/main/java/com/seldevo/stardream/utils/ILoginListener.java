/*
 * Contract for handing a login flag on to a LoginStateListener.
 */
package com.seldevo.stardream.utils;

public interface ILoginListener {
    void loginListener(boolean isLogin, LoginStateListener loginStateListener);

}
