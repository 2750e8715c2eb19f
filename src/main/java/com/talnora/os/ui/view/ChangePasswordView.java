/*
 * Lays out a password-change form: an account notice, old and new password fields and a confirm
 * button, stacked in the inherited centerContainer, plus one help-center button for the bottom
 * bar. The field width follows the password-retrieval ViewSize entry and the button the
 * problem-button entry, each a fraction of screen width with a height ratio read at index + 2. The
 * getters return the inner EditText views, the button and the notice label, and they depend on
 * initView having run first.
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
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class ChangePasswordView extends BaseRelativeLayout {

	private BasePasswordEditText etOldPassword;
	private BasePasswordEditText etNewPassword;
	private BaseButton btnConfirm;
	private TextView tvAccount;

	public ChangePasswordView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		int etWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int etHeight = (int) (etWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		// The fields are created by orientation before showAccountInfo but added after it, so the
		// account notice ends up on top.
		if (isPortrait) {
			etOldPassword = new BasePasswordEditText(mContext, Constants.WidgetSign.HELP_CENTER_SHORT);
			etNewPassword = new BasePasswordEditText(mContext, Constants.WidgetSign.HELP_CENTER_SHORT);
		} else {
			etOldPassword = new BasePasswordEditText(mContext, Constants.WidgetSign.HELP_CENTER_LONG);
			etNewPassword = new BasePasswordEditText(mContext, Constants.WidgetSign.HELP_CENTER_LONG);
		}
		showAccountInfo();
		etOldPassword.getEt().setHint(getString("old_password"));
		// One LayoutParams object serves both password fields, giving them the same size and a top
		// margin of 0.8 text size.
		LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(etWidth, etHeight);
		etParam.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(etOldPassword, etParam);

		etNewPassword.getEt().setHint(getString("new_password"));
		// Added right after the old-password field, so the new one appears below it.
		centerContainer.addView(etNewPassword, etParam);

		btnConfirm = new BaseButton(mContext, false, true);
		btnConfirm.setTextColorSign(Constants.WidgetSign.HELP_CENTER);
		btnConfirm.getTv().setText(getString("btn_ok"));
		LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnParam.topMargin = (int) (mTextSize * 0.8);
		// Added last, so the confirm button sits under both fields.
		centerContainer.addView(btnConfirm, btnParam);
	}

	private void showAccountInfo() {
		tvAccount = new TextView(mContext);
		tvAccount.setGravity(Gravity.CENTER);
		tvAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		tvAccount.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		String msg = getString("member_name_detail");
		// The resource is formatted with a fixed literal; getTvAccount lets callers replace the
		// text.
		msg = String.format(msg, "xxxxxx");
		tvAccount.setText(msg);
		LinearLayout.LayoutParams tvParam;
		// Both branches use wrap-content size and differ only in top margin, five text sizes in
		// portrait against one in landscape, for example 100 px versus 20 px at a 20 px text size.
		if (isPortrait) {
			tvParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tvParam.topMargin = (int) (mTextSize * 5.0f);
		} else {
			tvParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tvParam.topMargin = (int) (mTextSize * 1);
		}
		centerContainer.addView(tvAccount, tvParam);

	}

	public EditText getEtOldPassword() {
		return etOldPassword.getEt();
	}

	public EditText getEtNewPassword() {
		return etNewPassword.getEt();
	}

	public BaseButton getBtnConfirm() {
		return btnConfirm;
	}
	
	public TextView getTvAccount(){
		return tvAccount;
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
