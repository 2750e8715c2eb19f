/*
 * Shows which email is already bound to a phone account, using the "account!email" string
 * PhoneLoginFragment passes as data, and offers a contact-support page or a return to the help
 * center.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.ui.view.ShowBindInfoView;
import com.talnora.os.utils.EfunHelper;

/** 绝对路径 com.talnora.os.ui.fragment.ShowBindInfoFragment */
public class ShowBindInfoFragment extends BaseFragment{

    private ShowBindInfoView showBindInfoView;
    @Override
    protected View getContentView() {
        return new ShowBindInfoView(mContext, true);
    }

    @Override
    protected void initViews() {
        showBindInfoView = (ShowBindInfoView) mView;
        String[] values = getArguments().getString("data").split("!");
        String msg = EfunHelper.getString(mContext, "bind_remind");
        String account = values[0];
        String email = values[1];
        
        msg = String.format(msg, account, email);
        showBindInfoView.getTvInfo().setText(msg);
    }

    @Override
    protected void initDatas() {
        
    }

    @Override
    protected void initListeners() {
        showBindInfoView.getBtnCS().setOnClickListener(this);
        showBindInfoView.getBackBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == showBindInfoView.getBtnCS()){
            startFragment(new ContactCsFragment(), "contact_cs_fragment");
        }else if(v == showBindInfoView.getBackBtn()){
            // Returns to the page stored under the "help_center_fragment" tag, not simply the
            // previous page.
            backToFragment("help_center_fragment");
        }
    }
}
