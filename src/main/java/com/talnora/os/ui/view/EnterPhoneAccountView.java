/*
 * Builds a phone-number entry screen: a country-code spinner, a phone-number field and a Next
 * button in the inherited center container, plus one bottom button. The sign from the constructor
 * picks the login or help-center styles and decides which bottom button is returned; the second
 * constructor also passes a uid to the base class. Portrait stacks all three vertically. Landscape
 * puts the spinner and the phone field side by side in a horizontal row above the Next button.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.ui.view.base.BaseSpinner;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入手机号
 * */

public class EnterPhoneAccountView extends BaseRelativeLayout{
	private BaseSpinner spinner;
	//输入手机号
	private BaseEditText etPhoneNumber;
	// 下一步按钮
	private BaseButton btnNext;
	//问题按钮
	private BaseButton btnProblem;
	public EnterPhoneAccountView(Context context,int sign) {
		super(context,sign);
	}
	public EnterPhoneAccountView(Context context,int sign,String uid) {
		super(context,sign,uid);
	}
	@Override
	public void initView() {
		// 国别码控制
		int spinnerWidth=(int) (mScreenWidth*Constants.ViewSize.SPINNER_COUNTRY_CODE[index]);
		int spinnerHeight=(int) (spinnerWidth*Constants.ViewSize.SPINNER_COUNTRY_CODE[index+2]);
		
		// 输入手机号控制
		int etPhoneNumberWidth=(int) (mScreenWidth*Constants.ViewSize.INPUTVIEW_PHONE_NUMNER[index]);
		int etPhoneNumberHeight=(int) (etPhoneNumberWidth*Constants.ViewSize.INPUTVIEW_PHONE_NUMNER[index+2]);
		
		// 下一步按钮控制
		int btnWidth=(int) (mScreenWidth*Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight=(int) (btnWidth*Constants.ViewSize.BUTTON_PROBLEM[index+2]);
		
		// 如果是竖屏的话
		if (isPortrait) {
			
			//区号
			if(sign==Constants.WidgetSign.PHONE_LOGIN){
				spinner = new BaseSpinner(mContext,Constants.WidgetSign.PHONE_LOGIN_LONG);
			}else{
				spinner = new BaseSpinner(mContext,Constants.WidgetSign.HELP_CENTER_LONG);
			}			
			spinner.getEtCountryCode().setHint(getString("choice_area"));
			
			LinearLayout.LayoutParams spinnerParam = new LinearLayout.LayoutParams(spinnerWidth, spinnerHeight);
			// Portrait leaves six text sizes above the spinner.
			spinnerParam.topMargin=(int) (6*mTextSize);
			centerContainer.addView(spinner, spinnerParam);		
			
			
			etPhoneNumber = newEtPhoneNumber(etPhoneNumberWidth,etPhoneNumberHeight);
			LinearLayout.LayoutParams etPhoneNumberParam = new LinearLayout.LayoutParams(
					etPhoneNumberWidth, etPhoneNumberHeight);
			// mTextSize is truncated to int before scaling, e.g. 25.6 becomes 25, which gives a 20
			// px gap.
			etPhoneNumberParam.topMargin=(int) (0.8*(int) mTextSize);
			centerContainer.addView(etPhoneNumber, etPhoneNumberParam);			
			
						
			btnNext = newBtnNext();
			LinearLayout.LayoutParams btnNextParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
			btnNextParam.topMargin=(int) (0.9*mTextSize);
			centerContainer.addView(btnNext, btnNextParam);
			
		} else {// 横屏,横向排版
				
			// 区号和手机号横向局部布局
			LinearLayout codeAndPhoneNumberLayout = new LinearLayout(mContext);
			codeAndPhoneNumberLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams codeAndPhoneNumberParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			codeAndPhoneNumberParam.topMargin=(int) (mTextSize);
			centerContainer.addView(codeAndPhoneNumberLayout, codeAndPhoneNumberParam);
			
			//区号spinner
			if(sign==Constants.WidgetSign.PHONE_LOGIN){
				spinner = new BaseSpinner(mContext,Constants.WidgetSign.PHONE_LOGIN_SHORT);
			}else{
				spinner = new BaseSpinner(mContext,Constants.WidgetSign.HELP_CENTER_SHORT);
			}
			spinner.getEtCountryCode().setHint(getString("choice_area"));
			// Only landscape shrinks the country-code text, to 80% of the text size in pixels.
			spinner.getEtCountryCode().setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(mTextSize*0.8));
			// 下拉框自带控制border
			LinearLayout.LayoutParams spinnerParam = new LinearLayout.LayoutParams(
					spinnerWidth, spinnerHeight);	
			// Centering both children vertically keeps them aligned if the spinner and field
			// heights differ.
			spinnerParam.gravity=Gravity.CENTER_VERTICAL;
			codeAndPhoneNumberLayout.addView(spinner, spinnerParam);
			
			//手机号
			etPhoneNumber = newEtPhoneNumber(etPhoneNumberWidth, etPhoneNumberHeight);
			LinearLayout.LayoutParams etPhoneNumberParam = new LinearLayout.LayoutParams(etPhoneNumberWidth, etPhoneNumberHeight);
			etPhoneNumberParam.leftMargin=(int) (0.5*mTextSize);
			etPhoneNumberParam.gravity=Gravity.CENTER_VERTICAL;
			codeAndPhoneNumberLayout.addView(etPhoneNumber, etPhoneNumberParam);
			//下一步
			btnNext = newBtnNext();
			LinearLayout.LayoutParams btnNextParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
			// Landscape puts two text sizes between the row and Next, where portrait uses 0.9.
			btnNextParam.topMargin=(int) (2*mTextSize);
			centerContainer.addView(btnNext, btnNextParam);
		}
	}

