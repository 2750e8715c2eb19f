/*
 * Connects the game's U8SDK calls to EfunSDK. initSDK registers an activity callback that forwards
 * lifecycle events and activity results to EfunSDK, initialises it, opens the ads wall page and
 * sets its language. The lazily created singleton keeps state between calls: logIn stores the user
 * id that pay, webPay and event tracking send later, and submitExtraData stores the server and
 * role fields that webPay and tracking read. Storage permission runs from checkStoragePermission
 * through TitleActivity to PermissionsActivity, whose result under REQUEST_CODE returns through
 * the activity callback.
 */
package com.u8.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.calsato.activity.PermissionsActivity;
import com.calsato.activity.PermissionsChecker;
import com.calsato.activity.TitleActivity;
import com.u8.sdk.log.Log;

import java.text.DecimalFormat;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 功能描述:efun国际版SDK
 */


public class EFSdk {


    private static EFSdk instance = null;
    /**
     * These are filled only by a successful logIn; until then efUserId is null, so pay, webPay and
     * tracking called before login send a null user id.
     */
    private String efUserId, efTimestamp, efSeverMessage,efSign;
    private EfunLoginEntity entity;
    /**
     * pay sets these from PayParams and googlePay reads them; each pay call overwrites all of
     * them.
     */
    private String efProuducId, efServerCode, efRoleId, efRoleName, efRoleLevel, gameOrderId, efBuynum,efPayStone, efPayMoney;
    private EfunPayEntity efunPayEntity;
    private EfunPlatformEntity efunPlatformEntity;
    /**
     * submitExtraData writes these for every event type and webPay and simpleTrackEvent read them,
     * so they always hold the latest submission.
     */
    public String gameefServerCode, gameefServerName, gameefRoleId, gameefRoleName,gameefRoleLevel;
    private EfunAdsWallEntity adsWallEntity;


    /**
     * Created in init; checkStoragePermission dereferences it, so initSDK must have run first.
     */
    private PermissionsChecker mChecker;
    /*** 需要进行检测的权限数组*/
    private String[] sdkGamepermission =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Only ever set to true and never reset, so after one never-ask-again denial every later
     * denial goes straight to app settings.
     */
    private boolean storageNeverAskAgain = false;
    /**
     * Request code 0 of PermissionsActivity; TitleActivity is started without a result.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    /**
     * Prefix of the package URI that makes the settings intent open this app's own details page.
     */
    private static final String PACKAGE_URL_SCHEME = "package:";


    /**
     * Creates the shared instance on first call; EFUser and TitleActivity both reach EFSdk through
     * here, so login, role and permission state is shared between them.
     */
    public static EFSdk getInstance() {
        if (instance == null) {
            instance = new EFSdk();

        }
        return instance;

    }

    public EFSdk() {
    }

    public EFSdk(Activity mActivity) {
    }

    public void initSDK(SDKParams sdkParams) {
        parseSDKParams(sdkParams);
        init();

    }


    private void parseSDKParams(SDKParams sdkParams) {

    }

