/*
 * Builds a screen that sets a password on a phone number, either as a registration or, when sign
 * is not PHONE_LOGIN, as an upgrade of a guest account identified by uid. initView first adds a
 * header (the member phone number in one case, a guest line built from uid in the other), then
 * creates the code input, code button, password input and submit button and places them stacked in
 * portrait or in two horizontal rows in landscape. Only the PHONE_LOGIN case adds a user-agreement
 * row whose icon starts selected or not according to ProxyManager. Fields a case never builds stay
 * null, so callers must know sign before using getTvPhoneNumber, getIvAgree or getTvAgreement.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机注册的view
 */
public class PhoneRegisterView extends BaseRelativeLayout {
    // 显示的手机号码
    private TextView tvPhoneNumber;
    // 输入验证码EditText
    private BaseEditText etVercode;
    // 获得验证码的那个Button
    private BaseButton btnVercode;
    /**
     * Password input; outside PHONE_LOGIN it shares the help-center style with the code input.
     */
    private BasePasswordEditText etPassword;
    // 点击之后的那个Button
    private BaseButton btnRegister;
    // 同意用户协议的那个view
    private LinearLayout agreementLayout;
    /**
     * 同意的图标
     */
    private ImageView ivAgree;
    /**
     * 同意用户协议
     */
    private TextView tvAgreement;
    // 常见问题
    private BaseButton btnProblem;

    /**
     * uid goes to the base constructor and is read later by showMemberPhoneNumber to fill the
     * guest text.
     */
    public PhoneRegisterView(Context context, int sign, String uid) {
        super(context, sign, uid);
    }

