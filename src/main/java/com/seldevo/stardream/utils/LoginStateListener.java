/*
 * Receives the login flag that LoginListener forwards on each call.
 */
package com.seldevo.stardream.utils;

public interface LoginStateListener{

    void isLogin(boolean isLogin);

}
