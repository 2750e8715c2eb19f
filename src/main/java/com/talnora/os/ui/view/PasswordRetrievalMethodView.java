/*
 * Builds a screen offering two ways to recover a password, by phone or by email, as two equally
 * sized buttons stacked in the inherited centerContainer. The help button is not placed here. It
 * is created in getBottomBtnList and returned for the base layout to place.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BasePasswordRetrivalButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class PasswordRetrievalMethodView extends BaseRelativeLayout {
    //使用手机找回密码
    private BasePasswordRetrivalButton btnPhone;//手机
    //使用邮箱找回密码
    private BasePasswordRetrivalButton btnEmail;//邮箱

    //问题按钮
    private BaseButton btnProblem;

    public PasswordRetrievalMethodView(Context context,int sign) {
        super(context, sign);
    }

    @Override
    public void initView() {
        //手机找回密码方式
        int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
        // Height is the width times the entry two slots further on, and both buttons share this
        // size.
        int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index+2]);

        btnPhone = new BasePasswordRetrivalButton(mContext, true, sign);
        btnPhone.getTv().setText(getString("password_retrieval_by_phone"));
        LinearLayout.LayoutParams btnPhoneParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        btnPhoneParam.topMargin = (int) (mTextSize);
        centerContainer.addView(btnPhone, btnPhoneParam);

        //邮箱找回密码方式
        btnEmail = new BasePasswordRetrivalButton(mContext, false, sign);
        btnEmail.getTv().setText(getString("password_retrieval_by_email"));
        LinearLayout.LayoutParams btnEmailParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        // The gap is truncated twice. For example, mTextSize 25.6 becomes 25, then 20.0, then 20
        // px.
        btnEmailParam.topMargin = (int) ((int) mTextSize * (0.8));
        centerContainer.addView(btnEmail, btnEmailParam);
    }

    public BasePasswordRetrivalButton getBtnPhone() {
        return btnPhone;
    }

    public BasePasswordRetrivalButton getBtnEmail() {
        return btnEmail;
    }

    /**
     * Returns null until getBottomBtnList has run, and afterwards the button from its latest call.
     */
    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> btnList = new ArrayList<>();
        // Each call builds a new button and overwrites the field, so callers that keep an earlier
        // button will not get the one getBtnProblem returns.
        btnProblem = new BaseButton(mContext,false, false);
        btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_question_mark"));
        btnProblem.getTv().setText(getString("btn_problems"));
        btnList.add(btnProblem);
        return btnList;
    }
}
