/*
 * Drives the login start screen: it wires whichever login entries the view provides and sends each
 * to its flow, either by opening another screen or by handing a request type to RequestManager.
 * Guest login uses the bind-check result cached in ProxyManager, which the help center also reads
 * and writes. A bound device is offered its bound account instead. An unbound one either logs in
 * at once or, when earlier guest logins are recorded in the local database, first sees a reminder
 * suggesting an upgrade. onCreate can show the same reminder when the screen is opened after a
 * guest login.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.bean.CheckMacBindCallbackParam;
import com.talnora.os.callback.CheckMAcBindOrNot;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.ChooseBindMethodView;
import com.talnora.os.ui.view.IndexView;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;

/**
 * 首页
 */
public class IndexFragment extends BaseFragment {

    /**
     * 首页view
     */
    private IndexView indexView;

    @Override
    protected View getContentView() {
        return new IndexView(mContext);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 提示mac地址是否需要升级
        Bundle bundle = getArguments();
        // The "data" argument names the login type that led here. Only the value "mac", together
        // with a cached check result saying the device is unbound, triggers the reminder. Missing
        // arguments or a missing cached result show nothing.
        if (bundle != null) {
            String loginType = getArguments().getString("data");
            if (!TextUtils.isEmpty(loginType) && "mac".equals(loginType)) { // 是mac登录
                if (ProxyManager.getInstance().getCheckMacBindCallbackParam() != null
                        && !ProxyManager.getInstance().getCheckMacBindCallbackParam().isHasBound()) {
                    // 弹窗提示
                    showRemindDialog();
                }
            }
        }
    }


