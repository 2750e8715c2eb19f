/*
 * Builds a password field in a RelativeLayout laid out right to left. A show/hide toggle is pinned
 * to the right edge, a vertical divider sits left of it, a clear icon sits left of the divider,
 * and the EditText fills what remains. The background drawable comes from the sign passed in, and
 * sizes come from the screen and the BUTTON_SHOW_HIDE and BUTTON_CLEAR factors. The toggle flips
 * its own selected state and switches the text between masked and plain. The clear icon empties
 * the field, and a TextWatcher shows that icon only while text is present.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 公共PasswordEditText
 * 
 * 
 */
public class BasePasswordEditText extends RelativeLayout {
	// 输入框
	private EditText et;
	// 清空按钮
	private ImageView clearBtn;
	// 分割线
	private ImageView dividingLine;
	// 显示或隐藏密码
	private ImageView showOrNotBtn;
	// 字体大小
	private float mTextSize;
	// layout标识，根据标识决定图片
	private int sign;

	/**
	 * 
	 * @param context
	 * @param sign
	 *            layout标识，根据标识决定图片
	 */

	public BasePasswordEditText(Context context, int sign) {
		super(context);
		this.sign = sign;
		// sign must be set first because init reads it to choose the background.
		init(context);
	}

	private void init(Context context) {
		int screenWidth = EfunUIHelper.getInstance(context).getPxWidth();
		int screenHeight = EfunUIHelper.getInstance(context).getPxHeight();
		boolean isPortrait = EfunUIHelper.getInstance(context).isPortrait();
		int w = 0;

		if (isPortrait) {
			// Here mTextSize only sets the EditText's left padding; the password text size comes
			// from showHideHeight instead.
			mTextSize = screenWidth * 0.04F;
			w = 1;
		} else {
			mTextSize = screenHeight * 0.04F;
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
		// Unknown signs fall back to the short phone background.
		default:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_phone_short_bg"));
			break;
		}

		// 显示或隐藏按钮
		showOrNotBtn = new ImageView(context);
		showOrNotBtn.setContentDescription("showOrNotBtn");
		showOrNotBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_show_hide_btn"));

		// Index w + 2 holds the height-to-width ratio. showHideHeight also drives the divider
		// height and the password text size.
		int showHideWidth = (int) (screenWidth * Constants.ViewSize.BUTTON_SHOW_HIDE[w]);
		int showHideHeight = (int) (showHideWidth * Constants.ViewSize.BUTTON_SHOW_HIDE[w + 2]);
		RelativeLayout.LayoutParams showOrNotParam = new RelativeLayout.LayoutParams(showHideWidth, showHideHeight);
		showOrNotParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 外右
		showOrNotParam.addRule(RelativeLayout.CENTER_VERTICAL);// 居中
		showOrNotParam.setMargins(0, 0, 20, 0);
		// Each positioned child gets an id so the next one can be placed LEFT_OF it; this chain
		// fixes the right-to-left order, so the ids must be set before the later rules are built.
		showOrNotBtn.setId(EfunUIHelper.generateViewId());
		addView(showOrNotBtn, showOrNotParam);

		// 显示或隐藏按钮事件实现
		showOrNotBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Selected means the password is currently shown. A selected toggle goes back to
				// masking, an unselected one reveals the text, and then the state flips. The field
				// starts masked with the toggle unselected, so the first tap reveals the password.
				boolean isSelected = showOrNotBtn.isSelected();
				if (isSelected) {
					et.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				showOrNotBtn.setSelected(!isSelected);
			}
		});

		// 分隔线
		dividingLine = new ImageView(context);
		dividingLine.setContentDescription("dividingLine");
		dividingLine.setId(EfunUIHelper.generateViewId());
		dividingLine.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_divide_line_vertical"));
		// The divider is a fixed 5 px wide and 1.4 times the toggle height, e.g. 42 px tall for a
		// 30 px toggle.
		RelativeLayout.LayoutParams divideParam = new RelativeLayout.LayoutParams(5, (int) (showHideHeight * 1.4));
		divideParam.setMargins(10, 0, 10, 0);
		divideParam.addRule(RelativeLayout.LEFT_OF, showOrNotBtn.getId());
		divideParam.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(dividingLine, divideParam);

		// 清除按钮
		clearBtn = new ImageView(context);
		clearBtn.setContentDescription("clearBtn");
		clearBtn.setId(EfunUIHelper.generateViewId());
		clearBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_clear_btn"));
		int clearWidth = (int) (screenWidth * Constants.ViewSize.BUTTON_CLEAR[w]);
		int clearHeight = (int) (clearWidth * Constants.ViewSize.BUTTON_CLEAR[w + 2]);
		RelativeLayout.LayoutParams clearParam = new RelativeLayout.LayoutParams(clearWidth, clearHeight);
		clearParam.addRule(RelativeLayout.LEFT_OF, dividingLine.getId());
		clearParam.addRule(RelativeLayout.CENTER_VERTICAL);
		clearParam.setMargins(10, 0, 10, 0);
		addView(clearBtn, clearParam);
		// Hidden until the TextWatcher sees text.
		clearBtn.setVisibility(View.GONE);

		clearBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing fires afterTextChanged with empty text, which hides this icon again.
				et.setText("");
			}
		});

		// 编辑框
		et = new EditText(context);
		et.setSingleLine();
		et.setInputType(129);
		// Masking is set explicitly to match the unselected starting state that the toggle's
		// onClick relies on.
		et.setTransformationMethod(PasswordTransformationMethod.getInstance());
		et.setHintTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_hint_text_color")));
		et.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_edittext_text_color")));
		// Text size is 1.1 times the toggle height, e.g. 33 px for a 30 px toggle.
		et.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (showHideHeight * 1.1));
		et.setPadding((int) (mTextSize * 0.6), 0, 15, 0);
		et.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams etParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		etParam.addRule(RelativeLayout.LEFT_OF, clearBtn.getId());
		// Unlike the other children, this one has no CENTER_VERTICAL rule; its FILL_PARENT height
		// already spans the layout.
		addView(et, etParam);

		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					clearBtn.setVisibility(View.VISIBLE);
				} else {
					clearBtn.setVisibility(View.GONE);
				}
			}
		});

	}

	public EditText getEt() {
		return et;
	}

	/**
	 * The listeners read et when they fire, so after this call they act on the given EditText; the
	 * child added to this layout and its TextWatcher stay on the original one.
	 */
	public void setEt(EditText et) {
		this.et = et;
	}

	public ImageView getClearBtn() {
		return clearBtn;
	}

	/**
	 * The TextWatcher reads clearBtn when text changes, so after this call it toggles the given
	 * view's visibility.
	 */
	public void setClearBtn(ImageView clearBtn) {
		this.clearBtn = clearBtn;
	}

	public ImageView getShowOrNotBtn() {
		return showOrNotBtn;
	}

	/**
	 * The click listener stays on the original button but reads and flips the selected state of
	 * whatever this field holds.
	 */
	public void setShowOrNotBtn(ImageView showOrNotBtn) {
		this.showOrNotBtn = showOrNotBtn;
	}
}
