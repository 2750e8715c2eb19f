/*
 * Builds the registration screen: account and password fields, a captcha row that starts hidden, a
 * Register button, an agreement checkbox with its link text, and a question-mark problems button
 * for the bottom bar. initView first creates every widget and then places them in one of two ways.
 * Portrait stacks them top-down in the inherited center container. Landscape hides that container
 * and chains them bottom-up with RelativeLayout ABOVE rules, starting from the inherited divide
 * line. Getters hand the widgets to outside code, and btnProblem is set only when getBottomBtnList
 * runs.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

import java.util.ArrayList;
import java.util.List;

public class EfunRegisterView extends BaseRelativeLayout {
	//账号输入框
	private BaseEditText etAccount;
	//密码输入框
	private BasePasswordEditText etPassword;
	//验证码输入框
	private EditText etVercode;
	//刷新验证码按钮
	private ImageView btnRefresh;
	//显示验证码
	private ImageView ivVercode;
	//注册按钮
	private BaseButton btnRegister;
	//是否同意用户协议按钮
	private ImageView ivAgree;
	//协议按钮
	private TextView tvAgreement;
	//问题按钮
	private BaseButton btnProblem;
	//验证码按钮
	private RelativeLayout btnVercode;
	//验证码布局
	private LinearLayout vercodeLayout;
	//协议布局
	private LinearLayout agreementLayout;
	
	public EfunRegisterView(Context context) {
		super(context);
	}

	@Override
	public void initView() {	
		// 输入框
		int etWidth = (int)(mScreenWidth*Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int etHeight = (int)(etWidth*Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index+2]);
		// 下一步按钮
		int btnWidth = (int)(mScreenWidth*Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int)(btnWidth*Constants.ViewSize.BUTTON_PROBLEM[index+2]);
		if(isPortrait)
		{
			//注册账号输入框
			etAccount=new BaseEditText(mContext,Constants.WidgetSign.EFUN_LOGIN_SHORT);
			//注册密码输入框
			etPassword=new BasePasswordEditText(mContext,Constants.WidgetSign.EFUN_LOGIN_SHORT);
		}else
		{
			//注册账号输入框
			etAccount=new BaseEditText(mContext,Constants.WidgetSign.EFUN_LOGIN_LONG);
			//注册密码输入框
			etPassword=new BasePasswordEditText(mContext,Constants.WidgetSign.EFUN_LOGIN_LONG);
		}
		//hint
		etAccount.getEditText().setHint(getString("hint_enter_member_name"));
		etPassword.getEt().setHint(getString("hint_password"));
		
		//验证码布局
		etPassword.setId(EfunUIHelper.generateViewId());
		// Creates vercodeLayout with its own id and fills in etVercode, btnRefresh, ivVercode and
		// btnVercode; it must run before either branch adds the row or anchors to it.
		newVercodeLayout();
		//注册按钮
		btnRegister=new BaseButton (mContext,false,true);
		// The id lets the landscape captcha row sit ABOVE this button.
		btnRegister.setId(EfunUIHelper.generateViewId());
		//设置文字
		btnRegister.getTv().setText(getString("btn_register"));
		btnRegister.setTextColorSign(Constants.WidgetSign.EFUN_LOGIN);
		//协议布局
		newAgreementLayout();
		
		if(isPortrait){// 竖屏布局
			// 注册输入账号布局参数
			LinearLayout.LayoutParams etAccountParam = new LinearLayout.LayoutParams(etWidth, etHeight);
			// Portrait order, top to bottom, is account, password, captcha row, Register,
			// agreement; the first gap is five text sizes and the later gaps are half a text size.
			etAccountParam.topMargin=(int) (5*mTextSize);
			centerContainer.addView(etAccount, etAccountParam);
			// 注册密码输入框布局参数
			LinearLayout.LayoutParams etPasswordParam = new LinearLayout.LayoutParams(etWidth, etHeight);
			etPasswordParam.topMargin=(int) (0.5*mTextSize);
			centerContainer.addView(etPassword, etPasswordParam);
			//验证码布局参数
			LinearLayout.LayoutParams vercodeLayoutParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			vercodeLayoutParam.topMargin = (int)(0.5*mTextSize);
			centerContainer.addView(vercodeLayout, vercodeLayoutParam);
			// The captcha row is added but gone, so it takes no space until outside code makes it
			// visible through getVercodeLayout.
			vercodeLayout.setVisibility(View.GONE);
			//注册按钮样式
			LinearLayout.LayoutParams btnRegisterParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
			btnRegisterParam.topMargin=(int) (0.5*mTextSize);
			centerContainer.addView(btnRegister, btnRegisterParam);
			//协议布局参数
			LinearLayout.LayoutParams agreementLayoutParam = 
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			agreementLayoutParam.topMargin=(int) (0.5*mTextSize);
			// Sets all four margins: one text size on the left and right, and half a text size
			// above and below.
			agreementLayoutParam.setMargins((int)mTextSize, (int)(0.5*mTextSize), (int)mTextSize, (int)(0.5*mTextSize));
			centerContainer.addView(agreementLayout, agreementLayoutParam);
		}else{// 横屏布局，自下而上排列
			//屏蔽默认的中间布局
			centerContainer.setVisibility(View.GONE);
			// 协议布局参数
			RelativeLayout.LayoutParams agreementLayoutParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The chain starts at the divide line: agreement above it, Register above agreement,
			// captcha row above Register, password above the row and account above password, all
			// centered horizontally.
			agreementLayoutParam.addRule(RelativeLayout.ABOVE, divideLine.getId());
			agreementLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			agreementLayoutParam.bottomMargin=(int) (0.5*mTextSize);
			container.addView(agreementLayout, agreementLayoutParam);
			// 注册按钮布局参数
			RelativeLayout.LayoutParams btnRegisterParam = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
			btnRegisterParam.addRule(RelativeLayout.ABOVE, agreementLayout.getId());
			btnRegisterParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			btnRegisterParam.bottomMargin=(int) (0.5*mTextSize);
			container.addView(btnRegister, btnRegisterParam);
			// 验证码布局参数
			RelativeLayout.LayoutParams vercodeLayoutParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			vercodeLayoutParam.addRule(RelativeLayout.ABOVE, btnRegister.getId());
			vercodeLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			vercodeLayoutParam.bottomMargin=(int) (0.4*mTextSize);
			container.addView(vercodeLayout, vercodeLayoutParam);
			vercodeLayout.setVisibility(View.GONE);
			// 注册密码输入框
			RelativeLayout.LayoutParams etPasswordParam = new RelativeLayout.LayoutParams(etWidth, etHeight);
			// While the captcha row is gone, RelativeLayout follows the row's own ABOVE rule, so
			// the password field sits directly over the Register button.
			etPasswordParam.addRule(RelativeLayout.ABOVE, vercodeLayout.getId());
			etPasswordParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			etPasswordParam.bottomMargin=(int) (0.4*mTextSize);
			container.addView(etPassword, etPasswordParam);
			// 注册输入账号布局参数
			RelativeLayout.LayoutParams etAccountParam = new RelativeLayout.LayoutParams(etWidth, etHeight);
			etAccountParam.addRule(RelativeLayout.ABOVE, etPassword.getId());
			etAccountParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			etAccountParam.bottomMargin=(int) (0.5*mTextSize);
			container.addView(etAccount, etAccountParam);
		}
	}
	/**
	 * 创建验证码布局
	 */
	private void newVercodeLayout(){
		// The captcha field and the captcha button both use these dimensions, so they share one
		// width and height side by side.
		int etWidth = (int)(mScreenWidth*Constants.ViewSize.EDITTEXT_EFUN_VERCODE[index]);
		int etHeight = (int)(etWidth*Constants.ViewSize.EDITTEXT_EFUN_VERCODE[index+2]);
		vercodeLayout = new LinearLayout(mContext);
		vercodeLayout.setId(EfunUIHelper.generateViewId());
		vercodeLayout.setOrientation(LinearLayout.HORIZONTAL);
		etVercode = new EditText(mContext);
		etVercode.setSingleLine();	
		// Padding is 15 raw pixels on each side and is not scaled by screen size.
		etVercode.setPadding(15, 0, 15, 0);
		etVercode.setHint(getString("hint_enter_vercode"));
		etVercode.setHintTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_hint_vercode_color")));
		etVercode.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_vercode_color")));
		etVercode.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_inputview_vercode_bg"));
		// Text size is given in pixels at 80% of the inherited text size, e.g. 40 px gives 32 px.
		etVercode.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(mTextSize*0.8));
		// 验证码布局
		LinearLayout.LayoutParams etVercodeParam = new LinearLayout.LayoutParams(
				etWidth,etHeight);
		vercodeLayout.addView(etVercode, etVercodeParam);
		// btnVercode is null until this call, so the call has to come before the addView below.
		newVercodeBtn();
		LinearLayout.LayoutParams btnVercodeParam = new LinearLayout.LayoutParams(
				 etWidth,etHeight);
		vercodeLayout.addView(btnVercode,btnVercodeParam);
	}
	/**
	 * 创建协议布局
	 */
	private void newAgreementLayout(){
		agreementLayout = new LinearLayout(mContext);
		agreementLayout.setId(EfunUIHelper.generateViewId());
		agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
		agreementLayout.setGravity(Gravity.CENTER);
		int textSize;
		// The agreement icon is a square whose side is textSize: 80% of the text size in portrait
		// and 70% in landscape, e.g. 40 px gives 32 or 28.
		if(isPortrait)
		{
			textSize=(int) (mTextSize*0.8);
		}
		else
		{
			textSize=(int) (mTextSize*0.7);
		}
		//是否同意用户协议
		ivAgree=new ImageView(mContext);
		// A user-agreement value of 2 starts the checkbox unselected; any other value starts it
		// selected.
		if(ProxyManager.getInstance().getUserAgreement()==2)
		{
			ivAgree.setSelected(false);
		}
		else
		{
			ivAgree.setSelected(true);
		}
		ivAgree.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_efun_agreement"));
		LinearLayout.LayoutParams ivAgreeParam=new LinearLayout.LayoutParams(textSize, textSize);
		agreementLayout.addView(ivAgree, ivAgreeParam);
		//协议按钮
		tvAgreement=new TextView (mContext);
		tvAgreement.setText(getString("agreement_entrance"));
		// The link text is 80% of the icon side, e.g. a 32 px icon gives 25.6 px text.
		tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(textSize*0.8));
		tvAgreement.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_member_phone_number")));
		agreementLayout.addView(tvAgreement);
	}
	/**
	 * 验证码按钮布局
	 */
	private void newVercodeBtn(){

		// 刷新验证码按钮控制
		int btnRefreshWidth=(int) (mScreenWidth*Constants.ViewSize.BUTTON_EFUN_VERCODE_REFRESH[index]);
		// The refresh icon is the screen width times its ratio wide, and its height is that width
		// times the second ratio.
		int btnRefreshHeight=(int) (btnRefreshWidth*Constants.ViewSize.BUTTON_EFUN_VERCODE_REFRESH[index+2]);
		btnVercode=new RelativeLayout(mContext);
		// btnVercode is a RelativeLayout that holds the refresh icon on the right and the captcha
		// image to its left.
		btnVercode.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_vercode_btn"));
		btnRefresh = new ImageView(mContext);
		// The id must exist before the LEFT_OF rule below reads it.
		btnRefresh.setId(EfunUIHelper.generateViewId());
		btnRefresh.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_refresh"));
		RelativeLayout.LayoutParams btnRefreshParam=new RelativeLayout.LayoutParams(btnRefreshWidth,btnRefreshHeight);
		// The icon is right-aligned and vertically centered, with half a text size of margin on
		// each side.
		btnRefreshParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);  
		btnRefreshParam.addRule(RelativeLayout.CENTER_VERTICAL); 
		btnRefreshParam.leftMargin=(int) (mTextSize*0.5);
		btnRefreshParam.rightMargin=(int) (mTextSize*0.5);
		
		btnVercode.addView(btnRefresh,btnRefreshParam);
		ivVercode = new ImageView(mContext);
		 RelativeLayout.LayoutParams ivVercodeParam= new RelativeLayout.LayoutParams(
				 RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		 // MATCH_PARENT combined with LEFT_OF fills whatever width the refresh icon leaves, less
		 // small margins of 0.3 and 0.1 text sizes.
		 ivVercodeParam.addRule(RelativeLayout.LEFT_OF,btnRefresh.getId());
		 ivVercodeParam.addRule(RelativeLayout.CENTER_VERTICAL); 
		 ivVercodeParam.setMargins((int)(mTextSize*0.3), (int)(mTextSize*0.1), 0, (int)(mTextSize*0.1));

		btnVercode.addView(ivVercode,ivVercodeParam);
	}
	//获得注册账号输入框
	public EditText getEtAccount() {
		// Returns the inner EditText of the account field; like the other getters, this one reads
		// objects made by initView, so initView must have run first.
		return etAccount.getEditText();
	}

	//获得注册密码输入框
	public EditText getEtPassword() {
		return etPassword.getEt();
	}
	// 获得验证码输入框
	public EditText getEtVercode(){
		return etVercode;
	}
	//获得刷新验证码按钮
	public ImageView getBtnRefresh() {
		return btnRefresh;
	}
	//获得显示验证码按钮
	public ImageView getIvVercode(){
		return ivVercode;
	}
	//获得注册按钮
	public BaseButton getBtnRegister() {
		return btnRegister;
	}
	//获得注册是否同意协议按钮
	public ImageView getIvAgree() {
		return ivAgree;
	}
	//获得注册协议按钮
	public TextView getTvAgreement() {
		return tvAgreement;
	}
	//获得问题按钮
	public BaseButton getBtnProblem() {
		// Null until getBottomBtnList has run; each call to that method replaces this field with a
		// new button.
		return btnProblem;
	}
	//获得验证码按钮
	public RelativeLayout getBtnVercode(){
		return btnVercode;
	}
	//获得验证码布局
	public LinearLayout getVercodeLayout(){
		return vercodeLayout;
	}
	/**
	 * 底部按钮
	 */
	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> btnList = new ArrayList<BaseButton>();
		//问题按钮
		btnProblem = new BaseButton(mContext,false,false);
		btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_question_mark"));
		btnProblem.getTv().setText(getString("btn_problems"));
		btnList.add(btnProblem);
		return btnList;
	}

}
