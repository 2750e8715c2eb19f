/*
 * Binds a stored user id to an account the user types in. The id comes from the "data" argument
 * and is shown in the guest description. On confirm, the account and password are checked locally
 * and sent with the id as a BIND_EFUN request. On success, the login type and credentials are
 * saved, and a dialog is shown whose button starts an EFUN_LOGIN request with the account and the
 * username the server returned.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.callback.MacBindCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.BindEfunAccountView;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;

public class BindEfunAccountFragment extends BaseFragment {

    /**
     * Overwritten in initDatas by the "data" argument, which can be null if the caller left that
     * key out.
     */
    private String uid = "";
    private BindEfunAccountView bindEfunAccountView;
    @Override
    protected View getContentView() {
        return new BindEfunAccountView(mContext);
    }

    @Override
    protected void initViews() {
        bindEfunAccountView = (BindEfunAccountView)mView;

        String guestStr = EfunHelper.getString(mContext,"guest");
        // The "guest" string is used as a format pattern, with uid as its argument.
        guestStr = String.format(guestStr,uid);
        bindEfunAccountView.getTvDesc().setText(guestStr);
    }

    @Override
    protected void initDatas() {
        // Runs before initViews because of BaseFragment's call order, so uid is set before it is
        // shown.
        uid = getArguments().getString("data");
    }

    @Override
    protected void initListeners() {
        bindEfunAccountView.getBtnConfirm().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == bindEfunAccountView.getBtnConfirm()){
            // Only the account is trimmed. Spaces around the password are kept, and the space
            // check below then rejects them.
            final String account = bindEfunAccountView.getEtAccount().getText().toString().trim();
            final String pwd = bindEfunAccountView.getEtPassword().getText().toString();
            if(TextUtils.isEmpty(account)){
                toast("toast_empty_account");
                return;
            }
            // Accounts must be 6 to 18 characters long and match the regex: one or more letters,
            // then at least one letter, digit or underscore. "abc_12" passes, while "1abcde" and
            // "abc-12" fail.
            if(account.length()<6 || account.length()>18 || !account.matches("^[a-zA-Z]+\\w+$")){
                toast("toast_account_rule");
                return;
            }
            if(TextUtils.isEmpty(pwd)){
                toast("toast_empty_password");
                return;
            }
            // Passwords must be 6 to 16 characters long with no spaces, so "pass word" is
            // rejected.
            if(pwd.length()<6 || pwd.length() >16 || pwd.contains(" ")){
                toast("toast_password_rule");
                return;
            }

            // The request array is ordered account, password, uid.
            RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.BIND_EFUN, new String[]{account, pwd,uid}, new MacBindCallback() {
                @Override
                public void onFinish(final String username) {
                    // 保存关闭app后重新连网进行登录
                    EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "login_type_key", "efun");
                    EfunHelper.saveValuesByEfunDES(mContext, new String[]{account, pwd});
                    // 弹出提示，在点击登录时重新掉登录接口
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(EfunHelper.getString(mContext,"remind"));
                    String bindSuccessStr = EfunHelper.getString(mContext,"mac_bind_efun_success");
                    // The username from the callback, not the typed account, fills the success
                    // message.
                    bindSuccessStr = String.format(bindSuccessStr, username);
                    builder.setMessage(bindSuccessStr);
                    builder.setPositiveButton(EfunHelper.getString(mContext,"btn_login_immediately"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The login request sends the account and the returned username, with
                            // no callback, so this page handles no result.
                            RequestManager.getInstance().requestEntrance(mContext, Constants.RequestType.EFUN_LOGIN, new String[]{account, username}, null);
                        }
                    });
                    builder.show();
                }
            });
        }
    }
}
