/*
 * Shows two large buttons side by side for choosing between a phone route and an account route of
 * binding. The sign given to the constructor picks their labels: UPGRADE selects the upgrade texts
 * and any other value the member texts. getBindMethodBtn gives both buttons the same text styling,
 * each then gets its own background, and the getters expose them so callers can handle clicks
 * after initView.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.ui.view.base.ZoomTextView;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class ChooseBindMethodView extends BaseRelativeLayout {


	private TextView btnEfun;
	private TextView btnPhone;
	/**
	 * Values a caller passes as sign; this view compares sign only with UPGRADE.
	 */
	public static final int UPGRADE = 1;
	public static final int CHANGE_PWD = 2;
	public static final int BIND_EMAIL = 3;

	public ChooseBindMethodView(Context context, int sign) {
		super(context, sign);
	}

	@Override
	public void initView() {
		// Both buttons get the same width from the CIRCLE_BUTTON fraction and a height from its
		// ratio at index + 2.
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.CIRCLE_BUTTON[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.CIRCLE_BUTTON[index + 2]);
		LinearLayout btnLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams btnLayoutParam;
		if (isPortrait) {
			btnLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// The row is pushed down seven text sizes in portrait and one in landscape.
			btnLayoutParam.topMargin = (int) (mTextSize * 7.0f);
		} else {
			btnLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			btnLayoutParam.topMargin = (int) (mTextSize * 1);
		}
		centerContainer.addView(btnLayout, btnLayoutParam);

		// btnPhone is added first, so in the row's default horizontal orientation it sits to the
		// left of btnEfun.
		btnPhone = getBindMethodBtn();
		btnPhone.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_phone_bind_bg"));
		if (sign == UPGRADE) {
			btnPhone.setText(getString("phone_upgrade"));
		} else {
			btnPhone.setText(getString("phone_member"));
		}
		LinearLayout.LayoutParams btnPhoneParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnPhoneParam.gravity = Gravity.CENTER_VERTICAL;
		btnLayout.addView(btnPhone, btnPhoneParam);

		btnEfun = getBindMethodBtn();
		btnEfun.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_efun_bind_bg"));
		if (sign == UPGRADE) {
			btnEfun.setText(getString("efun_upgrade"));
		} else {
			btnEfun.setText(getString("efun_member"));
		}
		LinearLayout.LayoutParams btnEfunParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		// The gap between the two buttons is one text size in portrait and two in landscape.
		if (isPortrait) {
			btnEfunParam.leftMargin = (int) mTextSize;
		} else {
			btnEfunParam.leftMargin = (int) (mTextSize * 2.0f);
		}
		btnEfunParam.gravity = Gravity.CENTER_VERTICAL;
		btnLayout.addView(btnEfun, btnEfunParam);
	}

	public TextView getBindMethodBtn() {
		TextView btn = new ZoomTextView(mContext);
		// Padding of 1.4 text sizes on every side is applied only when language equals "zh_ch"
		// ignoring case; a 20 px text size gives 28 px padding. Other languages keep the default
		// padding.
		if (language.equalsIgnoreCase("zh_ch")) {
			btn.setPadding((int) (mTextSize * 1.4), (int) (mTextSize * 1.4), (int) (mTextSize * 1.4), (int) (mTextSize * 1.4));
		}
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		btn.setGravity(Gravity.CENTER);
		btn.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_upgrade_member_color")));

		return btn;
	}
	
	public TextView getBtnEfun(){
		return btnEfun;
	}
	
	public TextView getBtnPhone(){
		return btnPhone;
	}
	
	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> btnList = new ArrayList<BaseButton>();
		BaseButton btn = new BaseButton(mContext, true, false);
		btn.getTv().setText(getString("user_help_center"));
		btnList.add(btn);
		return btnList;
	}

}
