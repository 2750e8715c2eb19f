/*
 * Lets a user reset a password with a verification code sent to the phone or email chosen on the
 * previous screen. getContentView parses the navigation argument into the account and one contact.
 * initViews shows a masked copy of that contact and resumes any unfinished resend countdown, and
 * onClick requests codes and submits the new password. Both requests name the channel as "1" for
 * phone and "0" for email, chosen by whether phone is set. onDestroyView stores the countdown's
 * remaining time with a timestamp and keeps the typed code and password in a field, so a recreated
 * view restores both.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.callback.GetVercodeCallback;
import com.talnora.os.callback.PasswordRetrievalCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.PasswordRetrievalView;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.TimerCount;

/**
 * 密码找回
 */
public class PasswordRetrievalFragment extends BaseFragment {

    /**
     * view
     */
    private PasswordRetrievalView passwordRetrievalView;

    /**
     * 标志
     */
    private int sign;

    /**
     * 帐号
     */
    private String account;

    /**
     * 手机
     */
    private String phone;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 倒计时对象
     */
    private TimerCount countDownTimer;

    /**
     * 暂存区
     */
    private String[] values = new String[2];

    /**
     * Expects data shaped as account!phone=number or account!email=address, and a value without
     * "!" or "=" makes the index lookups throw. The local values array here shadows the field of
     * the same name, so parsing never touches the saved inputs. sign picks the view variant and,
     * after success, the login screen to return to.
     */
    @Override
    protected View getContentView() {
        // 参数格式: 帐号!phone=号码 或 帐号!email=邮箱
        sign = getArguments().getInt("sign");
        String[] values = getArguments().getString("data").split("!");
        account = values[0];
        String[] method = values[1].split("=");
        // Any method other than "phone" is treated as email, so this parse assigns only one of
        // phone and email.
        if ("phone".equals(method[0])) { // 手机
            phone = method[1];
        } else { // 邮箱
            email = method[1];
        }
        return new PasswordRetrievalView(mContext, sign);
    }

    @Override
    protected void initViews() {
        passwordRetrievalView = (PasswordRetrievalView) mView;
        // 恢复暂存的验证码和新密码
        passwordRetrievalView.getEtVercode().setText(values[0]);
        passwordRetrievalView.getEtPassword().setText(values[1]);

        // 显示手机号码
        String msg;
        if (!TextUtils.isEmpty(phone)) { // 手机
            msg = EfunHelper.getString(mContext, "phone_receive_vercode");
            // 解析手机号码为：国家缩写-号码
            if (phone.contains("-")) {
                String[] codePhone = phone.split("-"); // code-phone
                if (codePhone != null && codePhone.length == 2) {
                    // Masking keeps the first two and last two characters and turns each digit in
                    // between into a star. For example 13812345678 gives 13 plus seven stars plus
                    // 78, shown after the code and a hyphen. Numbers under 4 characters, or phones
                    // that do not split into exactly two parts, are shown as they are.
                    if (codePhone[1].length() >= 4) {
                        codePhone[1] = codePhone[1].substring(0, 2)
                                + codePhone[1].replaceAll("\\d", "*").substring(4)
                                + codePhone[1].substring(codePhone[1].length() - 2);
                        msg = String.format(msg, codePhone[0] + "-" + codePhone[1]);
                    } else { // 直接显示，不打星号了
                        msg = String.format(msg, phone);
                    }
                } else {
                    msg = String.format(msg, phone);
                }
            } else { // 没有-,直接显示号码
                msg = String.format(msg, phone);
            }
        } else if (!TextUtils.isEmpty(email)) { // 邮箱
            msg = EfunHelper.getString(mContext, "email_receive_vercode");
            if (email.contains("@")) {
                try {
                    int index = email.indexOf("@");
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < index; i++) {
                        sb.append("*");
                    }
                    String maskedEmail = email.substring(0, 2) + sb.toString() + email.substring(index - 2);
                    msg = String.format(msg, maskedEmail);
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = String.format(msg, email);
                }
            } else { // 没有@，直接输出完整邮箱
                msg = String.format(msg, email);
            }
        } else { // 都为空(理论上不会出现,预留)
            // Neither contact is set, so the description gets a fixed placeholder.
            msg = "xxxxxxx";
        }
        passwordRetrievalView.getTvDesc().setText(msg);

