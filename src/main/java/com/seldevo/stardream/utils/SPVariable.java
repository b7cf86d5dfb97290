/*
 * String constants naming user-related values, so every place that reads or writes one of them
 * uses the same key text.
 */
package com.seldevo.stardream.utils;

public class SPVariable {

    /**
     * 用户id
     */
    public static final String USER_ID = "USER_ID";
    public static final String BACKGROUND_PHOTO = "";
    /**
     * Each value is the literal key, so TOKEN means "user_token"; changing a value changes the key
     * seen by every user of that constant.
     */
    public static final String TOKEN = "user_token";
    public static final String USER_HEAD_PHOTO = "user_head_img";
    public static final String USER_NICK_NAME = "user_nick_name";
    public static final String USER_SEX = "user_sex";
    public static final String USER_LABEL = "user_label";
    public static final String USER_PLACE = "user_place";
    public static final String USER_NATION = "";
    public static final String USER_FAN = "user_fan";
    public static final String USER_FOLLOW = "user_follow";
    public static final String START_APP = "";
    public static final String HISTORY_CONTENT = "";
    public static final String USER_REAL_TYPE = "0";
    public static final String USER_REAL_NAME = "user_real_name";
    public static final String USER_IDENTITY_NUMBER = "user_Identity_number";

}
