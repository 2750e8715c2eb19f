/*
 * Asks for an account name and sends it into a password-reset flow chosen by the "sign" argument.
 * In help-center mode it checks that the account is registered and opens the change-password
 * screen. In any other mode it fetches the account's bound email and phone and opens the
 * retrieval-method screen, or a contact-support dialog when neither is bound. getContentView reads
 * sign and account from the arguments, and initViews then fills the account field from that
 * argument or from saved login info.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.CheckAccountCallbackExistence;
import com.talnora.os.callback.CheckBindEmailPhoneCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EnterEfunAccountView;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;

public class EnterEfunAccountFragment extends BaseFragment {

    private EnterEfunAccountView enterEfunAccountView;
    private String account;
    private int sign;

    @Override
    protected View getContentView() {
        // Arguments must be present and carry "sign", since getArguments() is used without a null
        // check.
        sign = getArguments().getInt("sign");
        account = getArguments().getString("data");
        return new EnterEfunAccountView(mContext, sign);
    }

    @Override
    protected void initViews() {
        enterEfunAccountView = (EnterEfunAccountView) mView;
        // An empty or missing "data" argument falls back to index 0 of the saved login info.
        if(!TextUtils.isEmpty(account)){
            enterEfunAccountView.getEtAccount().setText(account);
        }else{
            String[] efunInfo = EfunHelper.getSavedEfunInfo(mContext);
            enterEfunAccountView.getEtAccount().setText(efunInfo[0]);
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        enterEfunAccountView.getBtnNext().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == enterEfunAccountView.getBtnNext()){
            //判断，下一步
            final String account = enterEfunAccountView.getEtAccount().getText().toString();
            // The account read just above is a local copy of the typed text, not trimmed, that
            // shadows the field; the callbacks below capture it.
            if(TextUtils.isEmpty(account)){
                toast("toast_empty_account");
            }else{
                //判断该账号是否存在
                if(sign == Constants.WidgetSign.HELP_CENTER){
                    RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.CHECK_ACCOUNT_REGISTERED, new String[] {account}, new CheckAccountCallbackExistence() {
                        @Override
                        public void onFinishCheck(boolean isExisted) {
                            // An unregistered account only gets a toast and the user stays on this
                            // screen.
                            if(isExisted){
                                //修改密码
                                startFragment(new ChangePasswordFragment(), "change_password_fragment", ChangePasswordFragment.EFUN_CHANGE_PWD_SIGN, account);
                            }else{
                                //该账号不存在，请先注册
                                toast("toast_account_not_register");
                            }
                        }
                    });
                }else{
                    RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.CHECK_BIND_EMAIL_PHONE,
                            new String[]{account},
                                                                 new CheckBindEmailPhoneCallback() {
                                                                     @Override
                                                                     public void onFinish(
                                                                             String email,
                                                                             String phone) {
                                                                         //请联系cs客服找回密码
                                                                         if(TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)){
                                                                             // Neither retrieval channel is bound, so only the
                                                                             // support dialog is offered.
                                                                             showNotPwdRetrieveMethodDialog(mContext);
                                                                         }else {
                                                                             // Missing values are sent as the literal text
                                                                             // "null": account "bob" with email "e" and no phone
                                                                             // gives "{account=bob,email=e,phone=null}". The
                                                                             // EFUN_LOGIN mode is passed on whatever sign this
                                                                             // screen was opened with.
                                                                             email = TextUtils.isEmpty(email) ? "null" : email;
                                                                             phone = TextUtils.isEmpty(phone) ? "null" : phone;
                                                                             startFragment(new PasswordRetrievalMethodFragment(), "password_retrieval_method_fragment", Constants.WidgetSign.EFUN_LOGIN, "{account="+account+",email="+email+",phone="+phone+"}");
                                                                         }
                                                                     }
                                                                 });
                }
            }
        }
    }

    /**
     * Dialog with a single button, which dismisses the dialog before opening the contact-support
     * screen.
     */
    private void showNotPwdRetrieveMethodDialog(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(EfunHelper.getString(context,"remind"));
        builder.setMessage(EfunHelper.getString(context,"not_password_retrieve_method"));
        builder.setPositiveButton(EfunHelper. getString(context,"btn_contact_cs"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startFragment(new ContactCsFragment(), "contact_cs_fragment");
            }
        });
        builder.show();
    }
}
