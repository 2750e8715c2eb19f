/*
 * Shows the user agreement in a web view and records the answer in ProxyManager, then closes the
 * page. OK stores 1 and cancel stores 2. PhoneRegisterFragment resets this state to 0 when its
 * view is destroyed.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.view.UserAgreementView;

/** 绝对路径 com.talnora.os.ui.fragment.UserAgreementFragment */
public class UserAgreementFragment extends BaseFragment{
    private UserAgreementView userAgreementView;
    @Override
    protected View getContentView() {
        return new UserAgreementView(mContext);
    }

    @Override
    protected void initViews() {
        userAgreementView = (UserAgreementView) mView;
        loadPage();
    }

    @Override
    protected void initDatas() {
        
    }
    
    /**
     * A dynamic "useterms" URL wins. Only when it is empty is one built from the preferred base
     * URL, normalised by checkUrl, plus a language path. The language field picks zh_CH only for
     * "zh_ch" in any letter case; every other value, such as "en_us", gets en_US.
     */
    private void loadPage() {
        String preferredUrl = EfunResConfiguration.getDynamicPreferredUrl(mContext);
        String useterms = EfunDynamicUrl.getDynamicUrl(mContext, "useterms");
        
        if(TextUtils.isEmpty(useterms)){
            preferredUrl =EfunStringUtil.checkUrl(preferredUrl);
            if (language.equalsIgnoreCase("zh_ch")) {
                useterms = preferredUrl + "policy/all/zh_CH/efun.html";
            } else {
                useterms = preferredUrl + "policy/all/en_US/efun.html";
            }
        }
        
        userAgreementView.getWebView().loadUrl(useterms);
        EfunLogUtil.logI("load user agreement url:"+useterms);
    }
    
    @Override
    protected void initListeners() {
        userAgreementView.getBtnOk().setOnClickListener(this);
        userAgreementView.getBtnCancel().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == userAgreementView.getBtnOk()){
            ProxyManager.getInstance().setUserAgreement(1);
            finishFragment();
        }else if(v == userAgreementView.getBtnCancel()){
            ProxyManager.getInstance().setUserAgreement(2);
            finishFragment();
        }
    }
}
