/*
 * Lays out a web view for agreement content with an OK and Cancel pair of buttons beneath it,
 * added to container in that order. Web view size derives from containerWidth and containerHeight,
 * and button size from the screen width. Loading content and handling clicks are left to callers,
 * who reach these through the getters.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.core.component.EfunWebView;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.utils.Constants;

public class UserAgreementView extends BaseLinearLayout {

	public UserAgreementView(Context context) {
		super(context);
	}

	private EfunWebView webView;
	private BaseButton btnOk;
	private BaseButton btnCancel;

	@Override
	public void initView() {

		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

		// The web view takes 93% of container width, and 85% of height in portrait or 75% in
		// landscape; e.g. a 1000 px tall container gives 850 or 750.
		int webviewWidth = (int) (containerWidth * 0.93);
		int webviewHeight;
		if (isPortrait) {
			webviewHeight = (int) (containerHeight * 0.85);
		} else {
			webviewHeight = (int) (containerHeight * 0.75);
		}

		webView = new EfunWebView(mContext);
		/**
		 * 设置web视图
		 */
		webView.getSettings().setUseWideViewPort(true);
		// Wide viewport together with overview mode lays the page out at its viewport width and
		// then zooms out to fit the view's width.
		webView.getSettings().setLoadWithOverviewMode(true);

		LinearLayout.LayoutParams webviewParam = new LinearLayout.LayoutParams(webviewWidth,
				webviewHeight);
		webviewParam.topMargin = (int) (mTextSize * 0.8);
		container.addView(webView, webviewParam);
		RelativeLayout btnLayout = new RelativeLayout(mContext);
		// The row fills the remaining space so the two relative rules can pin the buttons to its
		// opposite edges.
		LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// mTextSize is truncated to an int before halving, so 25.6 becomes 25, then 12.5, giving a
		// 12 px margin.
		btnLayoutParam.topMargin = (int) ((int) mTextSize * 0.5);
		container.addView(btnLayout, btnLayoutParam);

		btnOk = new BaseButton(mContext, false, true);
		btnOk.getTv().setText(getString("btn_ok")); // 确定
		RelativeLayout.LayoutParams btnOkParam = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
		btnOkParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Each button sits 10% of container width in from its own edge, so Cancel mirrors OK on
		// the right.
		btnOkParam.leftMargin = (int) (containerWidth * 0.1);

		btnLayout.addView(btnOk, btnOkParam);

		btnCancel = new BaseButton(mContext, false, true);
		btnCancel.getTv().setText(getString("btn_cancel")); // 取消
		RelativeLayout.LayoutParams btnCancelParam = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
		btnCancelParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnCancelParam.rightMargin = (int) (containerWidth * 0.1);
		btnLayout.addView(btnCancel, btnCancelParam);
	}

	public EfunWebView getWebView() {
		return webView;
	}

	public BaseButton getBtnOk() {
		return btnOk;
	}

	public BaseButton getBtnCancel() {
		return btnCancel;
	}
}
