/*
 * Builds a password-retrieval screen with one account-name field and a Next button stacked in the
 * inherited center container, plus a single question-mark problems button for the bottom bar.
 * Sizes come from the screen width times ratio tables, and the field style and top spacing depend
 * on orientation.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class EfunPasswordRetrievalView extends BaseRelativeLayout{
	//输入框
	private BaseEditText etAccount;
	//下一步按钮
	private BaseButton btnNext;
	
	public EfunPasswordRetrievalView(Context context) {
		super(context);
	}

	@Override
	public void initView() {	
		// 输入框宽高
		int etWidth = (int)(mScreenWidth*Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int etHeight = (int)(etWidth*Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index+2]);
		
		// 下一步按钮宽高
		int btnWidth = (int)(mScreenWidth*Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int)(btnWidth*Constants.ViewSize.BUTTON_PROBLEM[index+2]);
				
		LinearLayout.LayoutParams etAccountParam = new LinearLayout.LayoutParams(etWidth, etHeight);
		// Portrait uses the short login style and leaves five text sizes above the field;
		// landscape uses the long style and one text size.
		if(isPortrait)
		{
			etAccount=new BaseEditText (mContext,Constants.WidgetSign.EFUN_LOGIN_SHORT);	
			etAccountParam.topMargin=(int) (5*mTextSize);
		}else {
			etAccount=new BaseEditText (mContext,Constants.WidgetSign.EFUN_LOGIN_LONG);
			etAccountParam.topMargin=(int) (mTextSize);
		}
		etAccount.getEditText().setHint(getString("hint_enter_member_name"));
		centerContainer.addView(etAccount, etAccountParam);
		//下一步按钮
		btnNext = new BaseButton(mContext,false,true);
		btnNext.getTv().setText(getString("btn_next"));
		btnNext.setTextColorSign(Constants.WidgetSign.EFUN_LOGIN);
		LinearLayout.LayoutParams btnNextParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnNextParam.topMargin=(int) (mTextSize);
		centerContainer.addView(btnNext, btnNextParam);
	}

	/**
	 * 底部按钮
	 */
	@Override
	public List<BaseButton> getBottomBtnList() {
		// A fresh list and button are built on each call; the problems button stays local, so no
		// field keeps a reference to it.
		List<BaseButton> btnList = new ArrayList<BaseButton>();
		//问题按钮
		BaseButton btnProblem = new BaseButton(mContext,false,false);
		btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_question_mark"));
		btnProblem.getTv().setText(getString("btn_problems"));
		btnList.add(btnProblem);
		return btnList;
	}

}