    private void init() {
        Log.e("google", "初始化 開始");
        // Reads the context from U8SDK, so U8SDK must already hold it when initSDK runs.
        mChecker = new PermissionsChecker(U8SDK.getInstance().getContext());

        try {
            // Each override calls super first and then forwards the same event to EfunSDK with the
            // U8SDK context.
            U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onRestart() {
                    super.onRestart();
                    EfunSDK.getInstance().onRestart(U8SDK.getInstance().getContext());
                }

                @Override
                public void onStart() {
                    super.onStart();
                    EfunSDK.getInstance().onStart(U8SDK.getInstance().getContext());

                }

                @Override
                public void onStop() {
                    super.onStop();
                    EfunSDK.getInstance().onStop(U8SDK.getInstance().getContext());
                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    EfunSDK.getInstance().onDestroy(U8SDK.getInstance().getContext());
                }

                @Override
                public void onResume() {
                    super.onResume();
                    EfunSDK.getInstance().onResume(U8SDK.getInstance().getContext());
                }

                @Override
                public void onPause() {
                    super.onPause();
                    EfunSDK.getInstance().onPause(U8SDK.getInstance().getContext());

                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);
                    // EfunSDK receives every activity result first; only request code 0 is then
                    // treated here as the PermissionsActivity result.
                    EfunSDK.getInstance().onActivityResult(U8SDK.getInstance().getContext(), requestCode, resultCode, data);

                    // Example: a PERMISSIONS_DENIED result leads to checkNeverShow, and any other
                    // result code sends PermissionEnd with true through CallUnity.
                    if (requestCode == REQUEST_CODE) {

                    // 1: 权限被拒绝
                    if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                            checkNeverShow();
                    } else {
                        U8SDK.getInstance().CallUnity("PermissionEnd","true");
                    }

                    }
                }

            });
            EfunSDK.getInstance().initial(U8SDK.getInstance().getContext());
            efunAdsWallCallback();
            languageChange();

            // Success reports 33 and then 1; an exception anywhere above skips both, and the catch
            // reports 2 instead.
            U8SDK.getInstance().onResult(33, "");
            U8SDK.getInstance().onResult(1, "");


        } catch (Exception e) {
            U8SDK.getInstance().onResult(2, "");
            e.printStackTrace();

        }
        Log.e("google", "初始化 完成");

    }
    /**
     * efun广告初始化
     */
    public void efunAdsWallCallback(){
        Log.e("google", "efun广告初始化");
        EfunWebPageEntity adsWallEntity = EfunWebPageEntity.getAdsWallEntity(new EfunWebviewCallback() {
            @Override
            public void onFinish() {

            }
        });
        // The ads wall page opens during init, once for each initSDK call.
        EfunSDK.getInstance().efunOpenWebPage(U8SDK.getInstance().getContext(), adsWallEntity);
        Log.e("google", "efun广告初始化完成");
    }



    /**
    * 登录
    * */
    public void logIn() {
        Log.e("google", "开始执行登录");
        // The listener runs when EfunSDK ends the login flow. Codes 1000 and 1006 count as
        // success; any other code leaves the user fields unchanged and reports nothing to the
        // game.
        entity = new EfunLoginEntity(new OnEfunLoginListener() {
            @Override
            public void onFinishLoginProcess(LoginParameters parameters) {

                if ("1000".equals(parameters.getCode()) || "1006".equals(parameters.getCode())) {
                    efUserId = String.valueOf(parameters.getUserId());
                    efTimestamp = String.valueOf(parameters.getTimestamp());

                    efSeverMessage = parameters.getMessage();
                    efSign = parameters.getSign();
                    // Holds the keys userid, sign and timestamp; JSONObject.put with a null value
                    // removes the key, so a missing sign is simply absent from the JSON.
                    JSONObject js = new JSONObject();

                    try {
                        js.put("userid", efUserId);
                        js.put("sign", efSign);
                        js.put("timestamp", efTimestamp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The same JSON string goes to onResult with code 4 and to onLoginResult.
                    U8SDK.getInstance().onResult(4,js.toString());
                    U8SDK.getInstance().onLoginResult(js.toString());
                    Log.e("google", "发送登录信息到服务器" + js.toString());

                }

            }
        });
        EfunSDK.getInstance().efunLogin(U8SDK.getInstance().getContext(), entity);
        Log.e("google", "完成登录");
    }

    /**
     * 登出接口
     */
    public void efunLogOut() {
        EfunLogoutEntity logoutEntity = new EfunLogoutEntity(new EfunLogoutListener() {
            @Override
            public void afterLogout() {
            }
        });

        EfunSDK.getInstance().efunLogout(U8SDK.getInstance().getContext(), logoutEntity);

        // The game hears onLogout right after efunLogout returns, not from afterLogout, whose body
        // is empty.
        U8SDK.getInstance().onLogout();
    }

    /**
     * 充值
     */
    public void pay(PayParams payParams) {
        Log.e("google", "调用支付 开始");

        // Only recharge type 1 reaches googlePay; any other value stores the fields and makes no
        // payment call.
        int rechargeState = payParams.getRechargetype();//充值状态
        efProuducId = payParams.getProductId();//充值产品id
        efServerCode = payParams.getServerId();//区服id
        efRoleId = payParams.getRoleId();//角色id
        efRoleName = payParams.getRoleName();//角色姓名
        gameOrderId = payParams.getOrderID();//订单信息
        int role = payParams.getRoleLevel();
        efRoleLevel = String.valueOf(role);//角色等级
        String gamemoneyprice = payParams.getPrice();
        // Double.valueOf throws on a null or non-numeric price before the switch runs. The "#"
        // pattern rounds half-even to a whole number, for example "30.00" to "30", "6.5" to "6"
        // and "7.5" to "8".
        double stoneprice = Double.valueOf(gamemoneyprice);
        DecimalFormat formatter = new DecimalFormat("#");
        efPayMoney = formatter.format(stoneprice);//充值金额
        int coinnum = payParams.getCoinNum();
        efBuynum = String.valueOf(coinnum);

        switch (rechargeState) {

            case 1:
                googlePay();

                break;
            default:
                break;
        }
        Log.e("google", "调用支付 完成");
    }
    /**
     * google充值
     */
    public void googlePay() {
        Log.e("google", "google充值 支付开始");
        // Reads the fields pay has just set and efUserId from logIn; calling googlePay on its own
        // reuses the values from the previous pay call.
        efunPayEntity = new EfunPayEntity(EfunPayType.PAY_GOOGLE, efUserId, efServerCode, efRoleId, efRoleName, efRoleLevel, gameOrderId,
                efProuducId, "", efBuynum, new EfunPayCallBack() {
            @Override
            public void onPaySuccess(Bundle bundle) {
            }

            @Override
            public void onPayFailure(Bundle bundle) {
            }
        });
        EfunSDK.getInstance().efunPay(U8SDK.getInstance().getContext(), efunPayEntity);
        Log.e("google", "google充值 支付完成");
    }
    /**
    web充值
     */
    public void webPay(){
        Log.e("google", "web充值 支付开始");

        // Unlike googlePay, server and role come from the latest submitExtraData rather than
        // PayParams, and they are null if it has not yet been called; the order id is empty and
        // the product arguments are fixed.
        efunPayEntity = new EfunPayEntity(EfunPayType.PAY_THIRD_PLATFORM, efUserId, gameefServerCode, gameefRoleId, gameefRoleName, gameefRoleLevel, "",
                "0", "1", "", new EfunPayCallBack() {
            @Override
            public void onPaySuccess(Bundle bundle) {
            }

            @Override
            public void onPayFailure(Bundle bundle) {
            }
        });
        EfunSDK.getInstance().efunPay(U8SDK.getInstance().getContext(), efunPayEntity);
        Log.e("google", "web充值 支付完成");
    }


    /**
     * 事件上报
     * <p>
     * EventType;
     * 	2.创建角色
     * 	3.进入游戏
     * 	4.升级
     * 	5.退出
     * 	6.特殊事件
     * 	10.Vip事件
     * 	13.活动事件
     */
    public void submitExtraData(UserExtraData extraData) {
        // These fields are stored before the switch, so even an unlisted type updates what webPay
        // and later tracking send.
        int stateType = extraData.getDataType();
        gameefServerCode = String.valueOf(extraData.getServerID());
        gameefServerName = extraData.getServerName();
        gameefRoleId = extraData.getRoleID();
        gameefRoleName = extraData.getRoleName();
        gameefRoleLevel = extraData.getRoleLevel();
        switch (stateType) {
            case 2:
                Log.e("google", "创建   角色执行Efun事件上报");
                simpleTrackEvent("createdRole");
                break;
            case 3:
                Log.e("google", "进入   游戏执行Efun事件上报");
                simpleTrackEvent("loginRole");
                break;
            case 4:
                Log.e("google", "升级   游戏执行Efun事件上报");
                levelUpTracking(extraData);

                break;
            case 5:
                Log.e("google", "退出   游戏执行Efun事件上报");
                simpleTrackEvent("logoutRole");
                break;
            case 6:
                Log.e("google", "特殊事件   游戏执行Efun事件上报");
                String gameeventData = extraData.getEventData();
                // For types 6 and 13, the event data string supplied by the game is itself the
                // event name.
                simpleTrackEvent(gameeventData);
                break;
            case 10:
                Log.e("google", "Vip事件   游戏执行Efun事件上报");
                vipTracking(extraData);
                break;
            case 13:
                Log.e("google", "活动事件   游戏执行Efun事件上报");
                String actioneventData = extraData.getEventData();
                simpleTrackEvent(actioneventData);
                break;

            default:
                break;
        }
    }

    /**
     * 简单事件上报
     */
    private void simpleTrackEvent(String data) {
        Log.e("google", "Efun上报开始" + data);
        Bundle bundle = new Bundle();
        // Every event carries the stored role, server and user fields, an empty Bundle, and the
        // fixed tracking channel 126.
        EfunTrackingEventEntity trackingEventEntity = new EfunTrackingEventEntity.TrackingEventBuilder(data)
                .setRoleInfo(gameefRoleId, gameefRoleName, gameefRoleLevel)
                .setServerInfo(gameefServerCode, gameefServerName)
                .setTrackingChannel(126)
                .setUserId(efUserId)
                .setExtraData(bundle)
                .build();
        EfunSDK.getInstance().efunTrackEvent(U8SDK.getInstance().getContext(), trackingEventEntity);
        Log.e("google", "Efun上报完成" + data);
    }

    /**
     * VIP标签对应上报
     */
    public void vipTracking(UserExtraData extraData) {
        extraData.getHonor_id();
        String vipLevel = extraData.getVipLevel();
        // Example: vipLevel "3" gives the event "vip3", and a null level gives "vipnull".
        simpleTrackEvent("vip" + vipLevel);
    }

    /**
     * 是否为需要上报的等级
     */

    public boolean isTrackedLevel(int gamelevel) {

        boolean isLevel = false;
        // A linear scan over 23 fixed levels; for example, 60 returns true and 65 returns false.
        int levels[] = {3, 5, 8, 10, 15, 20, 25, 30, 35, 40, 45, 50, 60, 70, 80, 85, 90, 95, 100, 105, 110, 130, 150};
        for (int roleLevel : levels) {
            if (gamelevel == roleLevel) {
                isLevel = true;
            }

        }
        return isLevel;
    }

    /**
     * 角色升级事件型上报
     */

    public void levelUpTracking(UserExtraData extraData) {
        String roleLevel = extraData.getRoleLevel();
        // parseInt throws on a null or non-numeric level. The round trip also normalises the
        // level: "08" becomes event lv8, while "007" becomes 7, which is not listed and so is not
        // sent.
        int gamelevel = Integer.parseInt(roleLevel);
        String levelRoleUp = String.valueOf(gamelevel);

        if (isTrackedLevel(gamelevel)) {
            simpleTrackEvent("lv" + levelRoleUp);
        }
    }
    /**
     * 语言对应切换
     */
    private void languageChange(){
        Log.e("google", "语言切换开始");
       // Only the language part of the locale counts, so a zh locale in any region selects zh_CH;
       // any language other than zh, en, de or ru makes no language call.
       Locale locale =  U8SDK.getInstance().getContext().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        switch (language){
            case "zh" :
                sdkLangeage(EfunLanguageEnum.zh_CH );
                break;
            case "en" :
                sdkLangeage(EfunLanguageEnum.en_US );
                break;
            case "de" :
                sdkLangeage(EfunLanguageEnum.de_DE );
                break;
            case "ru" :
                sdkLangeage(EfunLanguageEnum.ru_RU );
                break;
                default:
                    break;

        }
        Log.e("google", "语言切换完成");


    }

    /**
     * 支持的语言
     * en_US
     * zh_CH
     * ru_RU
     * de_DE
     */
    public void sdkLangeage(EfunLanguageEnum data){
        EfunSDK.getInstance().efunSetLanguage(U8SDK.getInstance().getContext(),data);
    }
    /**
     * 动态权限设定
     */
    public void startPermissionsActivity() {
        // Request code 0 routes the result to the onActivityResult override registered in init;
        // TitleActivity calls this method after its dialog.
        PermissionsActivity.startActivityForResult(U8SDK.getInstance().getContext(), REQUEST_CODE, sdkGamepermission);
    }

    public void checkStoragePermission() {

        // 缺少权限时, 先显示权限说明
        if (mChecker.lacksPermissions(sdkGamepermission)) {
            // When the permission is missing, TitleActivity's explanation dialog comes first; when
            // it is already granted, PermissionEnd true is sent at once with no dialog.
            TitleActivity.startActivityForResult(U8SDK.getInstance().getContext(),REQUEST_CODE);
        } else {
           U8SDK.getInstance().CallUnity("PermissionEnd","true");
        }
    }


    public void checkNeverShow() {
        // After a denial, shouldShowRequestPermissionRationale returns false when the system will
        // no longer show the request, so the user is sent to app settings; true means a plain
        // denial, and the game gets AgainPermission.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(U8SDK.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            storageNeverAskAgain = true;
        }
        if (storageNeverAskAgain) {
            startAppSettings();
        }else {
            U8SDK.getInstance().CallUnity("AgainPermission","true");
        }
    }

    /**
     * 启动应用的设置
     */
    public   void startAppSettings() {
        // Opens this app's system details page so storage can be granted there; startActivity
        // returns no result to this code.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + U8SDK.getInstance().getContext().getPackageName()));
        U8SDK.getInstance().getContext().startActivity(intent);
    }


}
