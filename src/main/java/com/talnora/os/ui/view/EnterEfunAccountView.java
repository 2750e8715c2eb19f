/*
 * Builds an account-name entry screen: one name field and a Next button stacked in the inherited
 * center container, with one help-center button for the bottom bar. The sign passed to the
 * constructor picks the help-center or login styling of the field and sets the Next button's text
 * color. Orientation picks the short or long field style and the spacing.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入用户名
 * */
public class EnterEfunAccountView extends BaseRelativeLayout{
	//输入框
	private BaseEditText etAccount;
	//下一步按钮
	private BaseButton btnNext;
	public EnterEfunAccountView(Context context,int sign) {
		super(context,sign);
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
		// Four styles are possible: a HELP_CENTER sign gets HELP_CENTER_SHORT in portrait or
		// HELP_CENTER_LONG in landscape, and any other sign gets the matching EFUN_LOGIN style.
		if(isPortrait)
		{
			if(sign==Constants.WidgetSign.HELP_CENTER){
				etAccount=new BaseEditText (mContext,Constants.WidgetSign.HELP_CENTER_SHORT);
			}else
			{
				etAccount=new BaseEditText (mContext,Constants.WidgetSign.EFUN_LOGIN_SHORT);
			}
			// Portrait leaves seven text sizes of space above the field; landscape leaves one.
			etAccountParam.topMargin=(int) (7*mTextSize);
		}else
		{
			if(sign==Constants.WidgetSign.HELP_CENTER){
				etAccount=new BaseEditText (mContext,Constants.WidgetSign.HELP_CENTER_LONG);
			}else
			{
				etAccount=new BaseEditText (mContext,Constants.WidgetSign.EFUN_LOGIN_LONG);
			}
			etAccountParam.topMargin=(int) mTextSize;
		}
		etAccount.getEditText().setHint(getString("hint_enter_member_name"));
		centerContainer.addView(etAccount, etAccountParam);	
		//下一步按钮
		btnNext = new BaseButton(mContext,false,true);
		// The raw sign sets the text color, so the button follows the caller's screen type.
		btnNext.setTextColorSign(sign);
		btnNext.getTv().setText(getString("btn_next"));
		LinearLayout.LayoutParams btnNextParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnNextParam.topMargin=(int) mTextSize;
		centerContainer.addView(btnNext, btnNextParam);
	}
	//获得输入框
	public EditText getEtAccount(){
		// Needs initView to have run first, because etAccount is null until then.
		return etAccount.getEditText();
	}
	//获得下一步按钮
	public BaseButton getBtnNext(){
		return btnNext;
	}
	/**
	 * 底部按钮
	 */
	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> btnList = new ArrayList<BaseButton>();
		BaseButton btn = new BaseButton(mContext,true,false);
		btn.getTv().setText(getString("user_help_center"));
		btnList.add(btn);
		return btnList;
	}

}
