/*
 * Greets a returning user according to the account type, then logs in again automatically after a
 * four-second countdown. The user can instead tap login to log in at once, or tap switch to choose
 * another account. The "data" argument gives the login type, and both the greeting in initViews
 * and the request in loginProcessor switch on the same type strings. Switching marks the user
 * logged out, clears the stored third-party ids, signs out of VK and Facebook where they were
 * used, and opens IndexFragment. The timer is cancelled on each exit path because its finish
 * callback runs loginProcessor.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.callback.WelcomeCountDownCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.WelcomeView;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.os.utils.TimerCount;
import com.talnora.vk.sdk.entrance.VkManager;
import com.facebook.efun.EfunFacebookProxy;

/** 绝对路径 com.talnora.os.ui.fragment.WelcomeFragment */
public class WelcomeFragment extends BaseFragment{

    private WelcomeView welcomeView;
    private TimerCount countDownTimer;
    /**
     * Login type from the arguments; the switches name "efun", "phone_login", "mac", "google",
     * "fb", "vk" and "twitter", and any other value reaches their default branches.
     */
    private String loginType;
    @Override
    protected View getContentView() {
        return new WelcomeView(mContext);
    }

    @Override
    protected void initViews() {
        welcomeView = (WelcomeView) mView;
        loginType = getArguments().getString("data");
        String msg = "";
        switch (loginType) {
        case "efun":
            String[] efunInfo = EfunHelper.getSavedEfunInfo(mContext);
            msg = EfunHelper.getString(mContext, "welcome_member");
            msg = String.format(msg, efunInfo[0]);
            break;
        case "phone_login":
            String[] phoneInfo = EfunHelper.getSavedPhoneInfo(mContext);
            msg = EfunHelper.getString(mContext, "welcome_member");
            // The phone greeting joins the first two saved phone fields, code and number, with
            // "-", as in "84-912".
            msg = String.format(msg, phoneInfo[0]+"-"+phoneInfo[1]);
            break;
        case "mac":
            String uid = EfunDatabase.getSimpleString(mContext, "Efun.db", "efun_user_id");
            msg = EfunHelper.getString(mContext, "welcome_visitor");
            msg = String.format(msg, uid);
            break;
        default:
            // Third-party users see the stored user id. "fb" is shown as "facebook", while other
            // types, such as "google", appear as given.
            String thirdUserId = EfunDatabase.getSimpleString(mContext, "Efun.db", "efun_user_id");
            msg = EfunHelper.getString(mContext, "welcome_third_user");
            if("fb".equals(loginType)){
                msg = String.format(msg, "facebook", thirdUserId);
            }else{
                msg = String.format(msg, loginType, thirdUserId);
            }
            
            break;
        }
        welcomeView.getTvWelcome().setText(msg);
        
        // 4000 ms with 1000 ms ticks updates the countdown text. When the countdown ends on its
        // own, onFinish runs the same login as the login button.
        countDownTimer = new TimerCount(4000L, 1000, welcomeView.getTvCountdown(), new WelcomeCountDownCallback() {
            @Override
            public void onFinish() {
                loginProcessor();
            }
        });
        countDownTimer.start();
    }

    @Override
    protected void initDatas() {
        
    }

    @Override
    protected void initListeners() {
        welcomeView.getBtnLogin().setOnClickListener(this);
        welcomeView.getBtnSwitch().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == welcomeView.getBtnLogin()){
            // Cancelling first keeps the countdown from starting a second login after this one.
            countDownTimer.cancel();
            loginProcessor();
        }else if(v == welcomeView.getBtnSwitch()){
            countDownTimer.cancel();
            // The logged-out status is stored before the stored third-party ids are cleared, so the saved
            // account is not used again.
            EfunDatabase.saveSimpleInteger(mContext, "Efun.db", "login_status", Constants.LoginStatus.HAS_LOGINOUT);
            //清空第三方账号id
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "vk_id", "");
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "twitter_id", "");
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "fb_id", "");
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "google_id", "");
            
            // VK is logged out only when EfunLoginUtils holds a VK order.
            if(EfunLoginUtils.getInstance().getVkOrder()!=null){
                VkManager.getInstance().vkLoginOut();
            }
            
            //退出登出facebook
            String loginType= EfunDatabase.getSimpleString(mContext, "Efun.db", "login_type_key");
            // The local loginType read from Efun.db hides the field, so Facebook logout depends on
            // the saved type, not the argument; mContext must be an Activity for the cast below.
            if("fb".equals(loginType)){
                EfunFacebookProxy efunFacebookProxy = new EfunFacebookProxy(mContext);
                efunFacebookProxy.fbLogout((Activity)mContext);
            }
            
            startFragment(new IndexFragment(), "index_fragment");
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A page left before the countdown ends must not log in or switch pages on its own.
        countDownTimer.cancel();
    }

    /**
     * Maps the login type to a request. efun sends its saved fields unchanged; phone rebuilds
     * "code-number" plus the password from saved fields 0 to 2; the four third-party types send no
     * arguments. All of these pass a null callback. "mac" opens IndexFragment with the type as
     * data, and an unknown type is logged and opens IndexFragment without data.
     */
    private void loginProcessor(){
        switch (loginType) {
        case "efun":
            String[] efunInfo = EfunHelper.getSavedEfunInfo(mContext);
            RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.EFUN_LOGIN, efunInfo, null);
            break;
        case "phone_login":
            String[] phoneInfo = EfunHelper.getSavedPhoneInfo(mContext);
            RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.PHONE_LOGIN, new String[]{phoneInfo[0]+"-"+phoneInfo[1], phoneInfo[2]}, null);
            break;
        case "google":
            RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.GOOGLE_LOGIN, null, null);
            break;
        case "fb":
            RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.FACEBOOK_LOGIN, null, null);
            break;
        case "vk":
            RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.VK_LOGIN, null, null);
            break;
        case "twitter":
            RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.TWITTER_LOGIN, null, null);
            break;
        case "mac":
            startFragment(new IndexFragment(), "index_fragment", loginType);
            break;
        default:
            EfunLogUtil.logE("can not identify loginType ="+loginType);
            startFragment(new IndexFragment(), "index_fragment");
            break;
        }
    }
}
