/*
 * Builds the password-reset screen on the inherited center container: a description line, a
 * verification-code input, a button to request the code, a new-password input and a confirm
 * button, plus a problems button for the bottom bar. initView first adds the description, then
 * creates the four controls through the new* helpers and places them stacked in portrait or as two
 * horizontal rows in landscape. The inherited sign picks the widget styles and colors of the
 * description, inputs and buttons. Callers reach the controls through the getters once initView
 * has run, and the problems button exists only after getBottomBtnList has been called.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.EditText;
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

/**
 * 获取验证码的view
 */
public class PasswordRetrievalView extends BaseRelativeLayout {
	// 获取验证码的描述
	private TextView tvDesc;
	// 输入验证码EditText
	private BaseEditText etVercode;
	// 获得验证码的那个Button
	private BaseButton btnVercode;
	/**
	 * Input for the new password, built by newPasswordEditText; getEtPassword returns its inner
	 * EditText rather than this wrapper.
	 */
	private BasePasswordEditText etPassword;
	// 点击之后的那个Button
	private BaseButton btnCommit;
	// 常见问题
	private BaseButton btnProblem;

	/**
	 * The sign handed to the base constructor is read later by all four new* helpers and by
	 * showReceiveVercodeMethod to choose styles and colors.
	 */
	public PasswordRetrievalView(Context context, int sign) {
		super(context, sign);
	}

	@Override
	public void initView() {
		// The description goes into centerContainer before any input, so it sits above them in
		// both orientations.
		showReceiveVercodeMethod();

		// 输入验证码输入框的大小
		int etWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_VERCODE[index]);
		// Each size pair reads two entries of a ViewSize array: entry index scales the screen
		// width and entry index + 2 is a height-to-width ratio. For example a width of 1080 with a
		// factor of 0.5 gives 540, and a ratio of 0.2 then gives a height of 108; the int casts
		// truncate toward zero.
		int etHeight = (int) (etWidth * Constants.ViewSize.EDITTEXT_VERCODE[index + 2]);
		// 获得验证码的vercode
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_VERCODE[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_VERCODE[index + 2]);
		// All four controls must exist before either layout branch runs, since both branches add
		// the same fields.
		newVercodeEditText();
		newVercodeBtn();
		newPasswordEditText();
		newCommitBtn();
		if (isPortrait) {
			// In portrait every control goes straight into centerContainer, one under another,
			// each with a top margin of 0.8 times mTextSize.
			LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(etWidth, etHeight);
			etParam.topMargin = (int) (mTextSize * 0.8);
			centerContainer.addView(etVercode, etParam);

			LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
			btnParam.topMargin = (int) (mTextSize * 0.8);
			centerContainer.addView(btnVercode, btnParam);
			// The password box and commit button reuse the LayoutParams objects of the code box
			// and code button, so each pair shares one size and top margin; changing etParam or
			// btnParam affects both views.
			centerContainer.addView(etPassword, etParam);
			centerContainer.addView(btnCommit, btnParam);
		} else {
			// In landscape a wrapper RelativeLayout holds two horizontal rows: the code input with
			// its button, then the password input with the commit button.
			RelativeLayout childContainer = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams childContainerParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT);
			centerContainer.addView(childContainer, childContainerParam);

			LinearLayout containerLayout1 = new LinearLayout(mContext);
			containerLayout1.setOrientation(LinearLayout.HORIZONTAL);
			// The generated id lets the second row's BELOW rule point at this row; without an id
			// that rule has no anchor.
			containerLayout1.setId(EfunUIHelper.generateViewId());

			RelativeLayout.LayoutParams containerLayout1Param = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			containerLayout1Param.topMargin = (int) (mTextSize * 0.8);
			childContainer.addView(containerLayout1, containerLayout1Param);

			// Unlike portrait, these params carry no top margin; vertical spacing comes from the
			// row params instead.
			LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(etWidth, etHeight);
			containerLayout1.addView(etVercode, etParam);

			LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
			containerLayout1.addView(btnVercode, btnParam);

			LinearLayout containerLayout2 = new LinearLayout(mContext);
			containerLayout2.setId(EfunUIHelper.generateViewId());
			containerLayout2.setOrientation(LinearLayout.HORIZONTAL);

