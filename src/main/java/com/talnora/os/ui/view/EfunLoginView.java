/*
 * Lays out a login form in the base layout's centre container: an account field, a password field
 * and a main button, with the bottom-row buttons supplied by getBottomBtnList. The sign passed to
 * the constructor chooses between the account-login variant and the help-center variant. It
 * changes the field styles, the main button's label and colour, and which bottom buttons exist.
 * Field and button sizes come from the screen width and the Constants ratios chosen by index.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class EfunLoginView extends BaseRelativeLayout {
	private BaseEditText etAccount;
	private BasePasswordEditText etPassword;
	private BaseButton btnLogin;
	private BaseButton btnPassword;
	private BaseButton btnMember;
	private BaseButton btnProblem;

	public EfunLoginView(Context c, int sign) {
		super(c, sign);
	}

	@Override
	public void initView() {
		// Both fields share one size. The width is a fraction of the screen width from the entry
		// at index, and the height is that width times the ratio at index + 2.
		int etWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int etHeight = (int) (etWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);

		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

		// The orientations differ in field style and top margin: portrait pushes the account field
		// down six text sizes, landscape only half a text size.
		if (isPortrait) {
			if (sign == Constants.WidgetSign.EFUN_LOGIN) {
				// Portrait account login uses the SHORT field style and landscape uses the LONG
				// one. The help-center variant uses HELP_CENTER_SHORT in both orientations.
				etAccount = new BaseEditText(mContext, Constants.WidgetSign.EFUN_LOGIN_SHORT);
				etPassword = new BasePasswordEditText(mContext, Constants.WidgetSign.EFUN_LOGIN_SHORT);
			} else {
				etAccount = new BaseEditText(mContext, Constants.WidgetSign.HELP_CENTER_SHORT);
				etPassword = new BasePasswordEditText(mContext, Constants.WidgetSign.HELP_CENTER_SHORT);
			}
			LinearLayout.LayoutParams etAccountParam = new LinearLayout.LayoutParams(
					etWidth, etHeight);
			etAccountParam.topMargin = (int) (mTextSize * 6);
			etAccount.getEditText().setHint(getString("hint_enter_member_name"));
			centerContainer.addView(etAccount, etAccountParam);
		} else {
			if (sign == Constants.WidgetSign.EFUN_LOGIN) {
				etAccount = new BaseEditText(mContext, Constants.WidgetSign.EFUN_LOGIN_LONG);
				etPassword = new BasePasswordEditText(mContext, Constants.WidgetSign.EFUN_LOGIN_LONG);
			} else {
				etAccount = new BaseEditText(mContext, Constants.WidgetSign.HELP_CENTER_SHORT);
				etPassword = new BasePasswordEditText(mContext, Constants.WidgetSign.HELP_CENTER_SHORT);
			}
			LinearLayout.LayoutParams etAccountParam = new LinearLayout.LayoutParams(
					etWidth, etHeight);
			etAccountParam.topMargin = (int) (mTextSize * 0.5);
			etAccount.getEditText().setHint(getString("hint_enter_member_name"));
			centerContainer.addView(etAccount, etAccountParam);
		}

		// The password field is added after the account field, so it follows it in the centre
		// container with the same size and a half-text-size gap.
		LinearLayout.LayoutParams etPasswordParam = new LinearLayout.LayoutParams(etWidth, etHeight);
		etPasswordParam.topMargin = (int) (mTextSize * 0.5);
		etPassword.getEt().setHint(getString("hint_password"));
		centerContainer.addView(etPassword, etPasswordParam);

		btnLogin = new BaseButton(mContext, false, true);
		btnLogin.setTextAndbackground(true);
		// Only EFUN_LOGIN gets the login label. Any other sign is treated as help center and gets
		// the next label and help-center colour.
		if (sign == Constants.WidgetSign.EFUN_LOGIN) {
			btnLogin.setTextColorSign(Constants.WidgetSign.EFUN_LOGIN);
			btnLogin.getTv().setText(getString("btn_login"));
		} else {
			btnLogin.setTextColorSign(Constants.WidgetSign.HELP_CENTER);
			btnLogin.getTv().setText(getString("btn_next"));
		}
		LinearLayout.LayoutParams btnLoginParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnLoginParam.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(btnLogin, btnLoginParam);
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> btnList = new ArrayList<BaseButton>();
		// For EFUN_LOGIN the list holds three buttons in this order: problems, become member,
		// password retrieval. Any other sign returns a single help-center button.
		if (sign == Constants.WidgetSign.EFUN_LOGIN) {
			// These three fields are set only here. Their getters return null until
			// getBottomBtnList has run with sign EFUN_LOGIN, and they stay null for any other
			// sign.
			btnProblem = new BaseButton(mContext, false, false);
			btnProblem
					.getIv()
					.setImageResource(
							EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_question_mark"));
			btnProblem.getTv().setText(getString("btn_problems"));
			btnList.add(btnProblem);

			btnMember = new BaseButton(mContext, false, true);
			btnMember.setTextColorSign(Constants.WidgetSign.EFUN_LOGIN);
			btnMember.getTv().setText(getString("btn_become_memeber"));
			btnList.add(btnMember);

			btnPassword = new BaseButton(mContext, false, false);
			btnPassword.setTextColorSign(Constants.WidgetSign.EFUN_LOGIN);
			btnPassword.getIv().setImageResource(
					EfunResourceUtil.findDrawableIdByName(mContext,
							"efun_ui_efun_password_retrieval_key"));
			btnPassword.getTv().setText(getString("btn_password_retrieval"));
			btnList.add(btnPassword);
		} else {
			BaseButton btn = new BaseButton(mContext, true, false);
			btn.getTv().setText(getString("user_help_center"));
			btnList.add(btn);
		}

		return btnList;
	}

	/**
	 * Unwraps the inner EditText so callers read the typed account directly.
	 */
	public EditText getEtAccount() {
		return etAccount.getEditText();
	}

	public EditText getEtPassword() {
		return etPassword.getEt();
	}

	public BaseButton getBtnLogin() {
		return btnLogin;
	}

	public BaseButton getBtnPassword() {
		return btnPassword;
	}

	public BaseButton getBtnMember() {
		return btnMember;
	}

	public BaseButton getBtnProblem() {
		return btnProblem;
	}

}
