/*
 * Binds an email to an account whose "account!password" pair arrives in the "data" argument. The
 * code button sends EMAIL_GET_VERCODE and, on success, starts a 60 second countdown on that
 * button. The confirm button sends BIND_EMAIL and opens ShowBindInfoFragment with "account!email".
 * onDestroyView saves the countdown's remaining time and a timestamp, and initViews resumes from
 * them, so leaving and reopening the page keeps the countdown going.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.callback.BindEmailCallback;
import com.talnora.os.callback.GetVercodeCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.BindEmailView;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.TimerCount;

public class BindEmailFragment extends BaseFragment {


    private String account;
    private String password;
    private BindEmailView bindEmailView;
    private TimerCount countDownTimer;
    @Override
    protected View getContentView() {
        return new BindEmailView(mContext);
    }

    @Override
    protected void initViews() {
        bindEmailView = (BindEmailView)mView;
        String dataString = getArguments().getString("data");
        String[] values = dataString.split("!");
        // Only an exact two-part split is used. A password containing "!" gives three parts and
        // leaves both fields null.
        if(values.length == 2){
            account = values[0];
            password = values[1];
        }
        // 提示绑定信息
        String noticeBindEmail = EfunHelper.getString(mContext,"notice_bind_email");
        noticeBindEmail = String.format(noticeBindEmail, account);
        bindEmailView.getTvNotice().setText(noticeBindEmail);

        // 绑定邮箱验证码倒计时
        long bindEmailCurrentTime = System.currentTimeMillis();
        // These two values are the remaining time and the wall-clock time, both written by
        // onDestroyView.
        long beforeLeftTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_left_time");
        long currentTimeBefore = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_current_time");
        long nowLeftTime = bindEmailCurrentTime - currentTimeBefore - beforeLeftTime;
        // Negative means time is still left. Example: 40000 ms left was saved, and the page
        // reopens 15000 ms later: 15000 - 40000 = -25000, so a 25000 ms countdown resumes.
        // Reopening 50000 ms later gives 10000, so no timer starts.
        if(nowLeftTime<0){
            //获取验证码后点击关闭界面，在进入时问计时进行实际倒计时
            countDownTimer = new TimerCount(Math.abs(nowLeftTime),1000,bindEmailView.getBtnVercode());
            countDownTimer.start();
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        bindEmailView.getBtnVercode().setOnClickListener(this);
        bindEmailView.getBtnConfirmBind().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == bindEmailView.getBtnVercode()){
           final String email = bindEmailView.getEtEmail().getText().toString();
           if(TextUtils.isEmpty(email)){
               toast("toast_empty_email");
               return;
           }
            // This request also carries the password; the bind request below does not.
            RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.EMAIL_GET_VERCODE, new String[]{account, password, email}, new GetVercodeCallback() {
                @Override
                public void onFinish(boolean isSuccessed) {
                    if(isSuccessed && getView() != null){
                        // A 60 second countdown starts only after the code has been sent, and only
                        // while this page still shows, since onDestroyView stops it.
                        countDownTimer = new TimerCount(60000,1000,bindEmailView.getBtnVercode());
                        countDownTimer.start();
                    }
                }
            });
        }else if(v == bindEmailView.getBtnConfirmBind()){
            // Email and code are only checked for being non-empty; the email format is not
            // validated here.
            final String email = bindEmailView.getEtEmail().getText().toString();
            final String verCode = bindEmailView.getEtVercode().getText().toString();
            if(TextUtils.isEmpty(email)){
                toast("toast_empty_email");
                return;
            }
            if(TextUtils.isEmpty(verCode)){
                toast("toast_empty_verCode");
                return;
            }
            // The request array is ordered account, code, email.
            RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.BIND_EMAIL, new String[]{account, verCode, email}, new BindEmailCallback() {
                @Override
                public void onFinish() {
                    // Uses the same "!" separator as this page's own argument.
                    startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", account + "!" + email);
                }
            });

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs only when a countdown was started. Saving both values lets initViews work out how
        // much time passed, and cancelling stops ticks on a button that is being destroyed.
        if(countDownTimer != null){
            // 界面销毁时，保存倒计时信息
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
