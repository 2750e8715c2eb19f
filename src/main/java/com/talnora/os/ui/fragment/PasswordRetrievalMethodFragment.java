/*
 * Offers a choice between resetting the password by SMS or by email, based on the contacts known
 * for the account. getContentView reads the account and contacts from a JSON argument. initViews
 * disables a channel that has no contact and hides SMS when no SMS channel is available. onClick
 * passes the account and the chosen contact to PasswordRetrievalFragment in the
 * account!method=value form that fragment parses.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.os.ui.view.PasswordRetrievalMethodView;
import com.talnora.os.utils.EfunLoginUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码选择方式
 */
public class PasswordRetrievalMethodFragment extends BaseFragment {

    /**
     * view
     */
    private PasswordRetrievalMethodView passwordRetrievalMethodView;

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

    @Override
    protected View getContentView() {
        sign = getArguments().getInt("sign");
        String accountEmailPhone = getArguments().getString("data");
        if (!TextUtils.isEmpty(accountEmailPhone)) {
            try {
                JSONObject jsonObject = new JSONObject(accountEmailPhone);
                account = jsonObject.optString("account");
                // optString returns "" for a missing key and "null" for a JSON null, and the
                // literal "null" is skipped. Either way the field ends up empty or null, and
                // initViews disables that button. Invalid JSON is caught and leaves all three
                // fields null.
                if (!"null".equals(jsonObject.optString("email"))) {
                    email = jsonObject.optString("email");
                }
                if (!"null".equals(jsonObject.optString("phone"))) {
                    phone = jsonObject.optString("phone");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new PasswordRetrievalMethodView(mContext, sign);
    }

    @Override
    protected void initViews() {
        passwordRetrievalMethodView = (PasswordRetrievalMethodView) mView;

        // 无邮箱或手机需要对按钮做置灰处理
        if (TextUtils.isEmpty(email)) {
            passwordRetrievalMethodView.getBtnEmail().setEnabled(false);
        }
        if (TextUtils.isEmpty(phone)) {
            passwordRetrievalMethodView.getBtnPhone().setEnabled(false);
        }
        // 如果获取不到短信通道，隐藏手机入口
        if (EfunLoginUtils.getInstance().getPhoneOrder() == null) {
            // Hiding takes precedence over the disabled state when getPhoneOrder returns null.
            passwordRetrievalMethodView.getBtnPhone().setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        passwordRetrievalMethodView.getBtnEmail().setOnClickListener(this);
        passwordRetrievalMethodView.getBtnProblem().setOnClickListener(this);
        passwordRetrievalMethodView.getBtnPhone().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Disabled buttons deliver no clicks, so the chosen contact is non-empty when this branch
        // runs. sign is forwarded unchanged.
        if (v == passwordRetrievalMethodView.getBtnPhone()) { // (手机)短信修改
            // ->密码找回(手机)
            startFragment(new PasswordRetrievalFragment(), "password_retrieval_fragment", sign, account + "!" + "phone=" + phone);

        } else if (v == passwordRetrievalMethodView.getBtnEmail()) { // 邮件修改
            // ->密码找回(邮件)
            startFragment(new PasswordRetrievalFragment(), "password_retrieval_fragment", sign, account + "!" + "email=" + email);

        } else if (v == passwordRetrievalMethodView.getBtnProblem()) { // 有问题点击
            // ->帮助中心
            startFragment(new HelpCenterFragment(), "help_center_fragment");

        }
    }

}