    @Override
    public void initView() {
        // The header goes in first so it sits above the inputs in both orientations.
        showMemberPhoneNumber();

        // 输入验证码输入框的大小
        int etWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_VERCODE[index]);
        // Width is the screen width times entry index of each array and height is that width times
        // entry index + 2; for example 720 px at 0.4 gives 288, and a 0.25 ratio gives 72.
        int etHeight = (int) (etWidth * Constants.ViewSize.EDITTEXT_VERCODE[index + 2]);
        // 获得验证码的vercode
        int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_VERCODE[index]);
        int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_VERCODE[index + 2]);
        newVercodeEditText();
        newVercodeBtn();
        newPasswordEditText();
        newRegisterBtn();
        if (isPortrait) {
            LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(etWidth, etHeight);
            etParam.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(etVercode, etParam);

            LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            btnParam.topMargin = (int) (mTextSize * 0.8);
            centerContainer.addView(btnVercode, btnParam);
            // These two reuse the params of the code box and code button, so each pair shares one
            // size and top margin.
            centerContainer.addView(etPassword, etParam);
            centerContainer.addView(btnRegister, btnParam);
            // The agreement row is built only in this case and added after the register button, so
            // in portrait it is the last child of centerContainer.
            if (sign == Constants.WidgetSign.PHONE_LOGIN) {
                newAgreementLayout();
                LinearLayout.LayoutParams agreementLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                agreementLayoutParam.setMargins((int) (mTextSize * 2f), (int) (mTextSize * 0.5), (int) (mTextSize * 2f), 0);
                centerContainer.addView(agreementLayout, agreementLayoutParam);
            }
        } else {
            // In landscape a wrapper RelativeLayout holds two horizontal rows: code input with its
            // button, then password input with the register button.
            RelativeLayout childContainer = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams childContainerParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            centerContainer.addView(childContainer, childContainerParam);

            LinearLayout containerLayout1 = new LinearLayout(mContext);
            containerLayout1.setOrientation(LinearLayout.HORIZONTAL);
            // The generated id lets the second row's BELOW rule anchor to this row.
            containerLayout1.setId(EfunUIHelper.generateViewId());

            RelativeLayout.LayoutParams containerLayout1Param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            containerLayout1Param.topMargin = (int) (mTextSize * 0.8);
            childContainer.addView(containerLayout1, containerLayout1Param);

            LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(etWidth, etHeight);
            containerLayout1.addView(etVercode, etParam);

            LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            containerLayout1.addView(btnVercode, btnParam);

            LinearLayout containerLayout2 = new LinearLayout(mContext);
            // This id anchors the agreement row's BELOW and ALIGN_RIGHT rules below.
            containerLayout2.setId(EfunUIHelper.generateViewId());
            containerLayout2.setOrientation(LinearLayout.HORIZONTAL);

            RelativeLayout.LayoutParams containerLayout2Param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            containerLayout2Param.topMargin = (int) (mTextSize * 0.8);
            containerLayout2Param.addRule(RelativeLayout.BELOW, containerLayout1.getId());
            childContainer.addView(containerLayout2, containerLayout2Param);

            containerLayout2.addView(etPassword, etParam);
            containerLayout2.addView(btnRegister, btnParam);
            if (sign == Constants.WidgetSign.PHONE_LOGIN) {
                newAgreementLayout();
                RelativeLayout.LayoutParams agreementLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                agreementLayoutParam.setMargins((int) (mTextSize * 2f), (int) (mTextSize * 0.5), (int) (mTextSize * 2f), 0);
                agreementLayoutParam.addRule(RelativeLayout.BELOW, containerLayout2.getId());
                // Lines the agreement row's right edge up with the second row's right edge, under
                // the register button side, minus the right margin.
                agreementLayoutParam.addRule(RelativeLayout.ALIGN_RIGHT, containerLayout2.getId());
                childContainer.addView(agreementLayout, agreementLayoutParam);
            }
        }
    }

    /**
     * 初始化输入验证码的EditText
     */
    private void newVercodeEditText() {
        if (sign == Constants.WidgetSign.PHONE_LOGIN) {
            etVercode = new BaseEditText(mContext, Constants.WidgetSign.PHONE_LOGIN_SHORT);
        } else {
            // Outside PHONE_LOGIN the code input takes the help-center style rather than the
            // phone-login one.
            etVercode = new BaseEditText(mContext, Constants.WidgetSign.HELP_CENTER_SHORT);
        }
        etVercode.getEditText().setHint(getString("hint_vercode"));
    }

    /**
     * 初始化获取验证码的Button
     */
    private void newVercodeBtn() {
        btnVercode = new BaseButton(mContext, false, true);
        btnVercode.setTextColorSign(sign);
        String msg = getString("btn_get_vercode");
        btnVercode.getTv().setText(msg);
    }

    /**
     * 初始化输入密码的EditText
     */
    private void newPasswordEditText() {
        if (sign == Constants.WidgetSign.PHONE_LOGIN) {
            etPassword = new BasePasswordEditText(mContext, Constants.WidgetSign.PHONE_LOGIN_SHORT);
        } else {
            etPassword = new BasePasswordEditText(mContext, Constants.WidgetSign.HELP_CENTER_SHORT);
        }
        etPassword.getEt().setHint(getString("hint_password"));
    }

    /**
     * 初始化注册的那个Button
     */
    private void newRegisterBtn() {
        btnRegister = new BaseButton(mContext, false, true);
        btnRegister.setTextColorSign(sign);
        // The same button reads as register or as upgrade depending on sign; no click listener is
        // set in this class.
        if (sign == Constants.WidgetSign.PHONE_LOGIN) {
            btnRegister.getTv().setText(getString("btn_register"));
        } else {
            btnRegister.getTv().setText(getString("btn_upgrade"));
        }
    }

    /**
     * 初始化同意用户协议的view
     */
    private void newAgreementLayout() {
        agreementLayout = new LinearLayout(mContext);
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);
        // The icon is a square whose side equals the agreement text size, 0.7 of mTextSize; for
        // example mTextSize 40 gives 28 px.
        int textSize = (int) (mTextSize * 0.7);
        ivAgree = new ImageView(mContext);
        ivAgree.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_phone_agreement"));
        // The icon starts unselected only when getUserAgreement returns 2; any other value starts
        // it selected.
        if (ProxyManager.getInstance().getUserAgreement() == 2) {
            ivAgree.setSelected(false);
        } else {
            ivAgree.setSelected(true);
        }
        LinearLayout.LayoutParams ivAgreeParam = new LinearLayout.LayoutParams(textSize, textSize);
        agreementLayout.addView(ivAgree, ivAgreeParam);
        tvAgreement = new TextView(mContext);
        tvAgreement.setText(getString("agreement_entrance"));
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvAgreement.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_member_phone_number")));
        agreementLayout.addView(tvAgreement);
    }

    private void showMemberPhoneNumber() {
        // PHONE_LOGIN shows a label plus the phone number; any other sign shows a single guest
        // line built from uid.
        if (sign == Constants.WidgetSign.PHONE_LOGIN) {
            LinearLayout containerLayout = new LinearLayout(mContext);
            // Portrait stacks the label over the number, landscape puts them on one line, both
            // centered horizontally.
            if (isPortrait) {
                containerLayout.setOrientation(LinearLayout.VERTICAL);
            } else {
                containerLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
            containerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams containerLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            centerContainer.addView(containerLayout, containerLayoutParam);

            TextView tvMember = new TextView(mContext);
            tvMember.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
            tvMember.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_member_phone_number")));
            tvMember.setText(getString("register_phone_number"));
            containerLayout.addView(tvMember);

            tvPhoneNumber = new TextView(mContext);
            tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
            tvPhoneNumber.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_member_phone_number")));
            // Only the fixed text shown is set here; other text goes through getTvPhoneNumber.
            tvPhoneNumber.setText("+xxx xxxxxx");
            containerLayout.addView(tvPhoneNumber);
        } else {
            TextView tvDesc = new TextView(mContext);
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
            tvDesc.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,
                    "ui_text_help_center")));
            String msg = getString("guest");
            // uid fills the placeholder of the guest format string.
            msg = String.format(msg, uid);
            tvDesc.setText(msg);

            LinearLayout.LayoutParams tvDescParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // In this branch tvPhoneNumber is never assigned, so getTvPhoneNumber returns null.
            tvDescParam.topMargin = (int) mTextSize;
            centerContainer.addView(tvDesc, tvDescParam);
        }
    }

    public TextView getTvPhoneNumber() {
        return tvPhoneNumber;
    }

    public EditText getEtVercode() {
        return etVercode.getEditText();
    }

    public BaseButton getBtnVercode() {
        return btnVercode;
    }

    public EditText getEtPassword() {
        return etPassword.getEt();
    }

    public BaseButton getBtnRegister() {
        return btnRegister;
    }

    /**
     * Null unless sign is PHONE_LOGIN, since only that case builds the agreement row;
     * getTvAgreement follows the same rule.
     */
    public ImageView getIvAgree() {
        return ivAgree;
    }

    public TextView getTvAgreement() {
        return tvAgreement;
    }

    /**
     * Null until getBottomBtnList runs, and each call to it replaces the button.
     */
    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> btnList = new ArrayList<BaseButton>();
        btnProblem = new BaseButton(mContext, false, false);
        btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_question_mark"));
        btnProblem.getTv().setText(getString("btn_problems"));
        btnList.add(btnProblem);
        return btnList;
    }

}
