/*
 * Requests an SMS verification code, checks the chosen password, and then either registers a new
 * phone account or binds the phone to an existing uid. The mode comes from the "sign" argument
 * read in getContentView, which also splits the "data" argument and so must run before initViews
 * and initListeners. The code countdown and the typed code and password outlive a view rebuild.
 * onDestroyView stores them, the timer state in Efun.db and the field text in values, and
 * initViews restores them. Success in either mode ends in a dialog whose button starts a phone
 * login.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.callback.GetVercodeCallback;
import com.talnora.os.callback.MacBindCallback;
import com.talnora.os.callback.RegisterCallback;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.PhoneRegisterView;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.TimerCount;

/** 绝对路径 com.talnora.os.ui.fragment.PhoneRegisterFragment */
public class PhoneRegisterFragment extends BaseFragment{

    private PhoneRegisterView phoneRegisterView;
    /**
     * Constants.WidgetSign value from the arguments. PHONE_LOGIN means register mode with the
     * agreement controls, HELP_CENTER means bind mode.
     */
    private int sign;
    /**
     * Countdown running on the code button, or null when none was started; onDestroyView uses null
     * to decide whether there is timer state to save.
     */
    private TimerCount countDownTimer;
    private String phoneNum;
    private String uid;
    
    /**
     * Code and password text kept on the fragment instance between onDestroyView and the next
     * initViews; index 0 is the code, index 1 the password.
     */
    private String[] values = new String[2];
    
    @Override
    protected View getContentView() {
        // In PHONE_LOGIN mode, data is the bare "code-number"; otherwise it is "code-number!uid",
        // and index 1 of the split is the uid handed to the view.
        sign = getArguments().getInt("sign");
        if(sign == Constants.WidgetSign.PHONE_LOGIN){
            phoneNum = getArguments().getString("data");
        }else{
            String[] phoneNumAndUids = getArguments().getString("data").split("!");
            phoneNum = phoneNumAndUids[0];
            uid = phoneNumAndUids[1];
        }
        return new PhoneRegisterView(mContext, sign, uid);
    }

    @Override
    protected void initViews() {
        // After the cast, the two saved values are put back: null on first creation, and the
        // user's earlier text after a view rebuild.
        phoneRegisterView = (PhoneRegisterView) mView;
        //设置之前存储的值
        phoneRegisterView.getEtVercode().setText(values[0]);
        phoneRegisterView.getEtPassword().setText(values[1]);
        
        if(sign == Constants.WidgetSign.PHONE_LOGIN){
            phoneRegisterView.getTvPhoneNumber().setText(phoneNum);
        }
        
        //以下处理重开的情况
        long beforeLeftTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_left_time");
        long curTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_current_time");
        
        // onDestroyView saved the remaining time and the moment of saving, so this is elapsed time
        // minus remaining time. Example: 30000 ms left saved at T and reopened at T+10000 gives
        // 10000-30000 = -20000, so the countdown resumes with 20000 ms. A zero or positive result
        // means it already ran out, so no timer starts.
        long nowLeftTime = System.currentTimeMillis() - curTime - beforeLeftTime;
        if(nowLeftTime < 0 ){//还没完还得继续倒计时
            countDownTimer = new TimerCount(Math.abs(nowLeftTime), 1000, phoneRegisterView.getBtnVercode());
            countDownTimer.start();
        }
    }

    @Override
    protected void initDatas() {
        
    }

    @Override
    protected void initListeners() {
        // The agreement checkbox and link get listeners only in register mode, matching the
        // agreement check in onClick.
        if(sign == Constants.WidgetSign.PHONE_LOGIN){
            phoneRegisterView.getIvAgree().setOnClickListener(this);
            phoneRegisterView.getTvAgreement().setOnClickListener(this);
        }
        phoneRegisterView.getBtnVercode().setOnClickListener(this);
        phoneRegisterView.getBtnProblem().setOnClickListener(this);
        phoneRegisterView.getBtnRegister().setOnClickListener(this);
        
    }
    
