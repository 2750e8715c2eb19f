/*
 * Builds the phone-password login screen inside the center container supplied by
 * BaseRelativeLayout. initView first adds a row that shows a label and the member phone number. It
 * then adds a password field and a login button, stacked vertically in portrait and placed side by
 * side in landscape. getBottomBtnList separately creates the problem and password-retrieval
 * buttons for the bottom area. Getters hand the created widgets to callers; the problem and
 * password buttons stay null until getBottomBtnList has run.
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

public class EnterPhonePasswordView extends BaseRelativeLayout {

	private BasePasswordEditText etPassword;
	private BaseButton btnLogin;
	private TextView tvPhoneNumber;
	/**
	 * Both this field and btnProblem are assigned only in getBottomBtnList, so their getters
	 * return null before that call.
	 */
	private BaseButton btnPassword;
	private BaseButton btnProblem;

	public EnterPhonePasswordView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// Called before the password field is added, so the phone number row sits above it in
		// centerContainer.
		showMemberPhoneNumber();
		etPassword = newPhonePasswordEditText();
		btnLogin = newLoginButton();

		// Width is a fraction of the screen width and height is a ratio of that width, both read
		// from one array at index and index + 2. For example, a 1080 px screen with 0.7 and 0.15
		// gives 756 by 113 px, because the cast truncates 113.4.
		int etWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_PHONE_PASSWORD[index]);
		int etHeight = (int) (etWidth * Constants.ViewSize.EDITTEXT_PHONE_PASSWORD[index + 2]);
		// The login button takes its size from BUTTON_PROBLEM, the same array HelpCenterView uses
		// for its grid buttons, so changing it resizes both.
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		LinearLayout.LayoutParams etPasswordParam = new LinearLayout.LayoutParams(etWidth, etHeight);
		LinearLayout.LayoutParams btnLoginParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		// In portrait each widget gets its own top margin in the column. In landscape both go into
		// one horizontal row, which carries the single top margin.
		if (isPortrait) {
			etPasswordParam.topMargin = (int) mTextSize;
			centerContainer.addView(etPassword, etPasswordParam);
			btnLoginParam.topMargin = (int) mTextSize;
			centerContainer.addView(btnLogin, btnLoginParam);
		} else {
			LinearLayout etAndBtnContainer = new LinearLayout(mContext);
			etAndBtnContainer.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams etAndBtnContainerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			etAndBtnContainerParam.topMargin = (int) mTextSize;
			centerContainer.addView(etAndBtnContainer, etAndBtnContainerParam);
			etAndBtnContainer.addView(etPassword, etPasswordParam);
			etAndBtnContainer.addView(btnLogin, btnLoginParam);
		}
	}

	/**
	 * 创建登录按钮
	 */
	private BaseButton newLoginButton() {
		BaseButton btn = new BaseButton(mContext, false, true);
		// 设置按钮的文字
		btn.getTv().setText(getString("btn_login"));
		// This is the same sign given to the password-retrieval button in getBottomBtnList.
		btn.setTextColorSign(Constants.WidgetSign.PHONE_LOGIN);
		return btn;
	}

	/**
	 * 创建密码输入框
	 */
	private BasePasswordEditText newPhonePasswordEditText() {
		BasePasswordEditText et = new BasePasswordEditText(mContext, Constants.WidgetSign.PHONE_LOGIN_SHORT);
		et.getEt().setHint(getString("hint_password"));
		return et;
	}

	/**
	 * 显示会员电话号码
	 */
	private void showMemberPhoneNumber() {
		LinearLayout containerLayout = new LinearLayout(mContext);
		// Portrait puts the label above the number; landscape puts them on one line.
		if (isPortrait) {
			containerLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			containerLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		containerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams containerLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		containerLayoutParam.topMargin = (int) mTextSize;
		// Both TextViews below use 0.8 of mTextSize in pixels and the same colour resource. The
		// number view is kept in a field so callers can reach it through getTvPhoneNumber.
		centerContainer.addView(containerLayout, containerLayoutParam);

		// 实例化显示会员电话号码的TextView(文本)
		TextView tvMember = new TextView(mContext);
		// 设置字号
		tvMember.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		// 设置字体颜色
		tvMember.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_member_phone_number")));
		// 设置TextView的文本
		tvMember.setText(getString("efun_member_phone_number"));
		// 将文本添加到容器布局
		containerLayout.addView(tvMember);
		// 实例化显示会员电话号码的TextView(号码)
		tvPhoneNumber = new TextView(mContext);
		// 设置字号
		tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		// 设置字体颜色
		tvPhoneNumber.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_member_phone_number")));
		// 设置TextView的文本
		tvPhoneNumber.setText("+xxx" + " xxxxxx");
		// 将号码添加到容器布局
		containerLayout.addView(tvPhoneNumber);
	}

	/**
	 * Returns the inner EditText of the wrapper, not the wrapper itself. initView must have run
	 * first, or etPassword is null and this call throws.
	 */
	public EditText getEtPassword() {
		return etPassword.getEt();
	}

	public BaseButton getBtnLogin() {
		return btnLogin;
	}

	public TextView getTvPhoneNumber() {
		return tvPhoneNumber;
	}

	public BaseButton getBtnPassword() {
		return btnPassword;
	}

	public BaseButton getBtnProblem() {
		return btnProblem;
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> btnList = new ArrayList<BaseButton>();
		// Each call builds new button objects and overwrites btnProblem and btnPassword, so the
		// getters return whichever buttons were made last.
		btnProblem = new BaseButton(mContext, false, false);
		// 创建自定义图形按钮的效果(取得图片)
		btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_question_mark"));
		btnProblem.getTv().setText(getString("btn_problems"));
		// The list holds the problem button first and the password-retrieval button second.
		btnList.add(btnProblem);
		// 实例化密码找回按钮
		btnPassword = new BaseButton(mContext, false, false);
		// 设置按钮的文字颜色
		btnPassword.setTextColorSign(Constants.WidgetSign.PHONE_LOGIN);
		// 创建自定义图形按钮的效果(取得图片)
		btnPassword.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_phone_password_retrieval_key"));
		btnPassword.getTv().setText(getString("btn_password_retrieval"));
		btnList.add(btnPassword);
		return btnList;
	}
}
