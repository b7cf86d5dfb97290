package com.seldevo.stardream.data;

import com.seldevo.stardream.mvp.login.data.LoginData;

/**
 * Reply to binding a phone number to a WeChat login: the logged-in user, as the login reply has it.
 */
public class BindingPhoneData extends LoginData {
}
