/*
 * Collects a new account, password, agreement tick and optional verification code, checks them
 * locally, and submits a registration through RequestManager. A failed registration, or an
 * explicit code request, delivers a code image to RegisterCallback.onFail. That callback shows the
 * code row and sets needVercode, so later submits must include a code. On success a dialog shows
 * the password and offers to log in with the returned credentials. onDestroyView keeps the typed
 * account and password in userData for a rebuilt view and sets the user agreement value held by
 * ProxyManager to 0.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.RegisterCallback;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EfunRegisterView;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;

public class EfunRegisterFragment extends BaseFragment {

    private EfunRegisterView efunRegisterView;
    /**
     * Index 0 holds the account and index 1 the password; both are copied in onDestroyView and
     * written back to the fields in initViews.
     */
    private String[] userData = new String[3];
    /**
     * Starts false and is set true only after a code image has been shown; nothing here clears it,
     * so it stays true for this fragment instance.
     */
    private boolean needVercode;

    @Override
    protected View getContentView() {
        return new EfunRegisterView(mContext);
    }

    @Override
    protected void initViews() {
        efunRegisterView = (EfunRegisterView) mView;
        efunRegisterView.getEtAccount().setText(userData[0]);
        efunRegisterView.getEtPassword().setText(userData[1]);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initListeners() {
        efunRegisterView.getBtnProblem().setOnClickListener(this);
        efunRegisterView.getBtnRegister().setOnClickListener(this);
        efunRegisterView.getIvAgree().setOnClickListener(this);
        efunRegisterView.getTvAgreement().setOnClickListener(this);
        efunRegisterView.getBtnVercode().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == efunRegisterView.getBtnRegister()) {
            final String account = efunRegisterView.getEtAccount().getText().toString().trim();
            // Password and code are not trimmed, so a leading or trailing space makes the password
            // fail the no-space rule below.
            String pwd = efunRegisterView.getEtPassword().getText().toString();
            String verCode = efunRegisterView.getEtVercode().getText().toString();
            if (TextUtils.isEmpty(account)) {
                toast("toast_empty_account");
            }else if(!(account.length()>=6 && account.length() <=18 && account.matches("^[a-zA-Z]+\\w+$"))){
                // The account must be 6 to 18 characters, start with a letter and continue with
                // letters, digits or underscores: "abc123" passes, "1abcde" and "abc-12" fail, and
                // "ab_cd" fails on length.
                toast("toast_account_rule");
            } else if (TextUtils.isEmpty(pwd)) {
                toast("toast_empty_password");
            } else if (!(pwd.length() >=6 && pwd.length() <= 16 && !pwd.contains(" "))) {
                // The password must be 6 to 16 characters with no space: "secret1" passes, while
                // "my pass" fails on the space.
                toast("toast_password_rule");
            } else if (!efunRegisterView.getIvAgree().isSelected()) {
                toast("toast_user_agreement");
            } else if (needVercode && TextUtils.isEmpty(verCode)) {
                // A code is required only once needVercode is set; before that an empty verCode is
                // sent as the third value.
                toast("hint_enter_vercode");
            } else {
                final String[] values = new String[]{account, pwd, verCode};
                RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.EFUN_REGISTER, values,
                        new RegisterCallback() {
                            @Override
                            public void onSuccess(String account, String password) {
                                // Uses the account and password handed back by the callback, which
                                // shadow the typed ones.
                                showLoginDialog(mContext, account, password);
                            }

                            @Override
                            public void onFail(Bitmap bitmap) {
                                efunRegisterView.getIvVercode().setImageBitmap(bitmap);
                                efunRegisterView.getVercodeLayout().setVisibility(View.VISIBLE);
                                needVercode = true;
                            }
                        });
            }
        } else if (v == efunRegisterView.getIvAgree()) {
            // The agreement image works as a checkbox through its selected state, which the submit
            // check reads.
            efunRegisterView.getIvAgree().setSelected(!efunRegisterView.getIvAgree().isSelected());
        } else if (v == efunRegisterView.getTvAgreement()) {
            startFragment(new UserAgreementFragment(), "user_agreement_fragment");
        }else if(v == efunRegisterView.getBtnVercode()){
            // No values are sent; the image arrives through onFail, and onSuccess is left empty
            // for this request.
            RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.REQUEST_VERCODE_BITMAP, null, new RegisterCallback() {
                @Override
                public void onSuccess(String account, String password) {

                }

                @Override
                public void onFail(Bitmap bitmap) {
                    //获取验证码图片
                    efunRegisterView.getIvVercode().setImageBitmap(bitmap);
                    efunRegisterView.getVercodeLayout().setVisibility(View.VISIBLE);
                    needVercode = true;
                }
            });
        }else if(v == efunRegisterView.getBtnProblem()){
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    private void showLoginDialog(final Context cxt, final String account, final String password) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle(EfunHelper.getString(cxt, "remind"));
        String msg = EfunHelper.getString(cxt, "register_success_remind");
        // The localized message is a format string whose single argument is the password from the
        // successful registration.
        msg = String.format(msg, password);
        builder.setMessage(msg);
        builder.setPositiveButton(EfunHelper.getString(cxt, "btn_login_immediately"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog's only button starts a login with the new credentials; no
                        // negative button is set.
                        RequestManager.getInstance().requestEntrance(cxt, Constants.RequestType.EFUN_LOGIN, new String[]{account, password}, null);
                    }
                });
        builder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userData[0] = efunRegisterView.getEtAccount().getText().toString();
        userData[1] = efunRegisterView.getEtPassword().getText().toString();
        ProxyManager.getInstance().setUserAgreement(0);
    }
}
