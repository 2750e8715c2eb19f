/*
 * Lays out an email-binding form in the inherited centerContainer: a notice line, an email field,
 * a verification-code field with its request button, and a confirm button. Sizes come from
 * screen-width fractions in Constants.ViewSize. Orientation decides the notice margins and whether
 * the code field and its button are stacked or placed side by side. The getters expose the inner
 * EditText views and the buttons once initView has run, and the bottom bar gets one help-center
 * button.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class BindEmailView extends BaseRelativeLayout {

	private TextView tvNotice;
	private BaseEditText etEmail;
	private BaseEditText etVercode;
	private BaseButton btnVercode;
	private BaseButton btnConfirmBind;

	public BindEmailView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		int etWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int etHeight = (int) (etWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		// The code field and its button have their own ViewSize entries; the confirm button
		// further down reuses the code button's width and height, so both buttons match.
		int etVerWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_VERCODE[index]);
		int etVerHeight = (int) (etVerWidth * Constants.ViewSize.EDITTEXT_VERCODE[index + 2]);
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_VERCODE[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_VERCODE[index + 2]);
		tvNotice = new TextView(mContext);
		tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		tvNotice.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		String msg = getString("notice_bind_email");
		// The notice resource is formatted with a fixed literal; getTvNotice lets callers put
		// other text in.
		msg = String.format(msg, "xxxxxx");
		tvNotice.setText(msg);
		LinearLayout.LayoutParams tvNoticeParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (isPortrait) {
			tvNoticeParam.topMargin = (int) (mTextSize * 3.0f);
			// The int cast applies to mTextSize before the multiply, so any fraction is dropped
			// before scaling, unlike the topMargin line above.
			tvNoticeParam.leftMargin = (int) mTextSize * 2;
			tvNoticeParam.rightMargin = (int) mTextSize * 2;
		} else {
			// Landscape uses a top margin of half a text size and side margins of five text sizes
			// instead of two.
			tvNoticeParam.topMargin = (int) (mTextSize * 0.5);
			tvNoticeParam.leftMargin = (int) mTextSize * 5;
			tvNoticeParam.rightMargin = (int) mTextSize * 5;
		}
		centerContainer.addView(tvNotice, tvNoticeParam);
		if (isPortrait) {
			etEmail = new BaseEditText(mContext, Constants.WidgetSign.HELP_CENTER_SHORT);
		} else {
			etEmail = new BaseEditText(mContext, Constants.WidgetSign.HELP_CENTER_LONG);
		}
		etEmail.getEditText().setHint(getString("hint_email"));
		LinearLayout.LayoutParams etEmailParam = new LinearLayout.LayoutParams(etWidth, etHeight);
		etEmailParam.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(etEmail, etEmailParam);

		// The code field uses the short style in both orientations, unlike the email field above.
		etVercode = new BaseEditText(mContext, Constants.WidgetSign.HELP_CENTER_SHORT);
		etVercode.getEditText().setHint(getString("hint_vercode"));
		btnVercode = new BaseButton(mContext, false, true);
		btnVercode.setTextColorSign(Constants.WidgetSign.HELP_CENTER);
		String text = getString("btn_get_vercode");
		// The button label resource is formatted with the integer 60.
		text = String.format(text, Integer.valueOf(60));
		btnVercode.getTv().setText(text);
		if (isPortrait) {
			// Portrait stacks the code field and its button as separate rows, each with a top
			// margin of half a text size.
			LinearLayout.LayoutParams etVercodeParam = new LinearLayout.LayoutParams(etVerWidth, etVerHeight);
			etVercodeParam.topMargin = (int) (mTextSize * 0.5);
			centerContainer.addView(etVercode, etVercodeParam);

			LinearLayout.LayoutParams btnVercodeParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
			btnVercodeParam.topMargin = (int) (mTextSize * 0.5);
			centerContainer.addView(btnVercode, btnVercodeParam);
		} else {
			// Landscape wraps the field and button in a horizontal row that is added with no
			// margin; the button is spaced from the field by a left margin of half a text size.
			LinearLayout vercodeLayout = new LinearLayout(mContext);
			vercodeLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams vercodeLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			centerContainer.addView(vercodeLayout, vercodeLayoutParam);

			LinearLayout.LayoutParams etVercodeParam = new LinearLayout.LayoutParams(etVerWidth, etVerHeight);
			vercodeLayout.addView(etVercode, etVercodeParam);

			LinearLayout.LayoutParams btnVercodeParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
			btnVercodeParam.leftMargin = (int) (mTextSize * 0.5);
			vercodeLayout.addView(btnVercode, btnVercodeParam);
		}

		// Added last in both branches, so the confirm button always sits below the code controls.
		btnConfirmBind = new BaseButton(mContext, false, true);
		btnConfirmBind.setTextColorSign(Constants.WidgetSign.HELP_CENTER);
		btnConfirmBind.getTv().setText(getString("confirm_bind"));
		LinearLayout.LayoutParams btnConfirmBindParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnConfirmBindParam.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(btnConfirmBind, btnConfirmBindParam);
	}

	public TextView getTvNotice() {
		return tvNotice;
	}

	public EditText getEtEmail() {
		return etEmail.getEditText();
	}

	public EditText getEtVercode() {
		return etVercode.getEditText();
	}

	public BaseButton getBtnVercode() {
		return btnVercode;
	}

	public BaseButton getBtnConfirmBind() {
		return btnConfirmBind;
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