    @Override
    protected void initViews() {
        // mView is expected to be the IndexView built in getContentView, and every listener and
        // click check below reads its buttons from this field.
        indexView = (IndexView) mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        // Each login entry is optional and comes in two forms: a composite button whose inner
        // image takes the clicks, and a plain button. Both forms are null-checked, so a layout
        // that omits an entry leaves it unwired.
        if (indexView.getBtnEfunLogin() != null && indexView.getBtnEfunLogin().getImg() != null) {
            indexView.getBtnEfunLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnPhoneLogin() != null && indexView.getBtnPhoneLogin().getImg() != null) {
            indexView.getBtnPhoneLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnMacLogin() != null && indexView.getBtnMacLogin().getImg() != null) {
            indexView.getBtnMacLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnFbLogin() != null && indexView.getBtnFbLogin().getImg() != null) {
            indexView.getBtnFbLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnVkLogin() != null && indexView.getBtnVkLogin().getImg() != null) {
            indexView.getBtnVkLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnGoogleLogin() != null && indexView.getBtnGoogleLogin().getImg() != null) {
            indexView.getBtnGoogleLogin().getImg().setOnClickListener(this);
        }

        if (indexView.getBtnTwitterLogin() != null && indexView.getBtnTwitterLogin().getImg() != null) {
            indexView.getBtnTwitterLogin().getImg().setOnClickListener(this);
        }
        if (indexView.getBtnFb() != null) {
            indexView.getBtnFb().setOnClickListener(this);
        }
        if (indexView.getBtnGoogle() != null) {
            indexView.getBtnGoogle().setOnClickListener(this);
        }
        if (indexView.getBtnTwitter() != null) {
            indexView.getBtnTwitter().setOnClickListener(this);
        }
        if (indexView.getBtnVk() != null) {
            indexView.getBtnVk().setOnClickListener(this);
        }
        if (indexView.getBtnEfun() != null) {
            indexView.getBtnEfun().setOnClickListener(this);
        }
        if (indexView.getBtnMac() != null) {
            indexView.getBtnMac().setOnClickListener(this);
        }
        if (indexView.getBtnPhone() != null) {
            indexView.getBtnPhone().setOnClickListener(this);
        }

        // The problem button is wired without a null check, so the view must always provide it.
        indexView.getBtnProblem().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // For composite entries the null check comes before getImg so an absent entry cannot
        // throw. Either the image or the plain button of the same entry leads into the same
        // branch.
        if ((indexView.getBtnMacLogin() != null && v == indexView.getBtnMacLogin().getImg())
                || v == indexView.getBtnMac()) { // 匿名登录
            // 使用已有的mac检查结果，如果没有返回信息可再次请求
            final CheckMacBindCallbackParam checkMacBindCallbackParam =
                    ProxyManager.getInstance().getCheckMacBindCallbackParam();
            if (checkMacBindCallbackParam == null) { // 没有返回信息,需要再次请求
                // This check passes no extra parameters, unlike the upgrade check in the help
                // center. The answer is cached in ProxyManager before branching, so later clicks
                // and onCreate can reuse it.
                RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.CHECK_MAC_BIND_OR_NOT, null, new CheckMAcBindOrNot() {
                    @Override
                    public void onFinish(boolean hasBound, String userName) {
                        CheckMacBindCallbackParam checkMacBindCallbackParam = new CheckMacBindCallbackParam();
                        checkMacBindCallbackParam.setHasBound(hasBound);
                        checkMacBindCallbackParam.setUserName(userName);
                        ProxyManager.getInstance().setCheckMacBindCallbackParam(checkMacBindCallbackParam);

                        if (hasBound) { // 已经绑定
                            showHasBoundDialog(userName);
                        } else { // 没有绑定

                            // 从数据库查询的mac登录次数大于等于1时弹窗提示游客升级
                            int macLoginCount = EfunDatabase.getSimpleInteger(mContext, "Efun.db", "mac_login_count");
                            // The guest login count comes from the Efun.db store. With 0 the guest
                            // login starts at once, while 1 or more, for example 2, shows the
                            // reminder so the player can upgrade or still start the game.
                            if (macLoginCount >= 1) {
                                showRemindDialog();
                            } else {
                                // Null parameters and a null callback mean nothing in this screen
                                // reacts to the login result.
                                RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.MAC_LOGIN, null, null);
                            }
                        }
                    }
                });
            } else { // 有返回信息
                // Makes the same decision as the callback above, but from the cached result and
                // without a request.
                if (checkMacBindCallbackParam.isHasBound()) {
                    showHasBoundDialog(checkMacBindCallbackParam.getUserName());
                } else {
                    // 从数据库查询的mac登录次数大于等于1时弹窗提示游客升级
                    int macLoginCount = EfunDatabase.getSimpleInteger(mContext, "Efun.db", "mac_login_count");
                    if (macLoginCount >= 1) {
                        showRemindDialog();
                    } else {
                        RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.MAC_LOGIN, null, null);
                    }
                }
            }

        } else if ((indexView.getBtnEfunLogin() != null && v == indexView.getBtnEfunLogin().getImg())
                || v == indexView.getBtnEfun()) { // 官方登陆
            // ->输入登录帐号
            startFragment(new EfunLoginFragment(), "efun_login_fragment", Constants.WidgetSign.EFUN_LOGIN);

        } else if ((indexView.getBtnPhoneLogin() != null && v == indexView.getBtnPhoneLogin().getImg())
                || v == indexView.getBtnPhone()) { // 手机登录
            // ->输入手机号码
            startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", Constants.WidgetSign.PHONE_LOGIN);

        } else if ((indexView.getBtnFbLogin() != null && v == indexView.getBtnFbLogin().getImg())
                || v == indexView.getBtnFb()) { // fb登录
            // Each third-party button only selects its request type. RequestManager takes it from
            // there, and no callback is registered.
            RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.FACEBOOK_LOGIN, null, null);

        } else if ((indexView.getBtnGoogleLogin() != null && v == indexView.getBtnGoogleLogin().getImg())
                || v == indexView.getBtnGoogle()) { // google登陆
            RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.GOOGLE_LOGIN, null, null);

        } else if ((indexView.getBtnTwitterLogin() != null && v == indexView.getBtnTwitterLogin().getImg())
                || v == indexView.getBtnTwitter()) { // twitter登录
            RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.TWITTER_LOGIN, null, null);

        } else if ((indexView.getBtnVkLogin() != null && v == indexView.getBtnVkLogin().getImg())
                || v == indexView.getBtnVk()) { // vk登录
            RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.VK_LOGIN, null, null);

        } else if (v == indexView.getBtnProblem()) { // 有问题请点击
            // ->帮助中心
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    /**
     * 提示:账号已经绑定某账号
     *
     * @param userName
     */
    private void showHasBoundDialog(final String userName) {
        // Builds the same bound-account dialog as the help center. The loaded text is a format
        // pattern filled with userName, and its only button logs in to that account.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String msg = EfunHelper.getString(mContext, "dialog_has_bound");
        msg = String.format(msg, userName);
        builder.setMessage(msg);
        builder.setPositiveButton(EfunHelper.getString(mContext, "btn_login_immediately"), new DialogInterface.OnClickListener() {
            // A digits-hyphen-digits name such as 86-13800000000 goes to phone password login. Any
            // other name goes to account login in EFUN_LOGIN mode, and both carry the name along.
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

    /**
     * 提示:游客升级
     */
    private void showRemindDialog() {
        // The reminder has two exits: the negative button opens the bind-method chooser in upgrade
        // mode, and the positive button continues with guest login. Both dismiss the dialog before
        // moving on.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(EfunHelper.getString(mContext, "remind"));
        builder.setMessage(EfunHelper.getString(mContext, "warning_message"));
        builder.setNegativeButton(EfunHelper.getString(mContext, "become_member"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // ->选择绑定方式
                startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", ChooseBindMethodView.UPGRADE);
            }
        });
        builder.setPositiveButton(EfunHelper.getString(mContext, "start_game"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Starting the game sends the same guest login request as the direct path in
                // onClick.
                RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.MAC_LOGIN, null, null);
            }
        });
        builder.show();
    }

}
