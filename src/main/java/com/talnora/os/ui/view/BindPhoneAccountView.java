/*
 * Builds a phone-account upgrade form: a guest notice, a verification-code field, a code request
 * button, a password field and an upgrade button. initView first adds the notice, then creates the
 * four controls through small factory methods, and only then places them, as one vertical column
 * in portrait or as two horizontal rows inside a RelativeLayout in landscape. All sizes derive
 * from screen-width fractions, and the password field and upgrade button reuse the code field's
 * and code button's sizes. The bottom bar receives one help-center button.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

import java.util.ArrayList;
import java.util.List;

public class BindPhoneAccountView extends BaseRelativeLayout {

	private BaseEditText etVercode;
	private BaseButton btnVercode;
	private BaseButton btnUpgrade;
	private BasePasswordEditText etPassword;

	public BindPhoneAccountView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// Runs before any control is created or placed, so the notice row is the first child of
		// centerContainer in both orientations.
		showGuestInfo();
		int etWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_VERCODE[index]);
		int etHeight = (int) (etWidth * Constants.ViewSize.EDITTEXT_VERCODE[index + 2]);
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_VERCODE[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_VERCODE[index + 2]);
		// The four factories only construct, label and store the controls and add nothing to the
		// layout, so the branch below alone decides order and position.
		newVercodeEditText();
		newVercodeBtn();
		newPasswordEditText();
		newUpgradeBtn();
		if (isPortrait) {
			LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(etWidth, etHeight);
			etParam.topMargin = (int) (mTextSize * 0.8);
			centerContainer.addView(etVercode, etParam);
			LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
			btnParam.topMargin = (int) (mTextSize * 0.8);
			centerContainer.addView(btnVercode, btnParam);
			// The password field and upgrade button reuse etParam and btnParam, so the four rows
			// share two size objects and the same top margin.
			centerContainer.addView(etPassword, etParam);
			centerContainer.addView(btnUpgrade, btnParam);
		} else {
			// Landscape nests a RelativeLayout, wrap-content wide and matching the parent's
			// height, to hold the two rows one under the other.
			RelativeLayout childContainer = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams childContainerParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			centerContainer.addView(childContainer, childContainerParam);

			LinearLayout containerLayout1 = new LinearLayout(mContext);
			containerLayout1.setOrientation(LinearLayout.HORIZONTAL);
			// A generated id is needed because the second row's BELOW rule refers to this row by
			// its id; without one the rule has no anchor.
			containerLayout1.setId(EfunUIHelper.generateViewId());
			RelativeLayout.LayoutParams containerLayout1Param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			containerLayout1Param.topMargin = (int) (mTextSize * 0.8);
			childContainer.addView(containerLayout1, containerLayout1Param);

			LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(etWidth, etHeight);
			containerLayout1.addView(etVercode, etParam);
			LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
			// Within each landscape row the field and button share etParam and btnParam and have
			// no side margin, so they sit flush next to each other.
			containerLayout1.addView(btnVercode, btnParam);

			LinearLayout containerLayout2 = new LinearLayout(mContext);
			containerLayout2.setId(EfunUIHelper.generateViewId());
			containerLayout2.setOrientation(LinearLayout.HORIZONTAL);
			RelativeLayout.LayoutParams containerLayout2Param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			containerLayout2Param.topMargin = (int) (mTextSize * 0.8);
			// Places the second row under the first, with its own top margin of 0.8 text size.
			containerLayout2Param.addRule(RelativeLayout.BELOW, containerLayout1.getId());
			childContainer.addView(containerLayout2, containerLayout2Param);

			containerLayout2.addView(etPassword, etParam);
			containerLayout2.addView(btnUpgrade, btnParam);
		}
	}

	private void newVercodeEditText() {
		etVercode = new BaseEditText(mContext, Constants.WidgetSign.HELP_CENTER_SHORT);
		etVercode.getEditText().setHint(getString("hint_vercode"));
	}

	private void newVercodeBtn() {
		btnVercode = new BaseButton(mContext, false, true);
		btnVercode.setTextColorSign(Constants.WidgetSign.HELP_CENTER);
		String msg = getString("btn_vercode");
		// The label resource is formatted with the integer 60.
		msg = String.format(msg, Integer.valueOf(60));
		btnVercode.getTv().setText(msg);
	}

	private void newPasswordEditText() {
		etPassword = new BasePasswordEditText(mContext, Constants.WidgetSign.HELP_CENTER_SHORT);
		etPassword.getEt().setHint(getString("hint_password"));
	}

	private void newUpgradeBtn() {
		btnUpgrade = new BaseButton(mContext, false, true);
		btnUpgrade.setTextColorSign(Constants.WidgetSign.HELP_CENTER);
		btnUpgrade.getTv().setText(getString("btn_upgrade"));
	}

	private void showGuestInfo() {
		// The notice gets its own horizontal row with centered gravity instead of being added
		// straight to centerContainer.
		LinearLayout containerLayout = new LinearLayout(mContext);
		containerLayout.setOrientation(LinearLayout.HORIZONTAL);
		containerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams containerLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerContainer.addView(containerLayout, containerLayoutParam);

		TextView tvPhoneNumber = new TextView(mContext);
		tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		tvPhoneNumber.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		String msg = getString("guest");
		// The guest string is formatted with a fixed literal, and this TextView is local, kept in
		// no field.
		msg = String.format(msg, "+xxx xxxxxx");
		tvPhoneNumber.setText(msg);
		containerLayout.addView(tvPhoneNumber);
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> btnList = new ArrayList<BaseButton>();
		BaseButton btn = new BaseButton(mContext, true, false);
		// A new list and a new button are created on each call.
		btn.getTv().setText(getString("user_help_center"));
		btnList.add(btn);
		return btnList;
	}

}
