/*
 * Builds the start login screen: a logo, a row of large login buttons, a row of small icons for
 * the remaining login types, a horizontal divider and a help button, all added to the inherited
 * container. The login types come from one sorted list. Entries with order up to
 * MAIN_LOGIN_BUTTON_COUNT become large buttons in initMainLoginView, and the rest become small
 * icons in initThirdLoginView, so each type lands in exactly one row. Sizes are fractions of
 * mScreenWidth or multiples of mTextSize, and portrait and landscape arrange the lower part
 * differently. The created buttons are exposed through getters, and each is null until initView
 * has built it.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.CheckMacBindCallbackParam;
import com.talnora.os.bean.LoginBean;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseLoginButton;
import com.talnora.os.ui.view.base.ZoomImageView;
import com.talnora.os.ui.view.base.ZoomTextView;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.os.utils.EfunUIHelper;

import java.util.List;

public class IndexView extends BaseLinearLayout {
    //在首页中 显示的按钮数
    private static int MAIN_LOGIN_BUTTON_COUNT = 3;
    //登录方式按钮
    private ImageView btnFb, btnTwitter, btnVk, btnEfun, btnMac, btnPhone;
    /**
     * Google in the small-icon row is drawn as bold white text over a background image, so unlike
     * the other small icons it is held as a TextView.
     */
    private TextView btnGoogle;

    //登录方式按钮
    private BaseLoginButton btnMacLogin, btnPhoneLogin, btnEfunLogin,
            btnFbLogin, btnTwitterLogin, btnVkLogin, btnGoogleLogin;
    //问题按钮
    private BaseButton btnProblem;

    public IndexView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // 显示logo
        int logoWidth = (int) (mScreenWidth * Constants.ViewSize.LOGO_INDEX[index]);
        int logoHeight = (int) (logoWidth * Constants.ViewSize.LOGO_INDEX[index + 2]);
        ImageView logo = new ImageView(mContext);
        logo.setContentDescription("logo");
        logo.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_logo"));
        LinearLayout.LayoutParams logoParam = new LinearLayout.LayoutParams(logoWidth, logoHeight);
        // Portrait has more vertical room, so the logo gets twice the top gap it gets in
        // landscape.
        if (isPortrait) {
            logoParam.topMargin = (int) (mTextSize * (2.0f));
        }else {
            logoParam.topMargin = (int) (mTextSize);
        }
        container.addView(logo, logoParam);


        //显示主要登录方式
        LinearLayout loginLayout = new LinearLayout(mContext);
        loginLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams loginLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isPortrait) {
            loginLayoutParam.topMargin = (int) (mTextSize * (4.0f));
        }else {
            loginLayoutParam.topMargin = (int) (mTextSize * (1.5));
            // In multi-window mode the landscape gap shrinks from 1.5 to 1.0 × mTextSize. For
            // example, with mTextSize 30 it goes from 45 px to 30 px.
            if (ProxyManager.getInstance().isInMultiWindowMode()){
                loginLayoutParam.topMargin = (int) (mTextSize);
            }
        }
        container.addView(loginLayout, loginLayoutParam);
        // The row is attached to container before it is filled, and initMainLoginView only adds
        // children to it.
        initMainLoginView(loginLayout);

        // Portrait stacks the small-icon row, then the divider, then the help button centered
        // under the divider. Landscape puts the divider and a vertically centered layer holding
        // the icons and a right-aligned help button into one RelativeLayout.
        if (isPortrait) {
            //显示分隔线和第三方登录方式
            initThirdLoginView(container);
            //分隔线
            int lineLength = (int) (mScreenWidth * Constants.ViewSize.DIVIDE_LINE_HORIZONTAL[index]);
            LinearLayout divideLineLayout = new LinearLayout(mContext);
            divideLineLayout.setOrientation(LinearLayout.VERTICAL);
            divideLineLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams divideLayoutParam = new LinearLayout.LayoutParams(lineLength, ViewGroup.LayoutParams.WRAP_CONTENT);
            divideLayoutParam.topMargin = (int) mTextSize;
            container.addView(divideLineLayout, divideLayoutParam);

            ImageView divideLine = new ImageView(mContext);
            divideLine.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_divide_line_horizontal"));
            // Line thickness scales with text size: 0.2 × mTextSize, so 30 gives 6 px.
            LinearLayout.LayoutParams divideLineParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mTextSize * (0.2)));
            divideLineLayout.addView(divideLine, divideLineParam);

            //显示问题按钮
            int btnProblemWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
            int btnProblemHeight = (int) (btnProblemWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

            btnProblem = new BaseButton(mContext, false, false);
            btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_question_mark"));
            btnProblem.getTv().setText(getString("btn_problems"));
            LinearLayout.LayoutParams btnProblemParam = new LinearLayout.LayoutParams(btnProblemWidth, btnProblemHeight);
            btnProblemParam.topMargin = (int) (mTextSize * (1.5));
            // The help button goes into divideLineLayout rather than container, so that layout's
            // CENTER_HORIZONTAL gravity centers it under the line.
            divideLineLayout.addView(btnProblem, btnProblemParam);
         }else {
            //将分隔线和第三方登录放在一起
            //分隔线
            int lineLength = (int) (mScreenWidth * Constants.ViewSize.DIVIDE_LINE_HORIZONTAL[index]);

            RelativeLayout divideThridProblemLayout = new RelativeLayout(mContext);
            divideThridProblemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // MATCH_PARENT height lets this RelativeLayout take the container's full height, and
            // the CENTER_VERTICAL rules below center within that height.
            LinearLayout.LayoutParams dtpLayoutParam = new LinearLayout.LayoutParams(lineLength,ViewGroup.LayoutParams.MATCH_PARENT);
            dtpLayoutParam.topMargin = (int) mTextSize;
             if (ProxyManager.getInstance().isInMultiWindowMode()){
                // Halving is applied to the already truncated size. For example, 31.7 becomes 31,
                // then 15.5, then 15 px.
                dtpLayoutParam.topMargin = (int)( (int) mTextSize * 0.5);
            }
            container.addView(divideThridProblemLayout, dtpLayoutParam);

            ImageView divideLine = new ImageView(mContext);
            divideLine.setId(EfunUIHelper.generateViewId());
            divideLine.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_divide_line_horizontal"));
            // The landscape divider is half as thick as the portrait one: 0.1 × mTextSize.
            RelativeLayout.LayoutParams divideLineParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mTextSize * (0.1)));
            divideThridProblemLayout.addView(divideLine, divideLineParam);
            //显示第三方登录方式
            RelativeLayout  thirdProblemLayout= new RelativeLayout(mContext);
            RelativeLayout.LayoutParams  thirdProblemLayoutParams =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // This layer overlaps the divider line, which is pinned to the top, and is centered
            // vertically in the same RelativeLayout.
            thirdProblemLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            divideThridProblemLayout.addView(thirdProblemLayout,thirdProblemLayoutParams);
            // Passing the RelativeLayout makes initThirdLoginView build RelativeLayout params with
            // a centering rule instead of LinearLayout margins.
            initThirdLoginView(thirdProblemLayout);
            //显示问题按钮
            int btnProblemWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
            int btnProblemHeight = (int) (btnProblemWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

            btnProblem = new BaseButton(mContext, false, false);
            btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_question_mark"));
            btnProblem.getTv().setText(getString("btn_problems"));
            RelativeLayout.LayoutParams btnProblemParam = new RelativeLayout.LayoutParams(btnProblemWidth, btnProblemHeight);
            btnProblemParam.topMargin = (int) (mTextSize * (0.5));
            // Right-aligned in the same layer as the icon row, which is MATCH_PARENT wide, so the
            // button overlays the right end of that row.
            btnProblemParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            btnProblemParam.addRule(RelativeLayout.CENTER_VERTICAL);
            thirdProblemLayout.addView(btnProblem, btnProblemParam);
        }
    }

    /**
     * 显示主要登录方式
     */
    private void initMainLoginView(ViewGroup container) {
        // The list must be sorted by order for the isLast check below to work. initThirdLoginView
        // fetches the same list separately.
        List<LoginBean> loginBeans = EfunLoginUtils.getInstance().getSortedLoginBeanList();

        LinearLayout.LayoutParams normalParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only non-last buttons get this right margin, so the row has no trailing gap. For
        // example, with mTextSize 30 the gap between large buttons is 36 px.
        normalParam.rightMargin = (int) (mTextSize * (1.2));

        boolean isLast;
        // Example: with orders 1 to 5, entries 1–3 become large buttons here, and 4 and 5 are left
        // to initThirdLoginView.
        for (int i = 0; i < loginBeans.size(); i++) {
            //只显示前MAIN_LOGIN_BUTTON_COUNT种
            if(loginBeans.get(i).getOrder() > MAIN_LOGIN_BUTTON_COUNT){
                continue;
            }
            // A button is "last" when it ends the list or the next entry has an order above the
            // limit. This relies on the list being sorted by order.
            if(i+1 == loginBeans.size() || loginBeans.get(i+1).getOrder() > MAIN_LOGIN_BUTTON_COUNT){
                isLast = true;
            }else {
                isLast = false;
            }
            switch (loginBeans.get(i).getLoginType()){
                case "mac":
                    //mac
                    btnMacLogin = new BaseLoginButton(mContext);
                    btnMacLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_mac_big"));
                    btnMacLogin.getTv().setText(getString("mac_login"));
                    if (isLast) {
                        container.addView(btnMacLogin);
                    } else {
                        container.addView(btnMacLogin, normalParam);
                    }

                    // Visibility is set after the button is added. If hidden (GONE), the button
                    // takes no space in the row.
                    setMacLoginSwitchVisibility(btnMacLogin);
                    break;
                case "phone_login":
                    //phone
                    btnPhoneLogin = new BaseLoginButton(mContext);
                    btnPhoneLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_phone_big"));
                    btnPhoneLogin.getTv().setText(getString("phone_login"));
                    if (isLast) {
                        container.addView(btnPhoneLogin);
                    } else {
                        container.addView(btnPhoneLogin, normalParam);
                    }
                    break;
                case "efun":
                    //efun
                    btnEfunLogin = new BaseLoginButton(mContext);
                    btnEfunLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_member_big"));
                    btnEfunLogin.getTv().setText(getString("efun_login"));
                    if (isLast) {
                        container.addView(btnEfunLogin);
                    } else {
                        container.addView(btnEfunLogin, normalParam);
                    }
                    break;
                case "fb":
                    //fb
                    btnFbLogin = new BaseLoginButton(mContext);
                    btnFbLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_fb_big"));
                    btnFbLogin.getTv().setText(getString("fb_login"));
                    if (isLast) {
                        container.addView(btnFbLogin);
                    } else {
                        container.addView(btnFbLogin, normalParam);
                    }
                    break;
                case "twitter":
                    //twitter
                    btnTwitterLogin = new BaseLoginButton(mContext);
                    btnTwitterLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_twitter_big"));
                    btnTwitterLogin.getTv().setText(getString("twitter_login"));
                    if (isLast) {
                        container.addView(btnTwitterLogin);
                    } else {
                        container.addView(btnTwitterLogin, normalParam);
                    }
                    break;
                case "vk":
                    //VK
                    btnVkLogin = new BaseLoginButton(mContext);
                    btnVkLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_vk_big"));
                    btnVkLogin.getTv().setText(getString("vk_login"));
                    if (isLast) {
                        container.addView(btnVkLogin);
                    } else {
                        container.addView(btnVkLogin, normalParam);
                    }
                    break;
                case "google":
                    //google
                    btnGoogleLogin = new BaseLoginButton(mContext);
                    btnGoogleLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_google"));
                    btnGoogleLogin.getTv().setText(getString("google"));
                    if (isLast) {
                        container.addView(btnGoogleLogin);
                    } else {
                        container.addView(btnGoogleLogin, normalParam);
                    }
                    break;


                default:
                    // An unknown type adds no button, and the loop goes on with the next entry.
                    EfunLogUtil.logE("无法识别的第三方方式："+loginBeans.get(i).getLoginType());
                    break;
            }
        }
    }


    /**
     * 显示第三方登录方式
     */
    private void initThirdLoginView(ViewGroup container) {
        //添加其他第三方方式的切换按钮
        int fbWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_FB_LOGIN[index]);
        int fbHeight = (int) (fbWidth * Constants.ViewSize.BUTTON_FB_LOGIN[index + 2]);

        LinearLayout thirdLoginLayout = new LinearLayout(mContext);
        thirdLoginLayout.setOrientation( LinearLayout.HORIZONTAL);
        thirdLoginLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The params type has to match the parent. In portrait the parent is the vertical
        // LinearLayout container, and in landscape it is the RelativeLayout passed in from
        // initView.
        ViewGroup.LayoutParams  thirdLoginLayoutParam;
        if (isPortrait) {
             // Row height leaves half a text size over the icon height. For example, fbHeight 100
             // and mTextSize 30 give 115 px.
             thirdLoginLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (fbHeight + mTextSize * (0.5)));
            ((LinearLayout.LayoutParams)thirdLoginLayoutParam).topMargin = (int) (mTextSize * (4.0f));
        }else {//横屏时放在RelativeLayout中垂直居中
             thirdLoginLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (fbHeight + mTextSize * (0.5)));
            ((RelativeLayout.LayoutParams)thirdLoginLayoutParam).addRule(RelativeLayout.CENTER_VERTICAL);
        }

        container.addView(thirdLoginLayout,thirdLoginLayoutParam);

        // normalParam and firstParam are each shared by every icon that uses them. firstParam only
        // adds a left margin before the first icon.
        LinearLayout.LayoutParams normalParam = new LinearLayout.LayoutParams(fbWidth, fbHeight);
        normalParam.rightMargin = (int) (mTextSize * (0.5));

        LinearLayout.LayoutParams firstParam = new LinearLayout.LayoutParams(fbWidth, fbHeight);
        firstParam.rightMargin = (int) (mTextSize * (0.5));
        firstParam.leftMargin = (int) (mTextSize * (0.5));

        // Google's width wraps its text rather than using the fixed icon width. Only the height
        // matches the other icons.
        LinearLayout.LayoutParams googleParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, fbHeight);
        googleParam.rightMargin = (int) (mTextSize * (0.5));


        List<LoginBean> loginBeans = EfunLoginUtils.getInstance().getSortedLoginBeanList();

        boolean isFirst = true;
        // This loop is the complement of initMainLoginView: it keeps only the entries with order
        // above MAIN_LOGIN_BUTTON_COUNT.
        for (int i = 0; i < loginBeans.size(); i++) {
            //不显示前MAIN_LOGIN_BUTTON_COUNT种登录方式
            if(loginBeans.get(i).getOrder() <= MAIN_LOGIN_BUTTON_COUNT){
                continue;
            }
            switch (loginBeans.get(i).getLoginType()){
                case "google":
                    if (isFirst) {
                        // When Google comes first, it gets a smaller left margin (0.3 × mTextSize)
                        // than the 0.5 that firstParam gives image icons.
                        googleParam.leftMargin = (int) (mTextSize * (0.3));
                    }
                    btnGoogle = new ZoomTextView(mContext);
                    btnGoogle.setGravity(Gravity.CENTER);
                    btnGoogle.setText(getString("google"));
                    // Size is in pixels, so it scales with mTextSize rather than being read as sp.
                    // For example, 30 gives 24 px.
                    btnGoogle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * (0.8)));
                    btnGoogle.setTextColor(Color.WHITE);
                    btnGoogle.getPaint().setFakeBoldText(true);
                    btnGoogle.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_google"));
                    thirdLoginLayout.addView(btnGoogle, googleParam);
                    break;
                case "fb":
                    btnFb = new ZoomImageView(mContext);
                    btnFb.setContentDescription("fb");
                    btnFb.setTop(0);
                    btnFb.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_fb_small"));
                    if (isFirst) {
                        thirdLoginLayout.addView(btnFb, firstParam);
                    } else {
                        thirdLoginLayout.addView(btnFb, normalParam);
                    }
                    break;
                case "vk":
                    btnVk = new ZoomImageView(mContext);
                    btnVk.setContentDescription("vk");
                    btnVk.setTop(0);
                    btnVk.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_vk_small"));
                    if (isFirst) {
                        thirdLoginLayout.addView(btnVk, firstParam);
                    } else {
                        thirdLoginLayout.addView(btnVk, normalParam);
                    }
                    break;
                case "twitter":
                    btnTwitter = new ZoomImageView(mContext);
                    btnTwitter.setContentDescription("twitter");
                    btnTwitter.setTop(0);
                    btnTwitter.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_twitter_small"));
                    if (isFirst) {
                        thirdLoginLayout.addView(btnTwitter, firstParam);
                    } else {
                        thirdLoginLayout.addView(btnTwitter, normalParam);
                    }
                    break;
                case "efun":
                    btnEfun = new ZoomImageView(mContext);
                    btnEfun.setContentDescription("efun");
                    btnEfun.setTop(0);
                    btnEfun.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_member_small"));
                    if (isFirst) {
                        thirdLoginLayout.addView(btnEfun, firstParam);
                    } else {
                        thirdLoginLayout.addView(btnEfun, normalParam);
                    }
                    break;
                case "mac":
                    btnMac = new ZoomImageView(mContext);
                    btnMac.setContentDescription("mac");
                    btnMac.setTop(0);
                    btnMac.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_mac_small"));
                    if (isFirst) {
                        thirdLoginLayout.addView(btnMac, firstParam);
                    } else {
                        thirdLoginLayout.addView(btnMac, normalParam);
                    }
                    // The same visibility rule as the large mac button applies, so a hidden small
                    // mac icon takes no space either.
                    setMacLoginSwitchVisibility(btnMac);
                    break;
                case "phone_login":
                    btnPhone = new ZoomImageView(mContext);
                    btnPhone.setContentDescription("phone");
                    btnPhone.setTop(0);
                    btnPhone.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_phone_small"));
                    if (isFirst) {
                        thirdLoginLayout.addView(btnPhone, firstParam);
                    } else {
                        thirdLoginLayout.addView(btnPhone, normalParam);
                    }
                    break;
                default:
                    EfunLogUtil.logE("无法识别的第三方方式："+loginBeans.get(i).getLoginType());
                    // No icon was added, so the next real icon still counts as the first.
                    continue;
            }
            // Reached only after a recognised type has added a view, so only the first such icon
            // uses firstParam or the smaller Google margin.
            isFirst = false;
        }
    }

    /**
     * 根据最近一次的登录方式决定是否显示mac切换按钮：
     * 无记录时显示；上次为mac且已绑定时隐藏，未绑定时显示；上次为其他方式时隐藏
     */
    private void setMacLoginSwitchVisibility(View view) {
        //查找最近一次的登录方式
        String firstLoginType = EfunDatabase.getSimpleString(mContext, "Efun.db", "first_login_type");
        // An empty or missing stored value counts as no previous login, so the mac button stays
        // visible.
        if (!TextUtils.isEmpty(firstLoginType)) {
            if("mac".equals(firstLoginType)){
                CheckMacBindCallbackParam macBindCallbackParam = ProxyManager.getInstance().getCheckMacBindCallbackParam();
                // A null bind result is treated like an unbound device, which shows the button.
                if(macBindCallbackParam != null && macBindCallbackParam.isHasBound()){
                    view.setVisibility(View.GONE);
                }else {
                    view.setVisibility(View.VISIBLE);
                }
            }else {
                view.setVisibility( View.GONE);
            }
        }else {
            view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The large-button getters and the small-icon getters refer to different rows. A getter stays
     * null for any type that initView did not place in its row.
     */
    public BaseLoginButton getBtnMacLogin() {
        return btnMacLogin;
    }

    public BaseLoginButton getBtnPhoneLogin() {
        return btnPhoneLogin;
    }

    public BaseLoginButton getBtnEfunLogin() {
        return btnEfunLogin;
    }

    public ImageView getBtnFb() {
        return btnFb;
    }

    public ImageView getBtnTwitter() {
        return btnTwitter;
    }

    public TextView getBtnGoogle() {
        return btnGoogle;
    }

    public ImageView getBtnVk() {
        return btnVk;
    }

    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    public BaseLoginButton getBtnFbLogin() {
        return btnFbLogin;
    }

    public BaseLoginButton getBtnGoogleLogin() {
        return btnGoogleLogin;
    }

    public BaseLoginButton getBtnVkLogin() {
        return btnVkLogin;
    }

    public BaseLoginButton getBtnTwitterLogin() {
        return btnTwitterLogin;
    }

    public ImageView getBtnMac() {
        return btnMac;
    }

    public ImageView getBtnEfun() {
        return btnEfun;
    }

    public ImageView getBtnPhone() {
        return btnPhone;
    }
}
