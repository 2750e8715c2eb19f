/*
 * Builds the help-center screen as a grid of buttons in the center container. initButtons creates
 * five buttons and fills btnList, including the upgrade button only when the stored first login
 * type and the MAC-bind result allow it. initButtonLayout then splits btnList into row layouts,
 * and initView adds those rows with top margins. The grid has two columns in portrait and four in
 * landscape, and getBottomBtnList supplies a single help-center button for the bottom area.
 * initButtons must run before initButtonLayout, which reads btnList.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.bean.CheckMacBindCallbackParam;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterView extends BaseRelativeLayout {

	private BaseButton btnUpgrade;
	private BaseButton btnBindEmail;
	private BaseButton btnContactCS;
	private BaseButton btnUUID;
	private BaseButton btnChangePwd;
	/**
	 * Filled by initButtons in display order, with 4 or 5 entries depending on whether the upgrade
	 * button is shown.
	 */
	private List<BaseButton> btnList;
	/**
	 * Holds one LinearLayout per grid row, built by initButtonLayout.
	 */
	private List<LinearLayout> layoutList;

	public HelpCenterView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		initButtons();
		initButtonLayout();
		for (int i = 0; i < layoutList.size(); i++) {
			// The first row gets a larger gap in portrait, six times mTextSize. In landscape, and
			// for every later row, the gap is one mTextSize.
			if (i == 0) {
				LinearLayout.LayoutParams btnLayoutParam;
				if (isPortrait) {
					btnLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					btnLayoutParam.topMargin = (int) (mTextSize * 6);
				} else {
					btnLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					btnLayoutParam.topMargin = (int) mTextSize;
				}
				centerContainer.addView(layoutList.get(i), btnLayoutParam);
			} else {
				LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				btnLayoutParam.topMargin = (int) mTextSize;
				centerContainer.addView(layoutList.get(i), btnLayoutParam);
			}
		}
	}

	private void initButtonLayout() {
		// Every grid button has the same size: a fraction of the screen width, with a height ratio
		// of that width, both from BUTTON_PROBLEM.
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		int columnCount;
		if (isPortrait) {
			columnCount = 2;
		} else {
			columnCount = 4;
		}

		int extraRow;
		// extraRow rounds the row count up. Five buttons in 2 columns give 5 / 2 + 1 = 3 rows,
		// while 4 buttons in 4 columns give exactly 1 row.
		if (btnList.size() % columnCount == 0) {
			extraRow = 0;
		} else {
			extraRow = 1;
		}
		layoutList = new ArrayList<LinearLayout>();
		// The first button in a row uses btnParam1, which has no left margin, and later buttons
		// use btnParam2, whose left margin spaces them apart. The same two objects are reused for
		// every row.
		LinearLayout.LayoutParams btnParam1 = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		LinearLayout.LayoutParams btnParam2 = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		if (isPortrait) {
			btnParam2.leftMargin = (int) mTextSize;
		} else {
			btnParam2.leftMargin = (int) (mTextSize * 0.3);
		}
		for (int i = 0; i < btnList.size() / columnCount + extraRow; i++) {
			LinearLayout btnLayout = new LinearLayout(mContext);
			for (int j = 0; j < columnCount; j++) {
				// This is the button's flat position in btnList: with 2 columns, row 2 column 0 is
				// 4, the fifth button. The break ends a partly filled last row, so that fifth
				// button sits alone on row 3.
				int index = columnCount * i + j;
				if (index >= btnList.size()) {
					break;
				}
				if (j == 0) {
					btnLayout.addView(btnList.get(index), btnParam1);
				} else {
					btnLayout.addView(btnList.get(index), btnParam2);
				}
			}
			layoutList.add(btnLayout);
		}
	}

	private void initButtons() {
		// 创建帮助中心页面的升级按钮
		btnUpgrade = new BaseButton(mContext, false, true);
		// 设置按钮的文字颜色
		btnUpgrade.setTextColorSign(Constants.WidgetSign.HELP_CENTER);
		btnUpgrade.getTv().setText(getString("btn_mac_upgrade"));

		// 创建帮助中心页面的修改密码按钮
		btnChangePwd = new BaseButton(mContext, false, true);
		// 设置按钮的文字颜色
		btnChangePwd.setTextColorSign(Constants.WidgetSign.HELP_CENTER);
		btnChangePwd.getTv().setText(getString("btn_change_password"));

		// 创建帮助中心页面的邮箱绑定按钮
		btnBindEmail = new BaseButton(mContext, false, true);
		// 设置按钮的文字颜色
		btnBindEmail.setTextColorSign(Constants.WidgetSign.HELP_CENTER);
		btnBindEmail.getTv().setText(getString("btn_bind_email"));

		// 创建帮助中心页面的联系客服按钮
		btnContactCS = new BaseButton(mContext, false, true);
		// 设置按钮的文字颜色
		btnContactCS.setTextColorSign(Constants.WidgetSign.HELP_CENTER);
		btnContactCS.getTv().setText(getString("btn_contact_cs"));

		// 创建帮助中心页面的UUID按钮
		btnUUID = new BaseButton(mContext, false, true);
		// 设置按钮的文字颜色
		btnUUID.setTextColorSign(Constants.WidgetSign.HELP_CENTER);
		btnUUID.getTv().setText(getString("btn_uuid"));

		btnList = new ArrayList<BaseButton>();
		// TextUtils.isEmpty treats both null and "" as empty. An empty value or "mac" leads to the
		// bind check, while any other value leaves the upgrade button out.
		String firstLoginType = EfunDatabase.getSimpleString(mContext, "Efun.db", "first_login_type");
		if (!TextUtils.isEmpty(firstLoginType)) {
			if ("mac".equals(firstLoginType)) {
				// 未绑定MAC才显示MAC升级
				CheckMacBindCallbackParam macBindCallbackParam = ProxyManager.getInstance().getCheckMacBindCallbackParam();
				// The upgrade button is offered when no bind result is held or when the result
				// reports no binding.
				if (macBindCallbackParam == null || !macBindCallbackParam.isHasBound()) {
					btnList.add(btnUpgrade);
				}
			}
		} else {
			// 未绑定MAC才显示MAC升级
			CheckMacBindCallbackParam macBindCallbackParam = ProxyManager.getInstance().getCheckMacBindCallbackParam();
			if (macBindCallbackParam == null || !macBindCallbackParam.isHasBound()) {
				btnList.add(btnUpgrade);
			}
		}
		// These four buttons are always listed, after the upgrade button when it is present.
		btnList.add(btnChangePwd);
		btnList.add(btnBindEmail);
		btnList.add(btnContactCS);
		btnList.add(btnUUID);
	}

	public BaseButton getBtnContactCS() {
		return btnContactCS;
	}

	public BaseButton getBtnBindEmail() {
		return btnBindEmail;
	}

	public BaseButton getBtnUUID() {
		return btnUUID;
	}

	public BaseButton getBtnChangePwd() {
		return btnChangePwd;
	}

	/**
	 * Returns the button even when initButtons left it out of btnList. In that case it is never
	 * added to the layout.
	 */
	public BaseButton getBtnUpgrade() {
		return btnUpgrade;
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		// Builds a fresh one-entry list on each call.
		List<BaseButton> btnList = new ArrayList<BaseButton>();
		// 底部添加用户帮客中心
		BaseButton btn = new BaseButton(mContext, true, false);
		btn.getTv().setText(getString("user_help_center"));
		btnList.add(btn);
		return btnList;
	}
}
