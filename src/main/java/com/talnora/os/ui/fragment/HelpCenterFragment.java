/*
 * Shows the help center and sends each button to another screen: binding an email and changing the
 * password both open the bind-method chooser, each in its own mode, while support and UUID open
 * their own screens. The guest-upgrade button first needs to know whether this device is already
 * bound to an account. It reuses the check result cached in ProxyManager and requests it only when
 * nothing is cached. A bound device gets a dialog offering to log in to that account, and an
 * unbound one goes to the chooser in upgrade mode.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.talnora.os.bean.CheckMacBindCallbackParam;
import com.talnora.os.callback.CheckMAcBindOrNot;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.ChooseBindMethodView;
import com.talnora.os.ui.view.HelpCenterView;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;

/**
 * 帮助中心
 */
public class HelpCenterFragment extends BaseFragment {

    private HelpCenterView helpCenterView;

    @Override
    protected View getContentView() {
        return new HelpCenterView(mContext);
    }

    @Override
    protected void initViews() {
        // mView is expected to be the HelpCenterView built in getContentView. initListeners and
        // onClick read their buttons from this field, so it must be assigned first.
        helpCenterView = (HelpCenterView) mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        helpCenterView.getBtnBindEmail().setOnClickListener(this);
        helpCenterView.getBtnChangePwd().setOnClickListener(this);
        helpCenterView.getBtnContactCS().setOnClickListener(this);
        // The upgrade button can be absent, so it gets a listener only when it exists. onClick
        // compares against the same getter, so a missing button never matches a clicked view.
        if (helpCenterView.getBtnUpgrade() != null) {
            helpCenterView.getBtnUpgrade().setOnClickListener(this);
        }
        helpCenterView.getBtnUUID().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == helpCenterView.getBtnBindEmail()) {
            // ->选择绑定方式
            startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", ChooseBindMethodView.BIND_EMAIL);

        } else if (v == helpCenterView.getBtnChangePwd()) { // 修改密码
            startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", ChooseBindMethodView.CHANGE_PWD);

        } else if (v == helpCenterView.getBtnContactCS()) { // 官方客服
            startFragment(new ContactCsFragment(), "contact_cs_fragment");

        } else if (v == helpCenterView.getBtnUpgrade()) { // 游客升级
            // 使用已有的mac检查结果，如果没有返回信息可再次请求
            final CheckMacBindCallbackParam checkMacBindCallbackParam =
                    ProxyManager.getInstance().getCheckMacBindCallbackParam();
            if (checkMacBindCallbackParam == null) { // 没有返回信息,需要再次请求
                // The extra parameter marks this check as coming from the upgrade flow. The
                // callback reports whether the device is bound and under which account name.
                RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.CHECK_MAC_BIND_OR_NOT, new String[]{"check_mac_upgrade"}, new CheckMAcBindOrNot() {
                    @Override
                    public void onFinish(boolean hasBound, String userName) {
                        CheckMacBindCallbackParam checkMacBindCallbackParam = new CheckMacBindCallbackParam();
                        checkMacBindCallbackParam.setHasBound(hasBound);
                        checkMacBindCallbackParam.setUserName(userName);
                        // Caching the answer here means the next click on the upgrade button takes
                        // the else branch below without a new request.
                        ProxyManager.getInstance().setCheckMacBindCallbackParam(checkMacBindCallbackParam);

                        if (hasBound) { // 已经绑定
                            showHasBoundDialog(userName);
                        } else { // 没有绑定
                            // ->选择升级方式
                            startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", ChooseBindMethodView.UPGRADE);
                        }
                    }
                });
            } else { // 有返回信息
                if (checkMacBindCallbackParam.isHasBound()) {
                    showHasBoundDialog(checkMacBindCallbackParam.getUserName());
                } else {
                    // ->选择升级方式
                    startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", ChooseBindMethodView.UPGRADE);
                }
            }

        } else if (v == helpCenterView.getBtnUUID()) { // 我的UUID
            // ->展示uuid
            startFragment(new ShowUUIDFragment(), "show_fragment_fragment");

        }
    }

    /**
     * 提示:账号已经绑定某个账号
     * @param userName
     */
    private void showHasBoundDialog(final String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The loaded string is used as a format pattern, and String.format places userName into
        // it. The positive button is the only action the dialog offers.
        String msg = EfunHelper.getString(mContext, "dialog_has_bound");
        msg = String.format(msg, userName);
        builder.setMessage(msg);
        builder.setPositiveButton(EfunHelper.getString(mContext, "btn_login_immediately"), new DialogInterface.OnClickListener() {
            // Names shaped as digits, a hyphen and digits, for example 86-13800000000, count as
            // phone accounts and open phone password login with the name passed along. Anything
            // else, for example player01, opens account login in EFUN_LOGIN mode with the name.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 若账号是手机格式，直接跳入手机密码登录界面;若账号是email格式，直接跳入帐号密码登录界面
                if (userName.matches("^\\d+-\\d+$")) {
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", userName);
                } else {
                    startFragment(new EfunLoginFragment(), "efun_login_fragment", Constants.WidgetSign.EFUN_LOGIN, userName);
                }
            }
        });
        builder.show();
    }

}
