/*
 * Shows the customer service web page. The URL is the base from resources, followed by a fixed
 * path and a query string built from the language, region and screen orientation. The page loads
 * into the view's WebView during initViews, and the back button pops this page.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.os.bean.ContactCsBean;
import com.talnora.os.ui.view.ContactCsView;
import com.talnora.os.utils.EfunParamsBuilder;
import com.talnora.os.utils.EfunUIHelper;

public class ContactCsFragment extends BaseFragment {
    public static final String CONTACT_CS_URL_SUFFIX = "sdkfaq/index.html";
    private ContactCsView contactCsView;
    @Override
    protected View getContentView() {
        return new ContactCsView(mContext);
    }

    @Override
    protected void initViews() {
        contactCsView = (ContactCsView) mView;
        loadPage();

    }

    @Override
    protected void initDatas() {

    }
    private void loadPage(){
        String regionName = EfunResourceUtil.findStringByName(mContext,"Efun_Platform_Region");
        // Orientation is read once, when the page loads.
        String deriction = EfunUIHelper.getInstance(mContext).isPortrait() ? "portrait" : "landscape";
        // language was set in onCreateView, which runs before initViews.
        ContactCsBean paramBean = new ContactCsBean(language,regionName,deriction);
        String params;
        String url = EfunResourceUtil.findStringByName(mContext, "efunPlatformWebPreferredUrl");
        // The path is appended straight after the base value with no separator, so the base must
        // supply any trailing slash.
        url += CONTACT_CS_URL_SUFFIX + "?";
        params = EfunStringUtil.map2strData(EfunParamsBuilder.getObjParams(paramBean));
        url += params;
        contactCsView.getWebView().loadUrl(url);
        EfunLogUtil.logI("Contact CS : " + url);
    }

    @Override
    protected void initListeners() {
        contactCsView.getBackBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == contactCsView.getBackBtn()){
            finishFragment();
        }
    }
}
