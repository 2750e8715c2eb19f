/*
 * Abstract base that gives every IUser method an empty body and makes isSupportMethod answer
 * false. A concrete plug-in therefore compiles by overriding just the calls it handles. Calls it
 * does not override return silently and send nothing back through U8SDK.
 */
package com.u8.sdk;

/**
 * Empty bodies for every IUser method, so a plug-in overrides only what it supports.
 */
public abstract class U8UserAdapter implements IUser {

    /**
     * Each void method below ignores its argument and does nothing.
     */
    @Override
    public void CheckPush(String data) {
    }

    @Override
    public void Achievement(String data) {
    }

    @Override
    public void Rank(String data) {
    }

    @Override
    public void FBShare(String data) {
    }

    @Override
    public void TWShare(String data) {
    }

    @Override
    public void LineShare(String data) {
    }

    @Override
    public void LiveBroadcast(String data) {
    }

    @Override
    public void DeleteAccount() {
    }

    @Override
    public void gameAuthority(String data) {
    }

    @Override
    public void postGiftCode(String data) {
    }

    @Override
    public void GMCenter() {
    }

    @Override
    public void Permission(String data) {
    }

    @Override
    public void GetPermission() {
    }

    @Override
    public void thirdWay(String data) {
    }

    @Override
    public void gameFbFriends(String data) {
    }

    @Override
    public void inviteFriends(String data) {
    }

    @Override
    public void sdkOpenCloseWindow(String data) {
    }

    @Override
    public void OnRecharege(String data) {
    }

    @Override
    public void OnRegisterAcc(String data) {
    }

    @Override
    public void OnBinDing(String data) {
    }

    @Override
    public void vipTrack(String data) {
    }

    /**
     * A plug-in that does not override login leaves the game's login call without any result.
     */
    @Override
    public void login() {
    }

    @Override
    public void loginCustom(String customData) {
    }

    @Override
    public void GetInheritanceCode() {
    }

    @Override
    public void SpecialLogin() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void showAccountCenter() {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void exit() {
    }

    /**
     * The extra data is ignored, including a null argument.
     */
    @Override
    public void submitExtraData(UserExtraData extraData) {
    }

    /**
     * Answers false for every name, even for methods a subclass has overridden, until the subclass
     * overrides this one as well.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
