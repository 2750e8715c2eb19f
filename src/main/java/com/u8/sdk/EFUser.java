/*
 * Adapts U8SDK's user calls to the shared EFSdk instance. The Activity constructor also
 * initialises EFSdk with U8SDK's stored params. thirdWay ignores its data and starts webPay, and
 * Permission starts the storage permission check.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.Arrays;

public class EFUser extends U8UserAdapter {

    /**
     * isSupportMethod matches against this list, so a method missing here is reported as
     * unsupported even if it is overridden below.
     */
    private String[] supportedMethods = new String[]{"login","logout","submitExtraData","thirdWay","Permission"};


    public EFUser(Activity mActivity) {
        EFSdk.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
    }

    /**
     * Does not initialise EFSdk, so init has not run and Permission would find no permission
     * checker.
     */
    public EFUser() {
    }

    @Override
    public void login() {

        EFSdk.getInstance().logIn();
    }


    @Override
    public void logout() {

        EFSdk.getInstance().efunLogOut();
    }



    @Override
    public boolean isSupportMethod(String method) {

        return Arrays.contain(supportedMethods, method);
    }


    /**
     * 数据上报
     * @param extraData
     * required
     * Int EventType
     * int ServerID;
     * String ServerName;
     * Optional
     * String RoleID;
     * String RoleName;
     * String RoleLevel;
     *
     * EventType;
     * 	2.创建角色
     * 	3.进入游戏
     * 	4.升级
     * 	5.退出
     * 	6.特殊事件
     * 	10.Vip事件
     * 	13.活动事件
     */
    @Override
    public void submitExtraData(UserExtraData extraData){

        EFSdk.getInstance().submitExtraData(extraData);
    }
    @Override
    public void thirdWay(String data){

        EFSdk.getInstance().webPay();
    }
    @Override
    public void Permission(String data){
        EFSdk.getInstance().checkStoragePermission();

    }
}
