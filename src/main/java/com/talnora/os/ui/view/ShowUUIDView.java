/*
 * Builds a screen showing a device UUID line and a copy button, added to centerContainer in that
 * order. Margins and text size scale from mTextSize, and button size from the screen width. The
 * getters let callers rewrite the UUID text and attach the copy action. getBottomBtnList supplies
 * a help-center button.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class ShowUUIDView extends BaseRelativeLayout {

	public ShowUUIDView(Context context) {
		super(context);
	}

	private TextView tvUUID;
	private TextView tvUsage;
	private BaseButton btnCopy;

	@Override
	public void initView() {

		// Margins scale with mTextSize: at 30 px text this gives 24 px on top and 90 px on each
		// side.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.topMargin = (int) (mTextSize * 0.8);
		params.leftMargin = (int) (mTextSize * 3);
		params.rightMargin = (int) (mTextSize * 3);

		tvUUID = getTextView();
		String msg = getString("device_uuid");
		// device_uuid must take at most one format specifier, because only one argument is passed.
		msg = String.format(msg, "xxxxxxxx");
		tvUUID.setText(msg);

		centerContainer.addView(tvUUID, params);

		// Same sizing rule as the bind screen's button: a fraction of screen width, with height as
		// the ratio at index + 2 applied to that width.
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		btnCopy = new BaseButton(mContext, false, true);
		btnCopy.setTextColorSign(Constants.WidgetSign.HELP_CENTER);
		btnCopy.getTv().setText(getString("copy_uuid"));
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnParams.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(btnCopy, btnParams);
	}

	public TextView getTvUUID() {
		return tvUUID;
	}

	public TextView getTvUsage() {
		return tvUsage;
	}

	public BaseButton getBtnCopy() {
		return btnCopy;
	}

	/**
	 * 获取TextView
	 */
	private TextView getTextView() {
		// Color comes from the ui_btn_help_center color resource looked up by name, and size is
		// 80% of mTextSize in pixels.
		TextView tv = new TextView(mContext);
		tv.setTextColor(getResources().getColor(
				EfunResourceUtil.findColorIdByName(mContext,
						"ui_btn_help_center")));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		return tv;
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		// Creates a new list holding one new button on each call.
		List<BaseButton> btnList = new ArrayList<BaseButton>();
		BaseButton btn = new BaseButton(mContext, true, false);
		btn.getTv().setText(getString("user_help_center"));
		btnList.add(btn);
		return btnList;
	}

}
