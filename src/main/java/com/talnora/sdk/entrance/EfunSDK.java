/*
 * The game's single entry point, created lazily. Initialisation, login and logout go to
 * EfunLoginPlatform. The chosen language is saved in "Efun.db". A payment either runs a Play
 * billing purchase and reports its result at once, or opens a full-screen web page built from the
 * entity's role data. The lifecycle methods do nothing.
 */
package com.talnora.sdk.entrance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.stub.ads.AdsWall;
import com.stub.billing.PlayBilling;
import com.stub.tracking.EventTracker;
import com.talnora.core.component.EfunWebView;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.uicallback.EfunUICallBack;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

/**
 * The SDK's entrance: login and logout through the login UI, payment, the ads wall, event
 * tracking and the UI language.
 */
public class EfunSDK {

    private static EfunSDK instance;

    public static EfunSDK getInstance() {
        // Created on the first call and reused after that.
        if (instance == null) {
            instance = new EfunSDK();
        }
        return instance;
    }

    public void initial(Context context) {
        EfunLoginPlatform.getInstance().init(context);
    }

    public void onStart(Context context) {
    }

    public void onRestart(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onStop(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void efunLogin(Context context, EfunLoginEntity entity) {
        // Only the entity's login listener is passed on.
        EfunLoginPlatform.getInstance().login(context, entity.getOnEfunLoginListener());
    }

    public void efunLogout(Context context, final EfunLogoutEntity entity) {
        EfunLoginPlatform.getInstance().logout(context, new EfunUICallBack.EfunUiLogoutCallBack() {
            @Override
            public void callback() {
                // The logout listener is read from the entity only when the logout finishes, not
                // when logout is requested.
                entity.getEfunLogoutListener().afterLogout();
            }
        });
    }

    public void efunSetLanguage(Context context, EfunLanguageEnum language) {
        // Stores the enum constant's name as it is. EfunHelper.getString lowercases the SDK
        // language and puts it before each string key, so a constant named EN_US would look up
        // "en_us_<key>".
        EfunDatabase.saveSimpleInfo(context, "Efun.db", EfunResConfiguration.SDK_LANGUAGE_KEY, language.name());
    }

    public void efunOpenWebPage(Context context, EfunWebPageEntity entity) {
        // Only the ads wall page type is handled; any other page type does nothing.
        if (EfunWebPageEntity.ADS_WALL.equals(entity.getPageType())) {
            AdsWall.show(context, entity.getCallback());
        }
    }

    public void efunTrackEvent(Context context, EfunTrackingEventEntity entity) {
        EventTracker.track(context, entity);
    }

    public void efunPay(Context context, EfunPayEntity entity) {
        // Both outcomes get the same bundle holding orderId and productId. The boolean from
        // purchase alone picks success or failure, and the cast needs the context to be an
        // Activity.
        if (entity.getPayType() == EfunPayType.PAY_GOOGLE) {
            Bundle result = new Bundle();
            result.putString("orderId", entity.getOrderId());
            result.putString("productId", entity.getProductId());
            if (PlayBilling.purchase((Activity) context, entity.getProductId(), entity.getOrderId())) {
                entity.getPayCallBack().onPaySuccess(result);
            } else {
                entity.getPayCallBack().onPayFailure(result);
            }
        } else {
            // Other pay types build a pay URL from the efunPayPreferredUrl text with "pay?" added
            // directly after it, so that text must end where "pay" can follow. Uri.encode escapes
            // each value; a roleName of "Red Fox" is sent as "Red%20Fox".
            String url = EfunResourceUtil.findStringByName(context, "efunPayPreferredUrl") + "pay?"
                    + "userId=" + Uri.encode(entity.getUserId())
                    + "&serverCode=" + Uri.encode(entity.getServerCode())
                    + "&roleId=" + Uri.encode(entity.getRoleId())
                    + "&roleName=" + Uri.encode(entity.getRoleName())
                    + "&roleLevel=" + Uri.encode(entity.getRoleLevel());
            EfunWebView webView = new EfunWebView(context);
            webView.loadUrl(url);
            // The page is shown in a full-screen dialog with no title bar, and no pay callback is
            // called on this path.
            Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
            dialog.setContentView(webView);
            dialog.show();
        }
    }
}
