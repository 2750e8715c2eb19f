/*
 * Changes the password of the account passed as "data". The "sign" argument picks the account
 * type: EFUN_CHANGE_PWD_SIGN, or any other value, which is treated as phone. The new password is
 * checked locally, and a RESET_PASSWORD request is sent whose fourth element is the matching
 * marker string. On success, a dialog shows the new password, and its button opens the login page
 * for that account type.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.ResetPasswordCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.ChangePasswordView;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;

public class ChangePasswordFragment extends BaseFragment {
    private String account;
    private int sign;
    /**
     * Values expected in the "sign" argument.
     */
    public static final int EFUN_CHANGE_PWD_SIGN = 1;
    public static final int PHONE_CHANGE_PWD_SIGN = 2;
    private ChangePasswordView changePasswordView;
    /**
     * Marker strings sent as the fourth element of the RESET_PASSWORD request.
     */
    public static final String EFUN_CHANGE_PWD = "EFUN_CHANGE_PWD";
    public static final String PHONE_CHANGE_PWD = "PHONE_CHANGE_PWD";
    @Override
    protected View getContentView() {
        return new ChangePasswordView(mContext);
    }

    @Override
    protected void initViews() {
        changePasswordView = (ChangePasswordView)mView;
        // Both arguments are read here, since initDatas is empty.
        sign = getArguments().getInt("sign");
        account = getArguments().getString("data");

        String accountStr = EfunHelper.getString(mContext, "member_name_detail");
        accountStr = String.format(accountStr,account);
        changePasswordView.getTvAccount().setText(accountStr);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        changePasswordView.getBtnConfirm().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == changePasswordView.getBtnConfirm()){
            String oldPwd = changePasswordView.getEtOldPassword().getText().toString();
            String newPwd = changePasswordView.getEtNewPassword().getText().toString();
            // The old password is only checked for being non-empty; the new one must also be 6 to
            // 16 characters with no spaces.
            if(TextUtils.isEmpty(oldPwd)){
                toast("toast_empty_old_password");
                return;
            }
            if(TextUtils.isEmpty(newPwd)){
                toast("toast_empty_new_password");
                return;
            }
            if(newPwd.length()<6 || newPwd.length() >16 || newPwd.contains(" ")){
                toast("toast_password_rule");
                return;
            }
            ResetPasswordCallback resetPasswordCallback = new ResetPasswordCallback() {
                @Override
                public void onFinish(final String newPwd) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(EfunHelper.getString(mContext,"remind"));
                    String message = EfunHelper.getString(mContext,"reset_password_remind");
                    message = String.format(message, newPwd);
                    builder.setMessage(message);
                    builder.setPositiveButton(EfunHelper.getString(mContext, "login_again"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Any sign other than 1 leads to the phone password page, with the
                            // account passed along.
                            if (sign == EFUN_CHANGE_PWD_SIGN) {
                                startFragment(new EfunLoginFragment(), "efun_login_fragment", Constants.WidgetSign.EFUN_LOGIN);
                            } else {
                                startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", account);
                            }
                        }
                    });
                    builder.show();
                }
            };
            // The two requests differ only in the marker string.
            if (sign == EFUN_CHANGE_PWD_SIGN) {
                RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.RESET_PASSWORD, new String[]{account, oldPwd, newPwd, EFUN_CHANGE_PWD}, resetPasswordCallback);
            } else {
                RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.RESET_PASSWORD, new String[]{account, oldPwd, newPwd, PHONE_CHANGE_PWD}, resetPasswordCallback);
            }
        }
    }





}
