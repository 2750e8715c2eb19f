/*
 * Builds a screen that shows a bind reminder message above a contact button, both added to
 * centerContainer, with sizes derived from the inherited screen width and text size. initView adds
 * the text first and then the button. The getters hand both views to callers, who can replace the
 * formatted text or attach click handling. getBottomBtnList supplies a separate help-center
 * button.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class ShowBindInfoView extends BaseRelativeLayout {
	public ShowBindInfoView(Context context, boolean customizeBackBtn) {
		super(context, customizeBackBtn);
	}

	private TextView tvInfo;
	private BaseButton btnCS;

	@Override
	public void initView() {

		// Width is a fraction of screen width taken from BUTTON_PROBLEM[index], and height is
		// BUTTON_PROBLEM[index + 2] times that width; e.g. 1080 px at 0.4 gives 432, and a 0.25
		// ratio then gives 108.
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

		tvInfo = new TextView(mContext);
		tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(float) (mTextSize * 0.8));
		tvInfo.setTextColor(getResources().getColor(
				EfunResourceUtil.findColorIdByName(mContext,
						"ui_text_help_center")));

		String msg = getString("bind_remind");

		// The bind_remind resource must hold at most two format specifiers, since a format asking
		// for more arguments than supplied throws MissingFormatArgumentException.
		msg = String.format(msg, "xxxxxxx", "xxxxxxx");
		tvInfo.setText(msg);

		LinearLayout.LayoutParams tvInfoParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvInfoParam.topMargin = (int) (mTextSize * 0.5);

		// Landscape gets side margins five times wider than portrait, e.g. 150 px instead of 30 px
		// at a 30 px text size.
		if (isPortrait) {
			tvInfoParam.leftMargin = (int) mTextSize;
			tvInfoParam.rightMargin = (int) mTextSize;
		} else {
			tvInfoParam.leftMargin = (int) (mTextSize * 5);
			tvInfoParam.rightMargin = (int) (mTextSize * 5);
		}

		centerContainer.addView(tvInfo, tvInfoParam);

		btnCS = new BaseButton(mContext, false, true);
		btnCS.setTextColorSign(Constants.WidgetSign.HELP_CENTER);
		btnCS.getTv().setText(getString("btn_contact_cs"));
		LinearLayout.LayoutParams btnCSParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnCSParam.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(btnCS, btnCSParam);
	}

	public TextView getTvInfo() {
		return tvInfo;
	}

	public BaseButton getBtnCS() {
		return btnCS;
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		// Builds a fresh list and button on each call, so repeated calls yield distinct button
		// instances.
		List<BaseButton> btnList = new ArrayList<BaseButton>();
		BaseButton btn = new BaseButton(mContext, true, false);
		btn.getTv().setText(getString("user_help_center"));
		btnList.add(btn);
		return btnList;
	}
}
