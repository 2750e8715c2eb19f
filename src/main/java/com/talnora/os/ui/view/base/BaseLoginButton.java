/*
 * Stacks a square ZoomImageView above a bold, horizontally centered caption in a vertical
 * LinearLayout. Both are one icon width wide, taken from the screen width and BUTTON_EFUN_LOGIN.
 * The caption is limited to two lines with an end ellipsis, and callers fill the image and the
 * text through getImg and getTv.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 公共登录 Buttion
 * 
 * 
 */
public class BaseLoginButton extends LinearLayout {

	// 图片
	private ImageView img;
	// 文字
	private TextView tv;

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public BaseLoginButton(Context context) {
		super(context);

		initView(context);
	}

	private void initView(Context context) {

		setOrientation(LinearLayout.VERTICAL);

		int width = EfunUIHelper.getInstance(context).getPxWidth();
		boolean isPortrait = EfunUIHelper.getInstance(context).isPortrait();
		int w = 0;
		if (isPortrait) {
			w = 1;
		} else {
			w = 0;
		}

		// ICON
		int iconWidth = (int) (width * Constants.ViewSize.BUTTON_EFUN_LOGIN[w]);

		img = new ZoomImageView(context);
		// The same width is used for both sides, so the icon stays square in either orientation.
		LinearLayout.LayoutParams icon_param = new LinearLayout.LayoutParams(iconWidth, iconWidth);
		addView(img, icon_param);

		tv = new TextView(context);
		tv.setMaxLines(2);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		// Text size is 0.194 of the icon width, e.g. 38.8 px for a 200 px icon.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (iconWidth * 0.194));
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_text_efun_login")));
		tv.getPaint().setFakeBoldText(true);
		// The caption is capped to the icon's width, so long labels wrap and then ellipsize
		// instead of widening the column.
		LinearLayout.LayoutParams tv_param = new LinearLayout.LayoutParams(iconWidth, LayoutParams.WRAP_CONTENT);
		addView(tv, tv_param);

	}

	public ImageView getImg() {
		return img;
	}

	public TextView getTv() {
		return tv;
	}

}
