/*
 * Takes a country code and phone number, checks whether "code-number" is a registered account, and
 * routes to password entry, registration or password change. The route depends on the "sign" mode
 * and on whether a uid came in the "data" argument. The country code is picked through
 * CountryListFragment, started for a result that comes back in onActivityResult. Saved phone info
 * prefills both fields, and onDestroyView writes the typed values back into the same array for a
 * rebuilt view.
 */
package com.talnora.os.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.CheckAccountCallbackExistence;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EnterPhoneAccountView;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;

public class EnterPhoneAccountFragment extends BaseFragment {

    private EnterPhoneAccountView enterPhoneAccountView;
    private int sign;
    /**
     * Holds the saved phone info: index 0 country code, 1 phone number, 2 the password read by
     * EnterPhonePasswordFragment; only 0 and 1 are shown or overwritten here.
     */
    private String[] values = new String[3];
    /**
     * Empty unless the "data" argument carries one; a non-empty uid selects the uid form of the
     * view and changes routing in help-center mode.
     */
    private String uid="";

    @Override
    protected View getContentView() {
        // The value is unboxed to int, so the arguments and a "sign" entry must be present.
        sign = (int) getArguments().get("sign");
        uid = (String) getArguments().get("data");
        if(!TextUtils.isEmpty(uid)){
            return new EnterPhoneAccountView(mContext, sign,uid);
        }
        return new EnterPhoneAccountView(mContext, sign);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        values = EfunHelper.getSavedPhoneInfo(mContext);
    }

    @Override
    protected void initViews() {
        enterPhoneAccountView = (EnterPhoneAccountView) mView;
        enterPhoneAccountView.getSpinner().getEtCountryCode().setText(values[0]);
        enterPhoneAccountView.getEtPhoneNumber().setText(values[1]);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initListeners() {
        enterPhoneAccountView.getSpinner().setOnClickListener(this);
        enterPhoneAccountView.getSpinner().getEtCountryCode().setOnClickListener(this);
        enterPhoneAccountView.getBtnNext().setOnClickListener(this);
        enterPhoneAccountView.getBtnProblem().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The spinner and the code field inside it both open the country list, and the chosen code
        // is applied in onActivityResult.
        if (v == enterPhoneAccountView.getSpinner()) {
            startFragmentForResult(this, new CountryListFragment(), "country_list_fragment", sign);
        } else if(v == enterPhoneAccountView.getSpinner().getEtCountryCode()){
            startFragmentForResult(this, new CountryListFragment(), "country_list_fragment", sign);
        } else if(v == enterPhoneAccountView.getBtnProblem()){
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (v == enterPhoneAccountView.getBtnNext()) {
            final String countryCode = enterPhoneAccountView.getSpinner().getEtCountryCode().getText().toString();
            final String phoneNum = enterPhoneAccountView.getEtPhoneNumber().getText().toString();
            if(TextUtils.isEmpty(countryCode)){
                toast("toast_empty_countryCode");
            }else if(TextUtils.isEmpty(phoneNum)){
                toast("toast_empty_phoneNumber");
            }else{
                // Joins code and number with a hyphen, so "44" and "7700900" give "44-7700900";
                // the same string is passed to the next screen.
                String[] values = new String[]{countryCode+"-"+phoneNum};
                RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.CHECK_ACCOUNT_REGISTERED, values, new CheckAccountCallbackExistence() {
                    @Override
                    public void onFinishCheck(boolean isExisted) {
                        // In help-center mode a registered number with a uid only gets a toast;
                        // without a uid it opens the phone change-password screen.
                        if(isExisted){
                            //注册过
                            if(sign == Constants.WidgetSign.HELP_CENTER){
                                if(!TextUtils.isEmpty(uid)){
                                    toast("toast_phone_number_registered");
                                }else{
                                    startFragment(new ChangePasswordFragment(), "change_password_fragment", ChangePasswordFragment.PHONE_CHANGE_PWD_SIGN, countryCode+"-"+phoneNum);
                                }
                            }else{
                                // Outside help-center mode a registered number goes on to the
                                // password screen.
                                startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", countryCode +"-"+ phoneNum);
                            }
                        }else{
                            //没注册过
                            if(sign == Constants.WidgetSign.HELP_CENTER){
                                if(!TextUtils.isEmpty(uid)){
                                    // Help-center mode with a uid sends "code-number!uid" to
                                    // registration, for example "44-7700900!u1"; without a uid an
                                    // unregistered number only gets a toast.
                                    startFragment(new PhoneRegisterFragment(), "phone_register_fragment", sign, countryCode + "-" + phoneNum +"!"+uid);
                                }else{
                                    toast("toast_account_not_register");
                                }
                            }else{
                                // Other modes register the number and pass this screen's sign
                                // along.
                                startFragment(new PhoneRegisterFragment(), "phone_register_fragment", sign, countryCode + "-" + phoneNum);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        values[0] = enterPhoneAccountView.getSpinner().getEtCountryCode().getText().toString();
        values[1] = enterPhoneAccountView.getEtPhoneNumber().getText().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; an empty returned code leaves the current one in place.
        if(requestCode == Constants.FragmentReturnCode.REQUEST_COUNTRY_CODE && resultCode == Constants.FragmentReturnCode.RESULT_COUNTRY_CODE){
            String code = data.getStringExtra("data");
            if(!TextUtils.isEmpty(code)){
                enterPhoneAccountView.getSpinner().getEtCountryCode().setText(code);
            }
        }
    }
}
