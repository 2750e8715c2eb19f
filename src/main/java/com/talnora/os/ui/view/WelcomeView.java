/*
 * Builds a welcome screen with a logo, a welcome line, a countdown notice and a row of two
 * buttons, added to container top to bottom in that order. Sizes come from screen-width fractions
 * in LOGO_WELCOME and BUTTON_LOGIN, and spacing from mTextSize. Portrait and landscape choose
 * different margins and button row orientation. Text is set once here from formatted resource
 * strings. The getters let callers update the welcome and countdown text and wire up the login and
 * switch buttons.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.utils.Constants;

public class WelcomeView extends BaseLinearLayout {

	public WelcomeView(Context context) {
		super(context);
	}

	// 3秒后自动登录
	private TextView tvCountdown;
	private TextView tvWelcome;

	private BaseButton btnLogin;
	private BaseButton btnSwitch;

	@Override
	public void initView() {

		// Logo width is a fraction of screen width from LOGO_WELCOME[index], and its height is
		// that width times LOGO_WELCOME[index + 2].
		int wlogo = (int) (mScreenWidth * Constants.ViewSize.LOGO_WELCOME[index]);
		int hlogo = (int) (wlogo * Constants.ViewSize.LOGO_WELCOME[index + 2]);
		ImageView logo = new ImageView(mContext);
		logo.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_logo"));
		LinearLayout.LayoutParams logoParam = new LinearLayout.LayoutParams(
				wlogo, hlogo);
		// Portrait doubles the space above the logo compared with landscape.
		if (isPortrait) {
			logoParam.topMargin = (int) (mTextSize * 2);
		} else {
			logoParam.topMargin = (int) (mTextSize );
		}
		
		// Logs screen size and the height-to-width ratio, the same ratio that chooses the welcome
		// text margin below.
		EfunLogUtil.logI("====== >mScreenWidth = "+mScreenWidth+"  ,mScreenHeight = "+mScreenHeight+" ,mScreenHeight/mScreenWidth = "+mScreenHeight*1.0/mScreenWidth);
		
		container.addView(logo, logoParam);

		tvWelcome = new TextView(mContext);

		String msgWelcome = getString("welcome_member");
		// welcome_member must take at most one format specifier, because only one argument is
		// passed.
		msgWelcome = String.format(msgWelcome, "xxxxxxxxx");
		tvWelcome.setText(msgWelcome);

		tvWelcome.setTextColor(mContext.getResources().getColor(
				EfunResourceUtil.findColorIdByName(mContext,
						"ui_text_welcome")));
		tvWelcome.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		LinearLayout.LayoutParams tvWelcomeParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Multiplying by 1.0 makes this a floating-point division; 1536 by 2048 gives 0.75 and
			// a single margin, while 1080 by 1920 gives 0.5625 and a doubled one.
			if (mScreenHeight*1.0 / mScreenWidth >= 0.75) {
				tvWelcomeParam.topMargin = (int) (mTextSize );
			} else {
				tvWelcomeParam.topMargin = (int) (mTextSize * 2);
			}
		tvWelcomeParam.leftMargin = (int) mTextSize;
		tvWelcomeParam.rightMargin = (int) mTextSize;
		tvWelcomeParam.gravity = Gravity.CENTER_HORIZONTAL;

		container.addView(tvWelcome, tvWelcomeParam);

		tvCountdown = new TextView(mContext);
		String msg = getString("autologin_soon");
		// Formats with the integer 3, so the resource text must use an integer-compatible
		// specifier such as %d.
		msg = String.format(msg, 3);
		SpannableString spannableString = new SpannableString(msg);
		tvCountdown.setTextColor(mContext.getResources().getColor( EfunResourceUtil.findColorIdByName(mContext, "ui_text_aulogin_soon")));
		// Colors only the last three characters of the formatted message, so the number is
		// highlighted only if the resource text places it within them. A message shorter than
		// three characters makes the start index negative, and setSpan then throws.
		spannableString.setSpan(
				new ForegroundColorSpan(mContext.getResources().getColor(
						EfunResourceUtil.findColorIdByName(mContext,
								"ui_text_countdown_number"))),
				spannableString.length() - 3, spannableString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvCountdown.setText(spannableString);

		tvCountdown.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(float) (mTextSize * 0.8));
		LinearLayout.LayoutParams tvCountdownParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvCountdownParam.topMargin = (int) mTextSize;

		container.addView(tvCountdown, tvCountdownParam);

		LinearLayout btnLayout = new LinearLayout(mContext);
		btnLayout.setContentDescription("btnLayout");
		LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnLayoutParam.topMargin = (int) mTextSize;
		// Portrait stacks the buttons vertically, while landscape places them side by side.
		if (isPortrait) {
			btnLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		}

		container.addView(btnLayout, btnLayoutParam);

		// Both buttons share the BUTTON_LOGIN size: a fraction of screen width, with height as the
		// ratio at index + 2 applied to that width.
		int wbtn = (int) (mScreenWidth * Constants.ViewSize.BUTTON_LOGIN[index]);
		int hbtn = (int) (wbtn * Constants.ViewSize.BUTTON_LOGIN[index + 2]);

		btnLogin = new BaseButton(mContext, false, true);
		btnLogin.setContentDescription("btnLogin");
		btnLogin.getTv().setText(getString("btn_login_immediately"));
		
		btnLogin.setTextColorSign(Constants.WidgetSign.EFUN_LOGIN);
		LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(
				wbtn, hbtn, 1);
		btnLayout.addView(btnLogin, btnParam);
		btnSwitch = new BaseButton(mContext, false, true);
		btnSwitch.setContentDescription("btnSwitch");
		btnSwitch.getTv().setText(getString("btn_switch_account"));
		 btnSwitch.setTextColorSign(Constants.WidgetSign.EFUN_LOGIN);
		// btnSwitch gets its own params, so the margin spaces only between the two buttons.
		btnParam = new LinearLayout.LayoutParams(wbtn, hbtn, 1);
		// The margin goes on the side facing btnLogin: on top in a vertical row, on the left in a
		// horizontal row.
		if (isPortrait) {
			btnParam.topMargin = (int) mTextSize;
		} else {
			btnParam.leftMargin = (int) mTextSize;
		}
		btnLayout.addView(btnSwitch, btnParam);
	}

	public TextView getTvCountdown() {
		return tvCountdown;
	}

	public TextView getTvWelcome() {
		return tvWelcome;
	}

	public BaseButton getBtnLogin() {
		return btnLogin;
	}

	public BaseButton getBtnSwitch() {
		return btnSwitch;
	}

}
