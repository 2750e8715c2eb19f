/*
 * Shows an account/password login form and sends the entered pair to RequestManager. The form is
 * prefilled either from the "data" argument or from saved credentials. getContentView parses the
 * arguments into sign, userName and password before the view is built. initViews then fills the
 * fields, and initListeners wires the buttons according to sign. In help-center mode a login tap
 * instead checks the account's bound email and moves to a bind or bind-info screen, and
 * onDestroyView copies the typed text back into values so a view rebuilt for the same instance
 * shows it again.
 */
package com.talnora.os.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.CheckBindEmailPhoneCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EfunLoginView;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;

public class EfunLoginFragment extends BaseFragment {

    private EfunLoginView efunLoginView;
    /**
     * Account at index 0 and password at index 1; replaced in onCreate by the saved values and
     * overwritten with the typed text in onDestroyView.
     */
    private String[] values = new String[2];
    /**
     * Mode passed in as argument "sign"; compared with EFUN_LOGIN and HELP_CENTER to choose the
     * listeners and the request sent on login.
     */
    private int sign;
    private String userName;
    private String password;

    @Override
    protected View getContentView() {
        if(getArguments() != null){
            sign = getArguments().getInt("sign");
            String accountPwd = getArguments().getString("data");
            if(!TextUtils.isEmpty(accountPwd)){
                // "alice!secret" gives userName "alice" and password "secret"; "alice" gives only
                // userName; "a!b!c" splits into three parts and sets neither, so the saved values
                // are used instead.
                String[] accountPwds = accountPwd.split("!");
                if(accountPwds.length == 2){
                    userName = accountPwds[0];
                    password = accountPwds[1];
                }else if(accountPwds.length == 1){
                    userName = accountPwds[0];
                }
            }
        }
        return new EfunLoginView(mContext, sign);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        values = EfunHelper.getSavedEfunInfo(mContext);
    }

    @Override
    protected void initViews() {
        efunLoginView = (EfunLoginView) mView;
        // An account from the arguments takes priority over the saved values; password may still
        // be null here when only an account was passed.
        if(!TextUtils.isEmpty(userName)){
            efunLoginView.getEtAccount().setText(userName);
            efunLoginView.getEtPassword().setText(password);
        }else{
            efunLoginView.getEtAccount().setText(values[0]);
            efunLoginView.getEtPassword().setText(values[1]);
        }
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initListeners() {
        efunLoginView.getBtnLogin().setOnClickListener(this);
        // The register, forgot-password and help buttons get listeners only in EFUN_LOGIN mode; in
        // other modes taps on them are not handled here.
        if(sign==Constants.WidgetSign.EFUN_LOGIN){
            efunLoginView.getBtnMember().setOnClickListener(this);
            efunLoginView.getBtnPassword().setOnClickListener(this);
            efunLoginView.getBtnProblem().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == efunLoginView.getBtnLogin()){
            final String account = efunLoginView.getEtAccount().getText().toString().trim();
            final String pwd = efunLoginView.getEtPassword().getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                toast("toast_empty_account");
            } else if (TextUtils.isEmpty(pwd)) {
                toast("toast_empty_password");
            } else {
                // Local array, separate from the field of the same name, so a login attempt does
                // not change the saved prefill.
                final String[] values = new String[]{account, pwd};
                if(sign==Constants.WidgetSign.HELP_CENTER){
                    RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.CHECK_BIND_EMAIL, values, new CheckBindEmailPhoneCallback() {
                        @Override
                        public void onFinish(String email, String phone) {
                            //绑定
                            if(!TextUtils.isEmpty(email)){
                                // A non-empty bound email sends "account!email" to the bind-info
                                // screen; otherwise "account!pwd" goes to the bind-email screen.
                                startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", account+"!"+email);
                            }else{
                                startFragment(new BindEmailFragment(), "bind_email_fragment", account+"!"+pwd);
                            }
                        }
                    });
                }else{
                    RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.EFUN_LOGIN, values, null);
                }
            }
        }else if(v == efunLoginView.getBtnProblem()){
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }else if(v == efunLoginView.getBtnMember()){
            startFragment(new EfunRegisterFragment(), "efun_register_fragment");
        }else if(v == efunLoginView.getBtnPassword()){
            // Unlike the login path, the account is passed untrimmed to the account entry screen,
            // together with the EFUN_LOGIN mode.
            final String account = efunLoginView.getEtAccount().getText().toString();
            startFragment(new EnterEfunAccountFragment(), "enter_efun_account_fragment", Constants.WidgetSign.EFUN_LOGIN, account);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Needs efunLoginView set by initViews; the text kept here lasts only as long as this
        // fragment instance.
        values[0] = efunLoginView.getEtAccount().getText().toString();
        values[1] = efunLoginView.getEtPassword().getText().toString();
    }
}
