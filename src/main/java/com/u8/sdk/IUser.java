/*
 * Contract for the user plug-in. Most of its 31 methods take the game's request as a single String
 * whose format is left to the plug-in. The rest take no argument, except submitExtraData, which
 * takes a UserExtraData, and isSupportMethod, which returns a boolean.
 */
package com.u8.sdk;

/**
 * The user plug-in that U8User forwards the game's calls to.
 */
public interface IUser {
    void CheckPush(String data);

    void Achievement(String data);

    void Rank(String data);

    void FBShare(String data);

    void TWShare(String data);

    void LineShare(String data);

    void LiveBroadcast(String data);

    void DeleteAccount();

    void gameAuthority(String data);

    void postGiftCode(String data);

    void GMCenter();

    void Permission(String data);

    void GetPermission();

    void thirdWay(String data);

    void gameFbFriends(String data);

    void inviteFriends(String data);

    void sdkOpenCloseWindow(String data);

    void OnRecharege(String data);

    void OnRegisterAcc(String data);

    void OnBinDing(String data);

    void vipTrack(String data);

    void login();

    void loginCustom(String customData);

    void GetInheritanceCode();

    void SpecialLogin();

    void logout();

    void showAccountCenter();

    void switchLogin();

    void exit();

    void submitExtraData(UserExtraData extraData);

    /**
     * Asks by method name whether the plug-in supports it. U8UserAdapter's default answers false
     * for every name.
     */
    boolean isSupportMethod(String methodName);
}
