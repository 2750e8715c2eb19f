/*
 * Shows the phone number chosen on the previous screen, asks for its password and sends a phone
 * login through RequestManager. The password field is prefilled from saved phone info only when
 * the number matches the saved one. The forgot-password button looks up the email and phone bound
 * to the number. It then opens the retrieval-method screen in PHONE_LOGIN mode, or a
 * contact-support dialog when neither is bound.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.CheckBindEmailPhoneCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EnterPhonePasswordView;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;

public class EnterPhonePasswordFragment extends BaseFragment {

    private EnterPhonePasswordView enterPhonePasswordView;
    /**
     * The "code-number" account taken from the "data" argument, used for display, for login and
     * for the retrieval lookup.
     */
    private String phoneNum;

    @Override
    protected View getContentView() {
        return new EnterPhonePasswordView(mContext);
    }

    @Override
    protected void initViews() {
        enterPhonePasswordView = (EnterPhonePasswordView) mView;
        // Read here rather than in getContentView; the argument must be present, since equals is
        // called on it below.
        phoneNum = getArguments().getString("data");
        enterPhonePasswordView.getTvPhoneNumber().setText(phoneNum);

        //自动填入保存的密码
        String[] values = EfunHelper.getSavedPhoneInfo(mContext);
        // Index 2 of the saved phone info is the password, filled in only for the saved number.
        if (phoneNum.equals(values[0] + "-" + values[1])) {
            // With saved code "44" and number "7700900", only the account "44-7700900" gets the
            // password filled in.
            enterPhonePasswordView.getEtPassword().setText(values[2]);
        }
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initListeners() {
        enterPhonePasswordView.getBtnProblem().setOnClickListener(this);
        enterPhonePasswordView.getBtnLogin().setOnClickListener(this);
        enterPhonePasswordView.getBtnPassword().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == enterPhonePasswordView.getBtnLogin()) {
            //登陆
            String pwd = enterPhonePasswordView.getEtPassword().getText().toString().trim();
            // The password is trimmed before the empty check and the request, while phoneNum is
            // used as received.
            if (TextUtils.isEmpty(pwd)) {
                toast("toast_empty_password");
            } else {
                //请求登陆
                RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.PHONE_LOGIN, new String[] {phoneNum, pwd}, null);
            }
        } else if(v == enterPhonePasswordView.getBtnPassword() ){
            /**获取绑定的邮箱和手机号，
             * 用于"密码找回"请求传递参数{account=******,email=******,phone=******}*/
            RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.CHECK_BIND_EMAIL_PHONE,
                                                         new String[]{phoneNum},
                                                         new CheckBindEmailPhoneCallback() {
                                                             @Override
                                                             public void onFinish(
                                                                     String email,
                                                                     String phone) {
                                                                 //请联系cs客服找回密码
                                                                 if(TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)){
                                                                     showNotPwdRetrieveMethodDialog(mContext);
                                                                 }else {
                                                                     // Empty values become the literal text "null",
                                                                     // giving for example
                                                                     // "{account=44-7700900,email=null,phone=p}";
                                                                     // PHONE_LOGIN is passed here where the account-name
                                                                     // screen passes EFUN_LOGIN.
                                                                     email = TextUtils.isEmpty(email) ? "null" : email;
                                                                     phone = TextUtils.isEmpty(phone) ? "null" : phone;
                                                                     startFragment(new PasswordRetrievalMethodFragment(), "password_retrieval_method_fragment", Constants.WidgetSign.PHONE_LOGIN, "{account="+phoneNum+",email="+email+",phone="+phone+"}");
                                                                 }
                                                             }
                                                         });
        } else if(v == enterPhonePasswordView.getBtnProblem()){
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    /**
     * Single-button dialog; the button dismisses it and then opens the contact-support screen.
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
