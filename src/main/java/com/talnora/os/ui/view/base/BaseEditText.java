/*
 * Wraps a single-line EditText and a clear icon in a RelativeLayout whose background drawable is
 * chosen by the sign passed to the constructor. Sizes come from the screen. The base text size is
 * 4% of the width in portrait or of the height in landscape, and the clear icon uses the
 * BUTTON_CLEAR factors. A TextWatcher shows the clear icon only while the field holds text.
 * Tapping the icon empties the field, which then hides the icon again through the same watcher.
 * Callers reach both inner views through the getters.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 公共EditText
 * 
 * 
 */
public class BaseEditText extends RelativeLayout {
	// 输入框
	private EditText editText;
	// 清空按钮
	private ImageView ivClear;
	// 字体大小
	private float mTextSize;
	// layout标识，根据标识决定图片
	private int sign;

	/**
	 * 
	 * @param context
	 * @param sign
	 *            标识，判断是哪个页面（登陆帐号、手机号）上使用的
	 */
	public BaseEditText(Context context, int sign) {
		super(context);
		this.sign = sign;
		// sign must be stored before initView, which reads it to pick the background.
		initView(context);

	}

	private void initView(Context context) {

		EfunUIHelper efunUIHelper = EfunUIHelper.getInstance(context);
		int mScreenWidth = efunUIHelper.getPxWidth();
		int mScreenHeight = efunUIHelper.getPxHeight();
		boolean isPortrait = efunUIHelper.isPortrait();
		int w = 0;

		if (isPortrait) {
			// For example, a 720 px portrait width gives mTextSize 28.8, so the field text is
			// 25.92 px and the clear icon's right margin is 23 px.
			mTextSize = mScreenWidth * 0.04F;
			w = 1;
		} else {
			mTextSize = mScreenHeight * 0.04F;
			w = 0;
		}

		// 改变背景
		switch (sign) {
		case Constants.WidgetSign.PHONE_LOGIN_LONG:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_phone_long_bg"));
			break;
		case Constants.WidgetSign.PHONE_LOGIN_SHORT:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_phone_short_bg"));
			break;
		case Constants.WidgetSign.EFUN_LOGIN_LONG:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_efun_long_bg"));
			break;
		case Constants.WidgetSign.EFUN_LOGIN_SHORT:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_efun_short_bg"));
			break;
		case Constants.WidgetSign.HELP_CENTER_LONG:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_help_long_bg"));
			break;
		case Constants.WidgetSign.HELP_CENTER_SHORT:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_help_short_bg"));
			break;
		// Unknown signs get the short phone background, the same as PHONE_LOGIN_SHORT.
		default:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_phone_short_bg"));
			break;
		}

		// 清空按钮
		int clearWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_CLEAR[w]);
		int clearHeight = (int) (clearWidth * Constants.ViewSize.BUTTON_CLEAR[w + 2]);

		ivClear = new ImageView(context);
		// The clear icon needs an id because the EditText's LEFT_OF rule refers to it.
		ivClear.setId(EfunUIHelper.generateViewId());
		ivClear.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_clear_btn"));
		RelativeLayout.LayoutParams ivClearParam = new RelativeLayout.LayoutParams(clearWidth, clearHeight);
		ivClearParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ivClearParam.addRule(RelativeLayout.CENTER_VERTICAL);
		ivClearParam.rightMargin = (int) (mTextSize * 0.8);
		ivClearParam.leftMargin = (int) (mTextSize * 0.3);
		addView(ivClear, ivClearParam);
		// Starts hidden because the field starts empty; afterTextChanged toggles it from then on.
		ivClear.setVisibility(View.GONE);

		ivClear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// editText is assigned later in initView, but a click can only arrive after
				// initView has finished, so the field is set by then.
				editText.setText("");
			}
		});

		// 输入框
		editText = new EditText(context);
		editText.setSingleLine();
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setPadding((int) (mTextSize * 0.6), 0, 15, 0);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.9));
		editText.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_edittext_text_color")));
		editText.setHintTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_hint_text_color")));

		RelativeLayout.LayoutParams editTextParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// FILL_PARENT together with LEFT_OF makes the field take the width left of the clear icon.
		editTextParam.addRule(RelativeLayout.LEFT_OF, ivClear.getId());
		editTextParam.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(editText, editTextParam);

		// 编辑框监听事件
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every change, including setText from the clear icon or from callers,
				// so the icon's visibility follows the current length.
				if (s.length() > 0) {
					ivClear.setVisibility(View.VISIBLE);
				} else {
					ivClear.setVisibility(View.GONE);
				}
			}
		});

	}

	public ImageView getIvClear() {
		return ivClear;
	}

	public EditText getEditText() {
		return editText;
	}

}
