/*
 * Base for the SDK's pages, built on a fixed lifecycle order. onAttach stores the host activity as
 * mContext. onCreateView reads the platform, app version, package name and lowercased SDK language
 * before asking the subclass for its root view. onActivityCreated then runs initDatas, initViews
 * and initListeners in that order. Subclasses use the shared helpers: language-prefixed toasts, a
 * progress dialog held in one static field, and navigation calls that delegate to the hosting
 * PageContainer activity.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.PageContainer;

/**
 * Fragment基类
 *
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so one reference is shared by every BaseFragment instance; showDialog overwrites it
     * and dismiss acts on whichever dialog was created last.
     */
    public static ProgressDialog dialog = null;
    public Context mContext;
    protected View mView;
    protected String appPlatform;
    protected String version;
    protected String packageName;
    protected String language;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getContext returns this field, so it is null until the fragment is attached.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        appPlatform = EfunResConfiguration.getAppPlatform(getActivity());
        version = EfunLocalUtil.getVersionName(getActivity());
        packageName = getActivity().getPackageName();
        // The language becomes the prefix of string resource names used by toast and showDialog,
        // so it has to be set before either is called.
        language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
        // getContentView runs only after the fields above are set, so subclasses may use them
        // while building the view.
        mView = getContentView();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: subclasses fill their data first, so views can use it.
        // BindEfunAccountFragment needs uid before formatting its text, and CountryListFragment
        // builds its list before the adapter is created.
        initDatas();
        initViews();
        initListeners();
    }

    protected abstract View getContentView();

    protected abstract void initViews();

    protected abstract void initDatas();

    protected abstract void initListeners();

    @Override
    public void onClick(View v) {
        // 由子类进行调用
    }

    /**
     * Does nothing when the fragment is detached.
     */
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * 对加密数据进行解密
     *
     * @param efunDesData 密文
     * @return 明文
     */
    String decryptEfunData(String efunDesData) {
        // Null or empty input returns "" without calling the cipher.
        return TextUtils.isEmpty(efunDesData) ? "" : EfunCipher.decryptEfunData(efunDesData);
    }

    /**
     * 数组解密，对数组中的密文逐一进行解密
     */
    String[] decryptEfunData(String[] efunDesDatas) {
        // Output keeps the input's length and order; empty or null elements become "".
        String[] result = new String[efunDesDatas.length];
        for (int i = 0; i < efunDesDatas.length; i++) {
            result[i] = decryptEfunData(efunDesDatas[i]);
        }
        return result;
    }

    /**
     * Toast提示方法，弹出提示信息，把自动变换字符串属性前缀
     */
    public void toast(String key) {

        // Skips silently when language is empty, including any call before onCreateView has set
        // it.
        if (TextUtils.isEmpty(language)) {
            return;
        }
        // No toast once the fragment is detached or its activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The key gets the language prefix: key "toast_empty_account" is looked up as
        // "<language>_toast_empty_account".
        String stringName = language + "_" + key;
        int stringId = EfunResourceUtil.findStringIdByName(mContext, stringName);
        Toast.makeText(getActivity(), stringId, Toast.LENGTH_SHORT).show();
    }

    public void finishFragment() {
        if (getActivity() != null) {
            // Pops only the top back-stack entry, returning to the previous page.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public void backToFragment(String tag) {

        if (getActivity() != null) {
            // Flag 0 is not inclusive, so entries above the one named tag are popped and the
            // tagged page stays shown.
            getActivity().getSupportFragmentManager().popBackStack(tag, 0);
        }
    }

    /**
     * The host activity must implement PageContainer, or the cast throws a ClassCastException.
     */
    public void startFragment(Fragment fragment, String tag) {
        if (getActivity() != null) {
            ((PageContainer) getActivity()).addFragmentWithAnimate(fragment, tag);
        }
    }

    /**
     * The overloads differ only in the extra values they forward to PageContainer along with the
     * page and its tag.
     */
    public void startFragment(Fragment fragment, String tag, String values) {
        if (getActivity() != null) {
            ((PageContainer) getActivity()).addFragmentWithAnimate(fragment, tag, values);
        }
    }

    public void startFragment(Fragment fragment, String tag, int values) {
        if (getActivity() != null) {
            ((PageContainer) getActivity()).addFragmentWithAnimate(fragment, tag, values);
        }
    }

    public void startFragment(Fragment fragment, String tag, int sign, String data) {
        if (getActivity() != null) {
            ((PageContainer) getActivity()).addFragmentWithAnimate(fragment, tag, sign, data);
        }
    }

    /**
     * Used for pages that answer their caller, such as CountryListFragment, which reports back
     * through getTargetFragment().
     */
    public void startFragmentForResult(Fragment fragment, Fragment targetFragment, String tag, int sign) {
        if (getActivity() != null) {
            ((PageContainer) getActivity()).addFragmentForResult(fragment, targetFragment, tag, sign);
        }
    }

    protected void showDialog() {
        // Each call creates a new dialog and replaces the shared static reference.
        dialog = new ProgressDialog(getActivity());
        String progressMsg;
        // Uses "<language>_progress_msg" when a language is set, and the unprefixed "progress_msg"
        // otherwise.
        if (!(TextUtils.isEmpty(language))) {
            progressMsg = EfunResourceUtil.findStringByName(mContext, language + "_progress_msg");
        } else {
            progressMsg = EfunResourceUtil.findStringByName(mContext, "progress_msg");
        }
        dialog.setMessage(progressMsg);
        dialog.show();
    }

    protected void dismiss() {
        // Acts on the dialog from the most recent showDialog call, which must have run first.
        dialog.dismiss();
    }
}