    @Override
    public void onClick(View v) {
        if(v == phoneRegisterView.getBtnVercode()){
            RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.PHONE_GET_VERCODE, new String[]{phoneNum}, new GetVercodeCallback() {
                @Override
                public void onFinish(boolean isSuccessed) {
                    if(isSuccessed){
                        // A 60-second countdown with one-second ticks starts only when the code
                        // request succeeds, and it replaces the reference in countDownTimer.
                        countDownTimer = new TimerCount(60*1000, 1000, phoneRegisterView.getBtnVercode());
                        countDownTimer.start();
                    }
                }
            });
        }else if(v == phoneRegisterView.getBtnRegister()){
            String vercode = phoneRegisterView.getEtVercode().getText().toString().trim();
            final String password = phoneRegisterView.getEtPassword().getText().toString();
            
            if(TextUtils.isEmpty(vercode)){
                toast("toast_empty_verCode");
                return;
            }else if(TextUtils.isEmpty(password)){
                toast("toast_empty_password");
                return;
            }else if(password.length() < 6 || password.length() > 16 || password.contains(" ")){
                toast("toast_password_rule");
                return;
            }
            
            // A null checkbox skips the agreement check, so only a present but unselected box
            // blocks the request; tapping the box toggles its selection at the end of onClick.
            if(phoneRegisterView.getIvAgree()!=null && !phoneRegisterView.getIvAgree().isSelected()){
                toast("toast_user_agreement");
                return;
            }
            
            if(sign == Constants.WidgetSign.HELP_CENTER){
                // Bind mode sends the phone, the chosen password, the uid from the arguments and
                // the verification code.
                RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.BIND_PHONE, new String[]{phoneNum, password, uid, vercode}, new MacBindCallback() {
                    @Override
                    public void onFinish(String password) {
                        // The password handed back to onFinish hides the typed one. It is this
                        // value that is saved, formatted into the dialog message and used for the
                        // login.
                        EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "login_type_key", "phone_login");
                        // Splits "code-number" into its two parts so they are stored beside the
                        // password. The "phone_login" type saved just before is the same
                        // login_type_key value WelcomeFragment reads.
                        String[] codeAndPhoneNum = phoneNum.split("-");
                        EfunHelper.savePhoneValuesByEfunDES(mContext, new String[]{codeAndPhoneNum[0],codeAndPhoneNum[1], password});
                        
                        //弹出提示框
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(EfunHelper.getString(mContext, "remind"));
                        String msg = EfunHelper.getString(mContext, "mac_bind_phone_success");
                        msg = String.format(msg, password);
                        builder.setMessage(msg);
                        builder.setPositiveButton(EfunHelper.getString(mContext, "btn_login_immediately"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.PHONE_LOGIN, new String[]{phoneNum, password}, null);
                            }
                        });
                        builder.show();
                    }
                });
            }else{
                // Register mode shows a dialog on success that offers an immediate phone login
                // with the returned account and password; a failure carrying a bitmap is only
                // logged.
                RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.PHONE_REGISTER, new String[]{phoneNum, password, vercode}, new RegisterCallback() {
                    @Override
                    public void onSuccess(String account, String password) {
                        showLoginDialog(mContext, account, password);
                    }
                    @Override
                    public void onFail(Bitmap bitmap) {
                        EfunLogUtil.logE("phone register need vercode bitmap :"+bitmap);
                    }
                });
            }
        }else if(v == phoneRegisterView.getBtnProblem() ){
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }else if(v == phoneRegisterView.getTvAgreement()){
            startFragment(new UserAgreementFragment(), "user_agreement_fragment");
        }else if(v == phoneRegisterView.getIvAgree()){
            phoneRegisterView.getIvAgree().setSelected(!phoneRegisterView.getIvAgree().isSelected());
        }
    }


    /**
     * Formats the register-success template with the password; the positive button sends a
     * PHONE_LOGIN request with the given account and password and a null callback.
     */
    private void showLoginDialog(final Context cxt, final String account, final String password) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle(EfunHelper.getString(cxt, "remind"));
        String msg = EfunHelper.getString(cxt, "register_success_remind");
        msg = String.format(msg, password);
        builder.setMessage(msg);
        builder.setPositiveButton(EfunHelper.getString(cxt, "btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RequestManager.getInstance().requestEntrance(cxt, Constants.RequestType.PHONE_LOGIN, new String[]{account, password}, null);
            }
        });
        builder.show();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only an existing timer is saved, as its remaining time plus the current clock, which
        // initViews later subtracts to resume the countdown. Cancel and null stop the old timer
        // from ticking on the discarded view.
        if(countDownTimer != null){
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Field text is copied into values before the view goes, so initViews can restore it.
        // Afterwards the ProxyManager agreement state goes back to 0, a value neither
        // UserAgreementFragment button sets.
        values[0] = phoneRegisterView.getEtVercode().getText().toString();
        values[1] = phoneRegisterView.getEtPassword().getText().toString();
        //重置代理中的用户协议
        ProxyManager.getInstance().setUserAgreement(0);
    }
}
