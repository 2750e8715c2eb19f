/*
 * Builds a phone login screen in the inherited center container: a country-code spinner and phone
 * number input, a password input and a next button, plus one help-center button for the bottom
 * bar. initView computes sizes, has addCountryCodeAndPhoneNumber add the spinner and number row
 * first, then appends the password box and button beneath it. isPortrait decides both the row's
 * orientation and which of two help-center style constants each widget gets. Callers reach the
 * widgets through the getters after initView.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.ui.view.base.BaseSpinner;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class PhoneLoginView extends BaseRelativeLayout {
	// 手机号码区域
	private BaseSpinner spinner;

	// 输入的手机号码
	private BaseEditText etPhoneNumber;
	// 输入的密码
	private BasePasswordEditText etPassword;
	// 点击之后的那个Button
	private BaseButton btnNext;

	/**
	 * No sign is passed here; styles and the button text color use fixed help-center constants
	 * instead.
	 */
	public PhoneLoginView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// 点击之后的那个按钮
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		// The next button takes its size from BUTTON_PROBLEM, and the password box from
		// BUTTON_PASSWORD_RETRIEVAL.
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

		// Width is the screen width times entry index of the array, height is that width times
		// entry index + 2; for example 1000 px at 0.6 gives 600, and a ratio of 0.15 gives 90.
		int etWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int etHeight = (int) (etWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);

		// Called before the password box is added, so the number row sits above it in
		// centerContainer.
		addCountryCodeAndPhoneNumber();
		if(isPortrait){
		    // The password style is 9 in portrait and 8 in landscape, the reverse of the spinner
		    // styles.
		    etPassword = new BasePasswordEditText(mContext, Constants.WidgetSign.HELP_CENTER_SHORT);
		}else{
            etPassword = new BasePasswordEditText(mContext, Constants.WidgetSign.HELP_CENTER_LONG);
		}
		etPassword.getEt().setHint(getString("hint_password"));
		LinearLayout.LayoutParams etPasswordParam = new LinearLayout.LayoutParams(etWidth,etHeight);
		etPasswordParam.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(etPassword, etPasswordParam);

		btnNext = new BaseButton(mContext, false, true);
		// Text color uses the fixed HELP_CENTER sign rather than an inherited sign.
		btnNext.setTextColorSign(Constants.WidgetSign.HELP_CENTER);
		btnNext.getTv().setText(getString("btn_next"));
		LinearLayout.LayoutParams btnNextParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnNextParam.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(btnNext, btnNextParam);
	}

	// 添加国家代码和手机号码的输入区域
	private void addCountryCodeAndPhoneNumber() {
		// 手机号码区域的大小
		int spinnerWidth = (int) (mScreenWidth * Constants.ViewSize.SPINNER_COUNTRY_CODE[index]);
		int spinnerHeight = (int) (spinnerWidth * Constants.ViewSize.SPINNER_COUNTRY_CODE[index + 2]);
		// 输入手机号码区域的大小
		int etPhoneNumberWidth = (int) (mScreenWidth * Constants.ViewSize.INPUTVIEW_PHONE_NUMNER[index]);
		int etPhoneNumberHeight = (int) (etPhoneNumberWidth * Constants.ViewSize.INPUTVIEW_PHONE_NUMNER[index + 2]);

		LinearLayout codeAndPhoneLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams codeAndPhoneLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 手机号区域
		LinearLayout.LayoutParams etPhoneNumberParam = new LinearLayout.LayoutParams(etPhoneNumberWidth, etPhoneNumberHeight);
		// 选择国家代码的那个spinner
		LinearLayout.LayoutParams spinnerParam = new LinearLayout.LayoutParams(spinnerWidth, spinnerHeight);
		// Portrait stacks the spinner over the number input with a gap of 5 times mTextSize above
		// the row; landscape puts them side by side, separated by a left margin on the number
		// input.
		if (isPortrait) {
			codeAndPhoneLayout.setOrientation(LinearLayout.VERTICAL);
			etPhoneNumberParam.topMargin = (int) (mTextSize * 0.5);
			codeAndPhoneLayoutParam.topMargin = (int) (mTextSize * 5.0f);
			spinner = new BaseSpinner(mContext, Constants.WidgetSign.HELP_CENTER_LONG);
		} else {
			codeAndPhoneLayout.setOrientation(LinearLayout.HORIZONTAL);
			etPhoneNumberParam.leftMargin = (int) (mTextSize * 0.5);
			codeAndPhoneLayoutParam.topMargin = (int) (mTextSize * 0.5);
			spinner = new BaseSpinner(mContext, Constants.WidgetSign.HELP_CENTER_SHORT);
		}
		spinner.getEtCountryCode().setHint(getString("choice_area"));
		codeAndPhoneLayout.addView(spinner, spinnerParam);

		// The number input takes the short style in both orientations, and TYPE_CLASS_PHONE asks
		// for a phone keypad.
		etPhoneNumber = new BaseEditText(mContext, Constants.WidgetSign.HELP_CENTER_SHORT);
		etPhoneNumber.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		etPhoneNumber.getEditText().setHint(getString("hint_phone_number"));
		codeAndPhoneLayout.addView(etPhoneNumber, etPhoneNumberParam);
		centerContainer.addView(codeAndPhoneLayout, codeAndPhoneLayoutParam);
	}

	public BaseSpinner getSpinner() {
		return spinner;
	}

	/**
	 * Returns the inner EditText, so it needs initView to have run or the wrapper is still null.
	 */
	public EditText getEtPhoneNumber() {
		return etPhoneNumber.getEditText();
	}

	public EditText getEtPassword() {
		return etPassword.getEt();
	}

	public BaseButton getBtnNext() {
		return btnNext;
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> btnList = new ArrayList<BaseButton>();
		// The button is not kept in a field, so the returned list is the only way to reach it.
		BaseButton btn = new BaseButton(mContext, true, false);
		btn.getTv().setText(getString("user_help_center"));
		btnList.add(btn);
		return btnList;
	}

}
