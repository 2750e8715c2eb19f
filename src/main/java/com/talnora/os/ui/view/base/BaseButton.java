/*
 * Builds a horizontal, centered button from an optional icon and a bold text label, sized from the
 * screen width that EfunUIHelper reports. The two constructor flags choose the layout once, inside
 * initView. If onlyText is true, there is no background and no icon. If textAndbackground is true
 * while onlyText is false, the background is kept but the icon is dropped. setTextColorSign later
 * recolors the label from a sign constant, and onTouchEvent shrinks the whole button while it is
 * pressed.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 公共buttion
 * 
 * 
 */
public class BaseButton extends LinearLayout {

	// 图片
	private ImageView iv;
	// 文字
	private TextView tv;
	// 开关
	private boolean onlyText;
	/**
	 * Read only when onlyText is false; then true means background and label with no icon.
	 */
	private boolean textAndbackground;
	private Context mContext;

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param onlyText
	 *            false 有图片和文字的按钮 true 只有文字的按钮
	 */
	public BaseButton(Context context, boolean onlyText,boolean textAndbackground) {
		super(context);
		this.onlyText = onlyText;
		this.textAndbackground = textAndbackground;
		mContext = context;

		// initView reads onlyText and textAndbackground, so both fields must be assigned before
		// this call.
		initView(context);
	}

	private void initView(Context context) {

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);

		boolean isPortrait = EfunUIHelper.getInstance(context).isPortrait();
		int w = 0;
		if (isPortrait) {
			// w picks the ViewSize column: 1 for portrait, 0 for landscape; w + 2 holds the
			// matching height-to-width factor.
			w = 1;
		} else {
			w = 0;
		}

		// ICON
		int iconWidth = (int) (EfunUIHelper.getInstance(context).getPxWidth() * Constants.ViewSize.QUESTION_MARK[w]);
		// iconWidth also drives the label text size and the margins, so changing QUESTION_MARK
		// rescales the whole button; for example a 1000 px width with a factor of 0.05 gives
		// iconWidth 50 and 40 px text.
		int iconHeight = (int) (iconWidth * Constants.ViewSize.QUESTION_MARK[w + 2]);

		if (!onlyText) {
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_btn_bg"));
		}

		if (!onlyText&&!textAndbackground) {
			// iv is created only in this layout, so getIv returns null for the other two.
			iv = new ImageView(context);
			//put icon
			LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(iconWidth, iconHeight);
			iconParam.leftMargin = (int) (iconWidth * 0.3);
			addView(iv, iconParam);
		}

		tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		// Text size is 0.8 of the icon width, in raw pixels, so it ignores the user's font scale.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (iconWidth * 0.8));
		tv.getPaint().setFakeBoldText(true);
		tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_btn_problem")));

		LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		//如果单独有文字背景，不需要边距
		if(!onlyText&&!textAndbackground){
			tvParam.rightMargin = (int) (iconWidth * 0.5);
			tvParam.leftMargin = (int) (iconWidth * 0.2);
		}
		addView(tv, tvParam);

	}

	/**
	 * 设置不同颜色
	 * 
	 * @param sign
	 */
	public void setTextColorSign(int sign) {
		// Any sign other than the three named ones falls back to the same problem color that
		// initView sets.
		switch (sign) {
		case Constants.WidgetSign.PHONE_LOGIN:
			tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_phone_login")));
			break;
		case Constants.WidgetSign.EFUN_LOGIN:
			tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_efun_login")));
			break;
		case Constants.WidgetSign.HELP_CENTER:
			tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_help_center")));
			break;
		case Constants.WidgetSign.PROBLEM:
			tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_problem")));
			break;
		default:
			tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_problem")));
			break;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled button skips the scale feedback but still passes the event to LinearLayout.
		if (isEnabled()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setScaleX(0.95F);
				setScaleY(0.95F);
				break;
			case MotionEvent.ACTION_UP:
				setScaleX(1.0F);
				setScaleY(1.0F);
				break;
			// CANCEL restores full size like UP, so an interrupted gesture does not leave the
			// button shrunk.
			case MotionEvent.ACTION_CANCEL:
				setScaleX(1.0F);
				setScaleY(1.0F);
				break;
			}
		}

		// The LinearLayout result is returned unchanged, so click handling does not depend on the
		// scaling above.
		return super.onTouchEvent(event);
	}

	public ImageView getIv() {
		return iv;
	}

	public TextView getTv() {
		return tv;
	}

	public boolean isOnlyText() {
		return onlyText;
	}

	/**
	 * Only the flag changes; the views already built by initView are not rebuilt.
	 */
	public void setOnlyText(boolean onlyText) {
		this.onlyText = onlyText;
	}

	public boolean isTextAndbackground() {
		return textAndbackground;
	}

	public void setTextAndbackground(boolean textAndbackground) {
		this.textAndbackground = textAndbackground;
	}

}
