/*
 * Builds a form with a guest notice, a member-name field, a password field and a confirm button,
 * stacked top to bottom in the inherited centerContainer, and offers one help-center button for
 * the bottom bar. initView sizes the fields and the button as fractions of the screen width, picks
 * the long or short widget style by orientation, and adds the views in a fixed order. The getters
 * reach into the created widgets, so they work only after initView has run; before that,
 * getEtAccount and getEtPassword would throw on the null holder.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class BindEfunAccountView extends BaseRelativeLayout {

	private BaseEditText etAccount;
	private BasePasswordEditText etPassword;
	private BaseButton btnConfirm;
	private TextView tvDesc;

	public BindEfunAccountView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// Each ViewSize array is read at index for a fraction of mScreenWidth and at index + 2 for
		// a height-to-width ratio; for example, a 1080 px screen with 0.8 and 0.15 gives 864 by
		// 129 px after int truncation.
		int etWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int etHeight = (int) (etWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		if (isPortrait) {
			etAccount = new BaseEditText(mContext, Constants.WidgetSign.HELP_CENTER_SHORT);
			etPassword = new BasePasswordEditText(mContext, Constants.WidgetSign.HELP_CENTER_SHORT);
		} else {
			etAccount = new BaseEditText(mContext, Constants.WidgetSign.HELP_CENTER_LONG);
			etPassword = new BasePasswordEditText(mContext, Constants.WidgetSign.HELP_CENTER_LONG);
		}
		// Runs after the fields are created but before any is added, so the guest notice becomes
		// the first child of centerContainer and sits above them.
		showGuestInfo();
		etAccount.getEditText().setHint(getString("hint_enter_member_name"));
		LinearLayout.LayoutParams etAccountParam = new LinearLayout.LayoutParams(etWidth, etHeight);
		etAccountParam.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(etAccount, etAccountParam);

		etPassword.getEt().setHint(getString("hint_password"));
		// Reuses the account field's LayoutParams, so both fields share one size and top margin;
		// changing that object later alters both.
		centerContainer.addView(etPassword, etAccountParam);

		btnConfirm = new BaseButton(mContext, false, true);
		btnConfirm.getTv().setText(getString("btn_upgrade"));
		btnConfirm.setTextColorSign(Constants.WidgetSign.HELP_CENTER);
		LinearLayout.LayoutParams btnConfirmParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnConfirmParam.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(btnConfirm, btnConfirmParam);
	}

	private void showGuestInfo() {
		LinearLayout.LayoutParams guestLabelParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvDesc = new TextView(mContext);
		tvDesc.setGravity(Gravity.CENTER);
		// The size is set in raw pixels at 0.8 of mTextSize, the same factor used for the margins
		// in this view.
		tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		tvDesc.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		String msg = getString("guest");
		// The guest resource is formatted with a fixed literal; callers reach the label through
		// getTvDesc to set other text.
		msg = String.format(msg, "+xxx xxxxxx");
		tvDesc.setText(msg);
		if(isPortrait) {
			// Only portrait gets a top margin of five text sizes; in landscape the notice sits at
			// the top of the container with no margin.
			guestLabelParam.topMargin = (int) (mTextSize * 5.0f);
		}
		centerContainer.addView(tvDesc, guestLabelParam);
	}

	public EditText getEtAccount() {
		return etAccount.getEditText();
	}

	public EditText getEtPassword() {
		return etPassword.getEt();
	}

	public BaseButton getBtnConfirm() {
		return btnConfirm;
	}

	public TextView getTvDesc(){
		return tvDesc;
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