			RelativeLayout.LayoutParams containerLayout2Param = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			containerLayout2Param.topMargin = (int) (mTextSize * 0.8);
			containerLayout2Param.addRule(RelativeLayout.BELOW, containerLayout1.getId());
			childContainer.addView(containerLayout2, containerLayout2Param);

			containerLayout2.addView(etPassword, etParam);
			containerLayout2.addView(btnCommit, btnParam);
		}
	}

	/**
	 * 初始化输入验证码的EditText
	 */
	private void newVercodeEditText() {
		// Style 3 is used when sign is 1, otherwise style 6; the password box follows the same
		// rule so both inputs match.
		if (sign == Constants.WidgetSign.PHONE_LOGIN) {
			etVercode = new BaseEditText(mContext, Constants.WidgetSign.PHONE_LOGIN_SHORT);
		} else {
			etVercode = new BaseEditText(mContext, Constants.WidgetSign.EFUN_LOGIN_SHORT);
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
	 *
	 * 初始化输入密码的EditText
	 */
	private void newPasswordEditText() {
		if (sign == Constants.WidgetSign.PHONE_LOGIN) {
			etPassword = new BasePasswordEditText(mContext, Constants.WidgetSign.PHONE_LOGIN_SHORT);
		} else {
			etPassword = new BasePasswordEditText(mContext, Constants.WidgetSign.EFUN_LOGIN_SHORT);
		}
		etPassword.getEt().setHint(getString("hint_new_password"));
	}

	/**
	 *
	 * 初始化点击之后的那个按钮
	 */
	private void newCommitBtn() {
		btnCommit = new BaseButton(mContext, false, true);
		btnCommit.setTextColorSign(sign);
		btnCommit.getTv().setText(getString("btn_ok"));
	}

	/**
	 *
	 * 显示通过什么方式接收验证码
	 */
	private void showReceiveVercodeMethod() {
		tvDesc = new TextView(mContext);
		// Text size is in raw pixels at 0.8 of mTextSize, and the color resource name depends on
		// sign.
		tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		if (sign == Constants.WidgetSign.PHONE_LOGIN) {
			tvDesc.setTextColor(getResources()
					.getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_phone_login")));
		} else {
			tvDesc.setTextColor(getResources()
					.getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_efun_login")));
		}
		String msg = getString("phone_receive_vercode");
		// Only the fixed text "xxxxxx" is formatted in here; other text can be set on the view
		// returned by getTvDesc.
		msg = String.format(msg, "xxxxxx");

		tvDesc.setText(msg);

		LinearLayout.LayoutParams tvDescParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The top margin applies only in portrait, while the side margins of 1.7 times mTextSize
		// apply in both orientations.
		if (isPortrait) {
			tvDescParam.topMargin = (int) mTextSize;
		}
		tvDescParam.leftMargin = (int) (mTextSize * 1.7);
		tvDescParam.rightMargin = (int) (mTextSize * 1.7);
		centerContainer.addView(tvDesc, tvDescParam);
	}

	public TextView getTvDesc() {
		return tvDesc;
	}

	/**
	 * Only swaps the field: the TextView already added to centerContainer stays in the layout, and
	 * getTvDesc then returns the new one.
	 */
	public void setTvDesc(TextView tvDesc) {
		this.tvDesc = tvDesc;
	}

	public BaseButton getBtnCommit() {
		return btnCommit;
	}

	public void setBtnCommit(BaseButton btnCommit) {
		this.btnCommit = btnCommit;
	}

	/**
	 * Returns the inner EditText of the wrapper, so it needs initView to have run or etVercode is
	 * still null.
	 */
	public EditText getEtVercode() {
		return etVercode.getEditText();
	}

	public BaseButton getBtnVercode() {
		return btnVercode;
	}

	public EditText getEtPassword() {
		return etPassword.getEt();
	}

	/**
	 * Null until getBottomBtnList has created the button.
	 */
	public BaseButton getBtnProblem() {
		return btnProblem;
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> btnList = new ArrayList<BaseButton>();
		// Each call builds a new button and overwrites btnProblem, so getBtnProblem returns the
		// one from the latest call.
		btnProblem = new BaseButton(mContext, false, false);
		btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_question_mark"));
		btnProblem.getTv().setText(getString("btn_problems"));
		btnList.add(btnProblem);
		return btnList;
	}

}
