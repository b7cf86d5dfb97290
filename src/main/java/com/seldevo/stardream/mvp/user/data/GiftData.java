/*
 * Holds one gift's name, vote count and money value as plain strings, plus an untyped object, with
 * no checks or conversions; every field starts null and changes only through its setter.
 */
package com.seldevo.stardream.mvp.user.data;

public class GiftData {

    /**
     * Typed as Object, so readers must check its runtime type before casting it.
     */
    private Object object;
    private String  giftName;
    private String  giftVotesNumber;
    private String  giftValueMoney;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftVotesNumber() {
        return giftVotesNumber;
    }

    public void setGiftVotesNumber(String giftVotesNumber) {
        this.giftVotesNumber = giftVotesNumber;
    }

    public String getGiftValueMoney() {
        return giftValueMoney;
    }

    public void setGiftValueMoney(String giftValueMoney) {
        this.giftValueMoney = giftValueMoney;
    }
}
