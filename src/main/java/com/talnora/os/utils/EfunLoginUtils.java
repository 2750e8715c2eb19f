/*
 * Decides which login options are offered and in what order, and keeps the settings in one shared
 * instance. initLoginSwitch asks EfunSwitchHelper for the "login" switch. A response with code
 * "1000" goes to initOrder, which reads each option's "order" from the server JSON; any other
 * response goes to setDefaultLogin, which assigns fixed positions based on local resources.
 * getLoginBean can rebuild the switch data from the copy stored in Efun.db. getSortedLoginBeanList
 * builds its list only from order fields that are non-null, so one of these initializers must run
 * first. The class also stores the mac-bound user name and a login counter in Efun.db.
 */
package com.talnora.os.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.CheckMacBindCallbackParam;
import com.talnora.os.bean.LoginBean;
import com.talnora.os.callback.CheckMAcBindOrNot;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.platform.login.comm.bean.SwitchLoginBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunLoginUtils {

    /**
     * Shared instance that getInstance creates on its first call and returns on every later call.
     */
    public static EfunLoginUtils efunLoginUtils;
    private SwitchLoginBean loginBean;
    /**
     * Each order field stays null until an initializer sets it, and a null order leaves that
     * option out of getSortedLoginBeanList.
     */
    private Integer vkOrder;
    private Integer fbOrder;
    private Integer googleOrder;
    private Integer twitterOrder;
    private Integer phoneOrder;
    private Integer efunOrder;
    private Integer macOrder;
    /**
     * True after setDefaultLogin (local configuration) and false after initOrder (server
     * configuration).
     */
    private boolean isDefault;

    private EfunLoginUtils() {
    }

    public static EfunLoginUtils getInstance() {
        if (efunLoginUtils == null) {
            efunLoginUtils = new EfunLoginUtils();

        }
        return efunLoginUtils;
    }


    /**
     * The switch result arrives in the callback, so the order fields stay unset until the callback
     * has run.
     */
    public void initLoginSwitch(final Context context) {
        //获取服务器开关
        EfunSwitchHelper.switchInitByTypeNames(context, "login", new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters parameters) {
                //获取的服务登录开关存到该实体类中
                loginBean = parameters.getSwitchLoginBean();
                // Only the code "1000" counts as a valid server switch. A null bean, an empty code
                // or any other code makes the callback fall back to the local defaults.
                if (loginBean != null && !TextUtils.isEmpty(loginBean.getCode()) && "1000".equals(loginBean.getCode())) {
                    // 服务器开关正常
                    initOrder(context);
                } else {
                    // 服务器开关异常，取本地配置信息
                    setDefaultLogin(context);
                }
            }
        });

    }

    //初始化mac绑定信息
    public void initMacBindStatus(Context context) {
        // 首先获取本地保存的mac绑定数据
        String userName = EfunDatabase.getSimpleString(context, "Efun.db", "efun_mac_username");
        // A user name is published only when one is stored. When none is stored, ProxyManager
        // keeps whatever bind parameter it already had.
        if (!TextUtils.isEmpty(userName)) {
            CheckMacBindCallbackParam checkMacBindCallbackParam = new CheckMacBindCallbackParam();
            checkMacBindCallbackParam.setHasBound(true);
            checkMacBindCallbackParam.setUserName(userName);
            ProxyManager.getInstance().setCheckMacBindCallbackParam(checkMacBindCallbackParam);
        }
    }

    /**
     * Asks the server for the mac bind status with a CHECK_MAC_BIND_OR_NOT request, then publishes
     * the result to ProxyManager and stores the user name.
     */
    private void setMacBindParamFromServer(final Context cxt) {
        RequestManager.getInstance().requestEntrance(cxt, Constants.RequestType.CHECK_MAC_BIND_OR_NOT,
                new String[]{"check_mac_before_login"}, new CheckMAcBindOrNot() {
                    @Override
                    public void onFinish(boolean hasBound, String userName) {
                        CheckMacBindCallbackParam checkMacBindCallbackParam = new CheckMacBindCallbackParam();
                        checkMacBindCallbackParam.setHasBound(hasBound);
                        checkMacBindCallbackParam.setUserName(userName);
                        ProxyManager.getInstance().setCheckMacBindCallbackParam(checkMacBindCallbackParam);
                        // 保存mac绑定的userName信息
                        saveBindUserName(cxt, userName);
                    }
                });
    }

    /**
     * 保存mac绑定的userName信息
     *
     * @param context
     * @param userName
     */
    public void saveBindUserName(Context context, String userName) {
        // A null or empty name is never written, so the previously stored name stays in place.
        if (!TextUtils.isEmpty(userName)) {
            EfunDatabase.saveSimpleInfo(context, "Efun.db", "efun_mac_username", userName);
        }
    }

    /**
     * 保存登录次数
     *
     * @param cxt
     */
    public void saveLoginCount(Context cxt) {
        // Reads the counter, adds one and writes it back. For example, a stored 4 becomes 5.
        int loginCount = EfunDatabase.getSimpleInteger(cxt, "Efun.db", "login_count");
        loginCount += 1;
        EfunDatabase.saveSimpleInteger(cxt, "Efun.db", "login_count", loginCount);
        EfunLogUtil.logI("登录次数：" + loginCount);
    }

    /**
     * 获取登录次数
     *
     * @param cxt
     * @return
     */
    public int getLoginCount(Context cxt) {
        return EfunDatabase.getSimpleInteger(cxt, "Efun.db", "login_count");
    }

    public SwitchLoginBean getLoginBean(Context context) {
        // The cached bean wins. The stored configuration in Efun.db is read only while nothing is
        // cached, for example before the switch callback has run.
        if (loginBean == null) {
            String loginConfig = EfunDatabase.getSimpleString(context, "Efun.db", "login");
            if (!TextUtils.isEmpty(loginConfig)) {
                try {
                    JSONObject loginJson = new JSONObject(loginConfig);
                    // The stored JSON holds the switch data as a string under its own "login"
                    // field, and that string is what SwitchLoginBean parses.
                    String loginStr = loginJson.optString("login");
                    EfunLogUtil.logI("-->loginStr=" + loginStr);
                    if (!TextUtils.isEmpty(loginStr)) {
                        loginBean = new SwitchLoginBean(loginStr);
                        // Like the switch callback, this sets orders only for code "1000". Unlike
                        // the callback, it has no local fallback, so the order fields keep their
                        // earlier values.
                        if (loginBean != null && !TextUtils.isEmpty(loginBean.getCode()) && "1000".equals(loginBean.getCode())) {
                            // 服务器开关正常
                            initOrder(context);
                        }
                    }
                } catch (JSONException e) {
                    // A JSON failure leaves loginBean null, and null is what the method returns.
                    Log.i("efun", "getLoginBean==>json解析异常：" + e.getMessage());
                    e.printStackTrace();
                }

            }
        }
        return loginBean;
    }

    /**
     * 按服务器开关初始化登录顺序
     *
     * @param context
     */
    private void initOrder(Context context) {
        EfunLogUtil.logI("使用服务端配置初始化登录");
        String google = loginBean.getGoogle();
        String fb = loginBean.getFb();
        String twitter = loginBean.getTwitter();
        String vk = loginBean.getVk();
        isDefault = false;
        try {
            // The mac, efun and phonelogin entries come from the raw data, while the google, fb,
            // twitter and vk entries come from the bean's getters.
            JSONObject loginJson = new JSONObject(loginBean.getRawdata());

            String mac = loginJson.optString("mac");
            if (!TextUtils.isEmpty(mac)) {
                JSONObject macJson = new JSONObject(mac);
                String mOrder = macJson.optString("order");
                if (!TextUtils.isEmpty(mOrder)) {
                    macOrder = Integer.parseInt(mOrder);
                }
            }
            String efun = loginJson.optString("efun");
            if (!TextUtils.isEmpty(efun)) {
                JSONObject efunJson = new JSONObject(efun);
                String eOrder = efunJson.optString("order");
                if (!TextUtils.isEmpty(eOrder)) {
                    efunOrder = Integer.parseInt(eOrder);
                }
            }

            if (!TextUtils.isEmpty(google)) {
                JSONObject googleJson = new JSONObject(google);
                String gOrder = googleJson.optString("order");
                if (!TextUtils.isEmpty(gOrder)) {
                    googleOrder = Integer.parseInt(gOrder);
                }
            }

            if (!TextUtils.isEmpty(fb)) {
                JSONObject fbJson = new JSONObject(fb);
                String fOrder = fbJson.optString("order");
                // The Facebook order counts only when EfunResConfiguration reports an application
                // id. setDefaultLogin checks the efunFBApplicationId resource instead.
                if (!TextUtils.isEmpty(fOrder) && !TextUtils.isEmpty(EfunResConfiguration.getApplicationId(context))) {
                    fbOrder = Integer.parseInt(fOrder);
                }
            }

            if (!TextUtils.isEmpty(twitter)) {
                JSONObject twitterJson = new JSONObject(twitter);
                String tOrder = twitterJson.optString("order");
                String twitterId = EfunResourceUtil.findStringByName(context, "twitter_API_KEY");
                if (!TextUtils.isEmpty(tOrder) && !TextUtils.isEmpty(twitterId)) {
                    twitterOrder = Integer.parseInt(tOrder);
                }
            }

            if (!TextUtils.isEmpty(vk)) {
                JSONObject vkJson = new JSONObject(vk);
                String vOrder = vkJson.optString("order");
                int efunVkId = EfunHelper.getIntResByName(context, "com_vk_sdk_AppId");
                // A vk id of 0 is treated as a missing resource, so vk stays hidden even when the
                // server sends an order for it.
                if (!TextUtils.isEmpty(vOrder) && efunVkId != 0) {
                    vkOrder = Integer.parseInt(vOrder);
                }
            }

            // The empty default keeps phone login hidden when the key is absent.
            String phone = loginJson.optString("phonelogin", "");
            if (!TextUtils.isEmpty(phone)) {
                JSONObject phoneJson = new JSONObject(phone);
                String pOrder = phoneJson.optString("order");
                if (!TextUtils.isEmpty(pOrder)) {
                    phoneOrder = Integer.parseInt(pOrder);
                }
            }
        } catch (JSONException e) {
            // Parsing stops at the first malformed entry. Orders parsed before it stay set, and
            // later ones keep their old values.
            e.printStackTrace();
        }
        EfunLogUtil.logI("phoneOrder=" + phoneOrder + " ,googleOrder=" + googleOrder + " ,fbOrder=" + fbOrder
                + ",twitterOrder=" + twitterOrder + " ,vkOrder=" + vkOrder + " ,macOrder=" + macOrder + " ,efunOrder=" + efunOrder);

    }


    /**
     * Fixed positions are mac 1, phone 2, efun 3, google 4, fb 5, twitter 6 and vk 7, so the
     * sorted list follows that sequence. Mac and efun are always set. The other options depend on
     * resources. Fields set earlier, for example by initOrder, are not cleared here.
     */
    public void setDefaultLogin(Context context) {
        EfunLogUtil.logI("使用本地配置初始化登录");
        isDefault = true;
        macOrder = 1;
        String showPhoneLogin = EfunResourceUtil.findStringByName(context, "efun_show_phone_login");
        // The comparison ignores case, so "y" also enables the option. A missing resource does not
        // equal "Y", so the option stays off.
        if ("Y".equalsIgnoreCase(showPhoneLogin)) {
            phoneOrder = 2;
        }
        efunOrder = 3;

        String showGoogleLogin = EfunResourceUtil.findStringByName(context, "efun_show_google_login");
        if ("Y".equalsIgnoreCase(showGoogleLogin)) {
            googleOrder = 4;
        }
        String fbId = EfunResourceUtil.findStringByName(context, "efunFBApplicationId");
        if (!TextUtils.isEmpty(fbId)) {
            fbOrder = 5;
        }

        String twitterId = EfunResourceUtil.findStringByName(context, "twitter_API_KEY");
        if (!TextUtils.isEmpty(twitterId)) {
            twitterOrder = 6;
        }

        int efunVkId = EfunHelper.getIntResByName(context, "com_vk_sdk_AppId");
        if (efunVkId != 0) {
            vkOrder = 7;
        }


    }


    /**
     * Adds one LoginBean per non-null order and sorts them by LoginBean's natural ordering.
     * Collections.sort is stable, so beans with equal orders stay in insertion order: fb, google,
     * twitter, vk, mac, efun, phone. The list is empty if neither initializer has run.
     */
    public List<LoginBean> getSortedLoginBeanList() {
        List<LoginBean> loginBeans = new ArrayList<>();
        if (fbOrder != null) {
            LoginBean loginBean = new LoginBean();
            loginBean.setLoginType("fb");
            loginBean.setOrder(fbOrder);
            loginBeans.add(loginBean);
        }
        if (googleOrder != null) {
            LoginBean loginBean = new LoginBean();
            loginBean.setLoginType("google");
            loginBean.setOrder(googleOrder);
            loginBeans.add(loginBean);
        }
        if (twitterOrder != null) {
            LoginBean loginBean = new LoginBean();
            loginBean.setLoginType("twitter");
            loginBean.setOrder(twitterOrder);
            loginBeans.add(loginBean);
        }

        if (vkOrder != null) {
            LoginBean loginBean = new LoginBean();
            loginBean.setLoginType("vk");
            loginBean.setOrder(vkOrder);
            loginBeans.add(loginBean);
        }
        if (macOrder != null) {
            LoginBean loginBean = new LoginBean();
            loginBean.setLoginType("mac");
            loginBean.setOrder(macOrder);
            loginBeans.add(loginBean);
        }
        if (efunOrder != null) {
            LoginBean loginBean = new LoginBean();
            loginBean.setLoginType("efun");
            loginBean.setOrder(efunOrder);
            loginBeans.add(loginBean);
        }

        if (phoneOrder != null) {
            LoginBean loginBean = new LoginBean();
            loginBean.setLoginType("phone_login");
            loginBean.setOrder(phoneOrder);
            loginBeans.add(loginBean);
        }


        // Relies on LoginBean implementing Comparable.
        Collections.sort(loginBeans);
        return loginBeans;
    }


    public Integer getVkOrder() {
        return vkOrder;
    }

    /**
     * Setting any order to null through these setters removes that option from the next sorted
     * list.
     */
    public void setVkOrder(Integer vkOrder) {
        this.vkOrder = vkOrder;
    }


    public Integer getFbOrder() {
        return fbOrder;
    }

    public void setFbOrder(Integer fbOrder) {
        this.fbOrder = fbOrder;
    }

    public Integer getGoogleOrder() {
        return googleOrder;
    }

    public void setGoogleOrder(Integer googleOrder) {
        this.googleOrder = googleOrder;
    }

    public Integer getTwitterOrder() {
        return twitterOrder;
    }

    public void setTwitterOrder(Integer twitterOrder) {
        this.twitterOrder = twitterOrder;
    }

    public Integer getPhoneOrder() {
        return phoneOrder;
    }

    public void setPhoneOrder(Integer phoneOrder) {
        this.phoneOrder = phoneOrder;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Changes only the flag and leaves every order field as it is.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public Integer getEfunOrder() {
        return efunOrder;
    }

    public void setEfunOrder(Integer efunOrder) {
        this.efunOrder = efunOrder;
    }

    public Integer getMacOrder() {
        return macOrder;
    }

    public void setMacOrder(Integer macOrder) {
        this.macOrder = macOrder;
    }


}
