/*
 * Collects a country code, phone number and password, asks the server through RequestManager
 * whether that phone account already has an email bound, and opens one of two follow-up pages
 * depending on the answer. The country code can also be chosen in CountryListFragment, and the
 * code it returns is written back into the code field in onActivityResult. The phone is sent and
 * passed on as "code-number". The next page receives that string joined by "!" to either the bound
 * email or the password.
 */
package com.talnora.os.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.CheckBindEmailPhoneCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.PhoneLoginView;
import com.talnora.os.utils.Constants;

/** 绝对路径 com.talnora.os.ui.fragment.PhoneLoginFragment */
public class PhoneLoginFragment extends BaseFragment{

    /**
     * Set in initViews by casting the view built in getContentView; every listener and every click
     * check goes through it.
     */
    private PhoneLoginView phoneLoginView;

    @Override
    protected View getContentView() {
        return new PhoneLoginView(mContext);
    }

    @Override
    protected void initViews() {
        phoneLoginView = (PhoneLoginView) mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        phoneLoginView.getBtnNext().setOnClickListener(this);
        phoneLoginView.getSpinner().setOnClickListener(this);
        phoneLoginView.getSpinner().getEtCountryCode().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == phoneLoginView.getBtnNext()) {
            final String countryCode = phoneLoginView.getSpinner().getEtCountryCode().getText().toString().trim();
            final String phoneNum = phoneLoginView.getEtPhoneNumber().getText().toString().trim();
            final String password = phoneLoginView.getEtPassword().getText().toString().trim();
            
            // Validation stops at the first empty field, so only one toast shows. Values are
            // trimmed first, so a password of only spaces counts as empty.
            if(TextUtils.isEmpty(countryCode)){
                toast("toast_empty_countryCode");
            }else if(TextUtils.isEmpty(phoneNum)){
                toast("toast_empty_phoneNumber");
            }else if(TextUtils.isEmpty(password)){
                toast("toast_empty_password");
            }else{
                // For code "84" and number "912", the request carries "84-912" and the password.
                RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.CHECK_BIND_EMAIL, new String[]{countryCode + "-"+phoneNum, password}, new CheckBindEmailPhoneCallback() {
                    @Override
                    public void onFinish(String email, String phone) {
                        // A non-empty email sends "84-912!email" to ShowBindInfoFragment, which
                        // splits it on "!". Otherwise BindEmailFragment gets the password in that
                        // slot instead.
                        if(!TextUtils.isEmpty(email)){
                            startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", countryCode+"-"+phoneNum+"!"+email);
                        }else{
                            startFragment(new BindEmailFragment(), "bind_email_fragment", countryCode+"-"+phoneNum+"!"+password);
                        }
                    }
                });
            }
        }else if(v == phoneLoginView.getSpinner()){
            // The spinner and its code field open the same country list, so a tap on either has
            // the same effect.
            startFragmentForResult(this, new CountryListFragment(), "country_list_fragment", Constants.WidgetSign.HELP_CENTER);
        }else if(v == phoneLoginView.getSpinner().getEtCountryCode()){
            startFragmentForResult(this, new CountryListFragment(), "country_list_fragment", Constants.WidgetSign.HELP_CENTER);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result matching both codes is used, and an empty returned code leaves the current
        // field text unchanged.
        if(requestCode == Constants.FragmentReturnCode.REQUEST_COUNTRY_CODE
                && resultCode == Constants.FragmentReturnCode.RESULT_COUNTRY_CODE){
            String code = data.getStringExtra("data");
            
            if(!TextUtils.isEmpty(code)){
                phoneLoginView.getSpinner().getEtCountryCode().setText(code);
            }
        }
    }
}
