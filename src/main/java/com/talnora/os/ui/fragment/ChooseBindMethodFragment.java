/*
 * Lets the user choose between two binding methods, account or phone, and routes each choice by
 * the "sign" argument. UPGRADE sends the stored "efun_mac_userid" on to a binding page. BIND_EMAIL
 * opens a login page. Any other value opens an entry page. The phone button is hidden when there
 * is no phone order.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.ui.view.ChooseBindMethodView;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunLoginUtils;

public class ChooseBindMethodFragment extends BaseFragment {

    private ChooseBindMethodView chooseBindMethodView;
    private int sign;

    @Override
    protected View getContentView() {
        // Read here rather than in initDatas, because the view's constructor needs it and
        // getContentView runs first.
        sign = getArguments().getInt("sign");
        return new ChooseBindMethodView(mContext,sign);
    }

    @Override
    protected void initViews() {
        chooseBindMethodView = (ChooseBindMethodView)mView;

        // The phone listener is still set, but a GONE button cannot be clicked.
        if(EfunLoginUtils.getInstance().getPhoneOrder() == null){
            // 当没有手机账号系统的时候屏蔽手机账号绑定和登录
            chooseBindMethodView.getBtnPhone().setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        chooseBindMethodView.getBtnPhone().setOnClickListener(this);
        chooseBindMethodView.getBtnEfun().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == chooseBindMethodView.getBtnEfun()){
            if(sign == ChooseBindMethodView.UPGRADE){
                // The stored id is passed as "data", which BindEfunAccountFragment reads as its
                // uid.
                String macUserid = EfunDatabase.getSimpleString(mContext,"Efun.db","efun_mac_userid");
                // 进入绑定交互账号界面
                startFragment(new BindEfunAccountFragment(),"bind_efun_account_fragment",7,macUserid);
            }else if(sign == ChooseBindMethodView.BIND_EMAIL){
                //进入交互账号登录界面
                startFragment(new EfunLoginFragment(),"efun_login_fragment",Constants.WidgetSign.HELP_CENTER);
            }else{
                // 进入交互账号界面
                startFragment(new EnterEfunAccountFragment(),"enter_efun_account_fragment",Constants.WidgetSign.HELP_CENTER);
            }
        }else if(v == chooseBindMethodView.getBtnPhone()){
            if(sign == ChooseBindMethodView.UPGRADE){
                String macUserid = EfunDatabase.getSimpleString(mContext,"Efun.db","efun_mac_userid");
                // 进入输入手机号界面
                startFragment(new EnterPhoneAccountFragment(),"enter_phone_account_fragment",Constants.WidgetSign.HELP_CENTER,macUserid);
            }else if(sign == ChooseBindMethodView.BIND_EMAIL){
                // 进入手机账号登录界面
                startFragment(new PhoneLoginFragment(),"phone_login_fragment");
            }else{
                // 进入输入手机界面
                startFragment(new EnterPhoneAccountFragment(),"enter_phone_account_fragment",Constants.WidgetSign.HELP_CENTER);
            }

        }
    }
}