        // 启动倒计时
        long beforeLeftTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_left_time");
        long curTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_current_time");
        // The countdown resumes only when the saved remaining time has not yet run out. For
        // example, 30000 ms saved at time T and read at T+10000 gives 10000 - 30000 = -20000, so a
        // 20000 ms countdown restarts; zero or a positive value means it has expired.
        long nowLeftTime = System.currentTimeMillis() - curTime - beforeLeftTime;
        if (nowLeftTime < 0) { // 还有剩余时间
            countDownTimer = new TimerCount(Math.abs(nowLeftTime), 1000, passwordRetrievalView.getBtnVercode());
            countDownTimer.start();
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        passwordRetrievalView.getBtnVercode().setOnClickListener(this);
        passwordRetrievalView.getBtnProblem().setOnClickListener(this);
        passwordRetrievalView.getBtnCommit().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == passwordRetrievalView.getBtnVercode()) { // 获取验证码

            // 发送成功后倒计时
            if (!TextUtils.isEmpty(phone)) { // 发送验证码
                // The code is requested by account, not by the displayed contact. The 60-second
                // countdown starts only on success, so a failed send starts none.
                RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.GET_VERCODE_BY_ACCOUNT, new String[]{account, "1"}, new GetVercodeCallback() {
                    @Override
                    public void onFinish(boolean isSuccessed) {
                        if (isSuccessed) {
                            // 启动倒计时
                            countDownTimer = new TimerCount(60 * 1000, 1000, passwordRetrievalView.getBtnVercode());
                            countDownTimer.start();
                        }
                    }
                });
            } else { // 发邮件
                RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.GET_VERCODE_BY_ACCOUNT, new String[]{account, "0"}, new GetVercodeCallback() {
                    @Override
                    public void onFinish(boolean isSuccessed) {
                        if (isSuccessed) {
                            // 启动倒计时
                            countDownTimer = new TimerCount(60 * 1000, 1000, passwordRetrievalView.getBtnVercode());
                            countDownTimer.start();
                        }
                    }
                });
            }

        } else if (v == passwordRetrievalView.getBtnCommit()) { // 确定

            // 输入为空判断
            String vercode = passwordRetrievalView.getEtVercode().getText().toString().trim();
            // The code is trimmed but the password is not, so surrounding spaces count toward its
            // length and also break the no-space rule.
            String password = passwordRetrievalView.getEtPassword().getText().toString();
            if (TextUtils.isEmpty(vercode)) {
                toast("toast_empty_verCode");
            } else if (TextUtils.isEmpty(password)) {
                toast("toast_empty_password");
            } else if (password.length() < 6 ||
                    password.length() > 16 ||
                    password.contains(" ")) {
                // Accepted passwords have 6 to 16 characters and no space. For example, 12345 (5
                // characters) is rejected here before any request is sent.
                toast("toast_password_rule");
            } else {
                String signStr;
                // signStr tells the server which kind of account is being reset: efun for
                // EFUN_LOGIN and phone for any other sign.
                if (sign == Constants.WidgetSign.EFUN_LOGIN) {
                    signStr = "efun";
                } else {
                    signStr = "phone";
                }

                // On success the callback receives the new password and shows it in a dialog whose
                // only button returns to the login screen that matches sign. The phone login
                // screen receives the account.
                PasswordRetrievalCallback passwordRetrievalCallback = new PasswordRetrievalCallback() {
                    @Override
                    public void onFinish(String newPwd) {
                        // 修改密码成功，需要重新返回登录界面重新登录
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(EfunHelper.getString(mContext, "remind"));
                        String msg = EfunHelper.getString(mContext, "retrieve_password_remind");
                        msg = String.format(msg, newPwd);
                        builder.setMessage(msg);
                        builder.setPositiveButton(EfunHelper.getString(mContext, "login_again"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // ->登录(帐号密码/手机密码)
                                if (sign == Constants.WidgetSign.EFUN_LOGIN) { // 用户帐号
                                    startFragment(new EfunLoginFragment(), "efun_login_fragment", Constants.WidgetSign.EFUN_LOGIN);
                                } else { // 邮箱/手机
                                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", account);
                                }
                            }
                        });
                        builder.show();
                    }
                };

                if (!TextUtils.isEmpty(phone)) { // 手机修改密码相关
                    // Parameter order is account, new password, code, channel ("1" phone, "0"
                    // email), then the account kind.
                    RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.PASSWORD_RETRIEVAL,
                            new String[]{account, password, vercode, "1", signStr}, passwordRetrievalCallback);
                } else { // 邮箱修改密码相关
                    RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.PASSWORD_RETRIEVAL,
                            new String[]{account, password, vercode, "0", signStr}, passwordRetrievalCallback);
                }

            }
        } else if (v == passwordRetrievalView.getBtnProblem()) { // 有问题请点击
            // ->帮助中心
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 保存验证码发送倒计时剩余时间
        if (countDownTimer != null) {
            // Saving the remaining time with the current time lets initViews work out how much of
            // the countdown is left when the view is recreated. The timer is then cancelled and
            // cleared along with this view.
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db",
                    "phone_register_left_time", countDownTimer.getCurLeftTime());
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db",
                    "phone_register_current_time", System.currentTimeMillis()); // 当前时间
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // The typed code and password go into the fragment field, which outlives the view, and
        // initViews writes them back.
        values[0] = passwordRetrievalView.getEtVercode().getText().toString();
        values[1] = passwordRetrievalView.getEtPassword().getText().toString();
    }
}