	private BaseButton newBtnNext() {
		// Both branches share this method, so Next always gets the sign's text color, the next
		// label and setTextAndbackground(true).
		BaseButton btn = new BaseButton(mContext,false,true);
		btn.setTextColorSign(sign);
		btn.getTv().setText(getString("btn_next"));
		btn.setTextAndbackground(true);
		return btn;
	}

	private BaseEditText newEtPhoneNumber(int w,int h) {
		// 输入手机号
		BaseEditText et;
		// This test is against HELP_CENTER while the spinner tests PHONE_LOGIN, so a sign that is
		// neither gets the help-center spinner but the phone-login field style.
		if(sign==Constants.WidgetSign.HELP_CENTER){
			et = new BaseEditText(mContext,Constants.WidgetSign.HELP_CENTER_SHORT);
		}else{
			et = new BaseEditText(mContext,Constants.WidgetSign.PHONE_LOGIN_SHORT);
		}
		// TYPE_CLASS_PHONE brings up the phone-number keyboard.
		et.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		et.getEditText().setHint(getString("hint_phone_number"));
		return et;
	}
	//获得spinner组件
	public BaseSpinner getSpinner() {
		return spinner;
	}

	//获得下一步组件
	public BaseButton getBtnNext() {
		return btnNext;
	}
	//获得手机号输入框
	public EditText getEtPhoneNumber(){
		// Needs initView to have run first, because etPhoneNumber is null until then.
		return etPhoneNumber.getEditText();
	}
	//获得问题按钮
	public BaseButton getBtnProblem() {
		return btnProblem;
	}
	/**
	 * 底部按钮
	 */
	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> btnList = new ArrayList<BaseButton>();
		//问题按钮
		btnProblem = new BaseButton(mContext,false,false);
		if(sign==Constants.WidgetSign.PHONE_LOGIN){
			btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_question_mark"));
			btnProblem.getTv().setText(getString("btn_problems"));
			btnList.add(btnProblem);
		}else{
			BaseButton btn = new BaseButton(mContext,true,false);
			btn.getTv().setText(getString("user_help_center"));
			btnList.add(btn);
		}
		

		return btnList;
	}

}
