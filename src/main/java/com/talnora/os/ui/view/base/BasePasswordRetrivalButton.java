/*
 * Builds a horizontal row made of a phone or email icon, a thin vertical divider and a bold text
 * label, on a background picked from orientation and sign. Portrait uses the short background and
 * column 1 of the ViewSize arrays. Landscape uses the long background and column 0. The base text
 * size is 4% of the screen width in portrait or of the height in landscape. Everything is laid out
 * once in the constructor, and callers set the text through getTv.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 公共忘记密码提示控件
 * 
 * 
 */
public class BasePasswordRetrivalButton extends LinearLayout {

	// 是否是手机方式
	private boolean isPhone;
	// 显示文字控件
	private TextView tv;
	// 字体大小
	private float mTextSize;
	// layout标识，根据标识决定图片
	private int sign;
	// 当前设备设置 横竖屏
	private int index;

	/**
	 * 
	 * @param context
	 * @param isPhone
	 *            使用手机方式、还是使用Email方式
	 * @param sign
	 *            layout标识，根据标识决定图片
	 */
	public BasePasswordRetrivalButton(Context context, boolean isPhone, int sign) {
		super(context);
		this.isPhone = isPhone;
		this.sign = sign;
		// isPhone and sign must be set before initView, which reads both.
		initView(context);

	}

	private void initView(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		EfunUIHelper efunUIHelper = EfunUIHelper.getInstance(context);
		int mScreenWidth = efunUIHelper.getPxWidth();
		int mScreenHeight = efunUIHelper.getPxHeight();
		boolean isPortrait = efunUIHelper.isPortrait();

		if (isPortrait) {
			mTextSize = mScreenWidth * 0.04F;
			index = 1;
			// 背景
			if (sign == Constants.WidgetSign.EFUN_LOGIN) {
				setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_efun_password_retrieval_short_btn"));
			} else {
				setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_phone_password_retrieval_short_btn"));
			}
		} else {
			mTextSize = mScreenHeight * 0.04F;
			index = 0;
			// 背景
			if (sign == Constants.WidgetSign.EFUN_LOGIN) {
				setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_efun_password_retrieval_long_btn"));
			} else {
				setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_phone_password_retrieval_long_btn"));
			}
		}

		ImageView iv = null;
		if (isPhone) {
			// Icon width is a fraction of the screen width, and its height is that width times the
			// factor at index + 2. The phone icon gets wider side margins (0.9 of mTextSize) than
			// the email icon (0.7).
			int width = (int) (mScreenWidth * Constants.ViewSize.ICON_PHONE[index]);
			int height = (int) (width * Constants.ViewSize.ICON_PHONE[index + 2]);
			iv = new ImageView(context);
			iv.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_icon_phone"));
			LinearLayout.LayoutParams iv_param = new LinearLayout.LayoutParams(width, height);
			iv_param.leftMargin = (int) (mTextSize * 0.9);
			iv_param.rightMargin = (int) (mTextSize * 0.9);
			addView(iv, iv_param);
		} else {
			int width = (int) (mScreenWidth * Constants.ViewSize.ICON_EMAIL[index]);
			int height = (int) (width * Constants.ViewSize.ICON_EMAIL[index + 2]);
			iv = new ImageView(context);
			iv.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_icon_email"));
			LinearLayout.LayoutParams iv_param = new LinearLayout.LayoutParams(width, height);
			iv_param.leftMargin = (int) (mTextSize * 0.7);
			iv_param.rightMargin = (int) (mTextSize * 0.7);
			addView(iv, iv_param);
		}

		ImageView divideLine = new ImageView(context);
		divideLine.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_divide_line_vertical"));
		// The divider size follows mTextSize: with mTextSize 28.8 it is 1 px wide and 34 px tall.
		LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams((int) (mTextSize * 0.05), (int) (mTextSize * 1.2));
		addView(divideLine, imageParam);

		tv = new TextView(context);
		tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_edittext_text_color")));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		tv.setGravity(Gravity.CENTER);
		tv.getPaint().setFakeBoldText(true);
		// FILL_PARENT width lets the label take the rest of the row after the icon and divider,
		// and Gravity.CENTER centers the text within that space.
		LinearLayout.LayoutParams tv_param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		addView(tv, tv_param);

	}

	public TextView getTv() {
		return tv;
	}

	/**
	 * Only swaps the reference that getTv returns; the label already added to the layout stays in
	 * place.
	 */
	public void setTv(TextView tv) {
		this.tv = tv;
	}

}
