/*
 * Runs the sign-in flow as one full-screen activity whose screens are fragments swapped inside a
 * single ChildContent container. On creation it hides the system bars and registers the configured
 * Twitter, Facebook and Google sign-in proxies with ProxyManager. It then picks the first screen
 * from the login status saved in the local store. Activity results go to the configured providers.
 * A granted permission for one of the MAC bind checks starts a bind check through RequestManager.
 * That check's callback stores the outcome in ProxyManager, then shows a dialog or opens the next
 * fragment. Fragments move between screens through the public addFragment methods, which pass
 * arguments under the keys "data" and "sign".
 */
package com.talnora.os.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ef.twitter.EfTwitterProxy;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.bean.CheckMacBindCallbackParam;
import com.talnora.os.callback.CheckMAcBindOrNot;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.fragment.BaseFragment;
import com.talnora.os.ui.fragment.ChooseBindMethodFragment;
import com.talnora.os.ui.fragment.EfunLoginFragment;
import com.talnora.os.ui.fragment.EnterPhonePasswordFragment;
import com.talnora.os.ui.fragment.IndexFragment;
import com.talnora.os.ui.fragment.WelcomeFragment;
import com.talnora.os.ui.view.ChildContent;
import com.talnora.os.ui.view.ChooseBindMethodView;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.vk.sdk.entrance.VkManager;
import com.facebook.efun.EfunFacebookProxy;

public class PageContainer extends FragmentActivity{

    //Fragment显示区域控件布局
    private ChildContent tabContent;
    /**
     * Read from string resources in initThirdLogin; the Twitter proxy is created only when both
     * the key and the secret are non-empty.
     */
    private String twitterKey;
    private String twitterSecret;
    private String fbId;
    /**
     * Stays null unless Twitter is configured, so onActivityResult checks it before forwarding.
     */
    private EfTwitterProxy efTwitterProxy;
    /**
     * Created only when the login utilities report a Google order; onActivityResult and onDestroy
     * both null-check it.
     */
    private GoogleSignIn googleSignIn;
    /**
     * Read from an integer resource by name; VK results are routed by the VK order, not by this
     * value.
     */
    private int vkAppId;
    /**
     * Created only when the Facebook application id string is non-empty.
     */
    private EfunFacebookProxy efunFacebookProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requestWindowFeature inside it throws once
        // content has been added.
        setImmersiveFullScreen();
        // The container must exist before showIndexFragment, since every fragment method places
        // its fragment into tabContent.getLayoutId().
        tabContent=new ChildContent(this, 789456);
        tabContent.setContentDescription("tabContent");
        setContentView(tabContent);
        // Runs before the first fragment transaction is committed, so the proxies are already
        // stored in ProxyManager by then.
        initThirdLogin();
        showIndexFragment();

        // isInMultiWindowMode exists only from API 24; on older versions this method leaves the
        // ProxyManager flag untouched.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            if(isInMultiWindowMode()){
                ProxyManager.getInstance().setInMultiWindowMode(true);
            }else{
                ProxyManager.getInstance().setInMultiWindowMode(false);
            }
        }

    }

    /**
     * 描述：根据上次保存的登录状态显示首页或欢迎页
     */
    private void showIndexFragment() {
        // Both values come from the same store file; the login type is used only as the welcome
        // screen's "data" argument.
        String loginType = EfunDatabase.getSimpleString(this,"Efun.db","login_type_key");
        int loginStatus = EfunDatabase.getSimpleInteger(this,"Efun.db","login_status");
        // Bind status is initialised before any screen is chosen, whichever branch runs below.
        EfunLoginUtils.getInstance().initMacBindStatus(this);
        // The never-logged-in and logged-out statuses both open the index screen on the back stack
        // under "index_fragment"; any other status opens the welcome screen with no back-stack
        // entry.
        if(loginStatus==Constants.LoginStatus.NEVER_LOGIN){
            //直接跳到首页,游客
            addFragment(new IndexFragment(),"index_fragment");
        }else if(loginStatus==Constants.LoginStatus.HAS_LOGINOUT){
            //直接跳到首页,已登录
            addFragment(new IndexFragment(),"index_fragment");
        }else{
            // 显示登录页面
            addFragmentNotAddToBackStack(new WelcomeFragment(),"welcome_fragment",loginType);
        }
    }

    /**
     * Each provider is set up only when its configuration is present; otherwise its field stays
     * null and the later uses in this class check for that.
     */
    private void initThirdLogin() {
        //初始化推特
        twitterKey = EfunResourceUtil.findStringByName(this,"twitter_API_KEY");
        twitterSecret = EfunResourceUtil.findStringByName(this,"twitter_API_SERCET");
        // Both values must be non-empty, so a key without a secret skips Twitter entirely.
        if(!TextUtils.isEmpty(twitterKey)&&!TextUtils.isEmpty(twitterSecret)){
            efTwitterProxy=  new EfTwitterProxy();
            efTwitterProxy.onCreate(getApplicationContext(),twitterKey,twitterSecret);
            ProxyManager.getInstance().setEfTwitterProxy(efTwitterProxy);
        }

        //初始化FB
        fbId = EfunResourceUtil.findStringByName(this,"efunFBApplicationId");
        if(!TextUtils.isEmpty(fbId)){
            efunFacebookProxy = new EfunFacebookProxy(this);
            efunFacebookProxy.initFbSdk(this);
            ProxyManager.getInstance().setEfunFacebookProxy(efunFacebookProxy);
        }

        //初始化Google
        if(EfunLoginUtils.getInstance().getGoogleOrder()!=null){
            googleSignIn = new GoogleSignIn(this);
            ProxyManager.getInstance().setGoogleSignIn(googleSignIn);
        }

        vkAppId = EfunHelper.getIntResByName(this,"com_vk_sdk_AppId");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to every configured provider in turn, with no filtering by request code
        // in this method.
        super.onActivityResult(requestCode, resultCode, data);
        if(efTwitterProxy!=null){
            efTwitterProxy.onActivityResult(this,requestCode, resultCode, data);
        }
        if(googleSignIn!=null){
            googleSignIn.handleActivityResult(this,requestCode,resultCode,data);

        }
        if(efunFacebookProxy!=null){
            efunFacebookProxy.onActivityResult(this, requestCode, resultCode, data);
        }
        // VK is reached through its singleton manager and receives the result only when a VK order
        // exists, whatever vkAppId holds.
        if(EfunLoginUtils.getInstance().getVkOrder()!=null){
            VkManager.getInstance().vkOnActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * 权限请求回调
     */
    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the four MAC bind request codes are handled; any other code does nothing beyond the
        // super call.
        if (requestCode == Constants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_MAC_LOGIN
                || requestCode == Constants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_CHECK_MAC_BIND_OR_NOT
                || requestCode == Constants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT
                || requestCode == Constants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_CHECK_MAC_BIND_OR_NOT_BEFORE_LOGIN) {
            // When granted, every code starts a CHECK_MAC_BIND_OR_NOT request; the codes differ in
            // the extra argument sent and in what the callback does with the result.
            if (PermissionUtil.verifyPermissions(grantResults)) {
                //获取权限后，需要先检测是否绑定，再选择
                if(requestCode == Constants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_MAC_LOGIN) {
                    // Plain MAC login: a bound result shows the has-bound dialog, and an unbound
                    // result goes straight to a MAC_LOGIN request.
                    RequestManager.getInstance().requestEntrance(this, Constants.RequestType.CHECK_MAC_BIND_OR_NOT, null , new CheckMAcBindOrNot() {
                                @Override
                                public void onFinish(boolean hasBound, String userName) {
                                    //将绑定的用户名保存到数据库里
                                    if(!TextUtils.isEmpty(userName)){
                                        EfunDatabase.saveSimpleInfo(PageContainer.this,"Efun.db","efun_mac_username",userName);
                                    }
                                    //保存检测回调数据
                                    CheckMacBindCallbackParam checkMacBindCallbackParam = new CheckMacBindCallbackParam();
                                    checkMacBindCallbackParam.setHasBound(hasBound);
                                    checkMacBindCallbackParam.setUserName(userName);
                                    // Stored before any UI step, so the latest check result is
                                    // already in ProxyManager when the dialog or the next request
                                    // starts.
                                    ProxyManager.getInstance().setCheckMacBindCallbackParam(checkMacBindCallbackParam);
                                    if(hasBound){
                                        //提示已绑定
                                        showHasBoundDialog(userName);
                                    }else{
                                        //选择登录
                                        RequestManager.getInstance().requestEntrance(PageContainer.this, Constants.RequestType.MAC_LOGIN, null, null);
                                    }
                                }
                            });
                }else if(requestCode == Constants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_CHECK_MAC_BIND_OR_NOT) {
                    // Same flow as the MAC login branch, except the name is saved through
                    // saveBindUserName after the dialog or login request has started, and with no
                    // empty check around it.
                    RequestManager.getInstance().requestEntrance(this, Constants.RequestType.CHECK_MAC_BIND_OR_NOT, null , new CheckMAcBindOrNot() {
                        @Override
                        public void onFinish(boolean hasBound, String userName) {
                            //保存检测回调数据
                            CheckMacBindCallbackParam checkMacBindCallbackParam = new CheckMacBindCallbackParam();
                            checkMacBindCallbackParam.setHasBound(hasBound);
                            checkMacBindCallbackParam.setUserName(userName);
                            ProxyManager.getInstance().setCheckMacBindCallbackParam(checkMacBindCallbackParam);
                            if (hasBound) {
                                //提示已绑定
                                showHasBoundDialog(userName);
                            } else {
                                //选择登录
                                RequestManager.getInstance().requestEntrance(PageContainer.this, Constants.RequestType.MAC_LOGIN, null, null);
                            }
                            EfunLoginUtils.getInstance().saveBindUserName(PageContainer.this, userName);
                        }
                    });
                }else if(requestCode == Constants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT) {
                    // Upgrade check: sends "check_mac_upgrade", and an unbound result opens the
                    // bind-method chooser with the UPGRADE sign instead of logging in.
                    RequestManager.getInstance().requestEntrance(this, Constants.RequestType.CHECK_MAC_BIND_OR_NOT, new String[]{"check_mac_upgrade"} , new CheckMAcBindOrNot() {
                        @Override
                        public void onFinish(boolean hasBound, String userName) {
                            //保存检测回调数据
                            CheckMacBindCallbackParam checkMacBindCallbackParam = new CheckMacBindCallbackParam();
                            checkMacBindCallbackParam.setHasBound(hasBound);
                            checkMacBindCallbackParam.setUserName(userName);
                            ProxyManager.getInstance().setCheckMacBindCallbackParam(checkMacBindCallbackParam);
                            if(hasBound){
                                //提示已绑定
                                showHasBoundDialog(userName);
                            }else{
                                //选择升级
                                addFragmentWithAnimate(new ChooseBindMethodFragment(), "choose_bind_method_fragment", ChooseBindMethodView.UPGRADE);
                            }
                            EfunLoginUtils.getInstance().saveBindUserName(PageContainer.this, userName);
                        }
                    });
                }else if(requestCode == Constants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_CHECK_MAC_BIND_OR_NOT_BEFORE_LOGIN){
                    {
                        // The pre-login check only records the outcome; it shows no dialog and
                        // starts no further request.
                        RequestManager.getInstance().requestEntrance(this, Constants.RequestType.CHECK_MAC_BIND_OR_NOT, new String[]{"check_mac_before_login"} , new CheckMAcBindOrNot() {
                            @Override
                            public void onFinish(boolean hasBound, String userName) {
                                //保存检测回调数据
                                CheckMacBindCallbackParam checkMacBindCallbackParam = new CheckMacBindCallbackParam();
                                checkMacBindCallbackParam.setHasBound(hasBound);
                                checkMacBindCallbackParam.setUserName(userName);
                                ProxyManager.getInstance().setCheckMacBindCallbackParam(checkMacBindCallbackParam);
                                EfunLoginUtils.getInstance().saveBindUserName(PageContainer.this, userName);
                            }
                        });
                    }

                }
            } else {
                // When denied, the login and plain check codes share the login dialog, the upgrade
                // code gets its own dialog, and a denied pre-login check gets no response.
                if (requestCode == Constants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_MAC_LOGIN || requestCode == Constants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_CHECK_MAC_BIND_OR_NOT) {//重新获取权限
                    showPermissionDenyDialogForMacLogin(permissions,grantResults);
                }else{
                    if (requestCode == Constants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT) { //权限被拒绝
                        showPermissionDenyDialogForMacUpgrade(permissions,grantResults);
                    }
                }

            }
        }
    }

    /**
     * 权限被拒绝的处理
     */
    private void showPermissionDenyDialogForMacLogin( String[] permissions,  int[] grantResults){
        // Stays true only while every permission still allows a rationale, and the first false
        // sticks. Example: two permissions with rationale true then false give false, so the
        // settings button is shown. An empty array leaves it true, which gives the retry button.
        boolean retrigger = true;
        for (int i = 0; i < permissions.length; i++) {
            if(retrigger){
                retrigger = ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[i]);
            }
        }
        // The lowercased SDK language prefixes every resource name, so "EN" looks up
        // "en_permission_title", "en_permission_msg" and so on.
        String language = EfunResConfiguration.getSDKLanguage(this).toLowerCase();
        // 弹出请求权限对话框的解释
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle(EfunResourceUtil.findStringIdByName(this,language + "_permission_title"));
        mBuilder.setMessage(EfunResourceUtil.findStringIdByName(this,language + "_permission_msg"));

        if(retrigger){
            mBuilder.setPositiveButton(EfunResourceUtil.findStringIdByName(this,language + "_permission_again"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //再次请求权限
                PermissionUtil.requestPermissions_STORAGE(PageContainer.this, Constants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_MAC_LOGIN);
            }
        });
        }else{
            mBuilder.setPositiveButton(EfunResourceUtil.findStringIdByName(this,language + "_permission_setting"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //用户勾选了不再提示,那么只能跳转到系统设置页面
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Opens this package's app details page in the system settings, started as a
                    // new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            });
        }

        mBuilder.setNegativeButton(EfunResourceUtil.findStringIdByName(this,language + "_permission_other"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Declining only closes the dialog; no further request is started from here.
                dialogInterface.dismiss();

            }
        });
        mBuilder.show();
    }

    /**
     * 权限出升级被拒绝
     */
    private void showPermissionDenyDialogForMacUpgrade(String[] permissions, int[] grantResults) {
        // Same rule as the login dialog: one permission without a rationale switches the positive
        // button to the settings page.
        boolean retrigger = true;
        for (int i = 0; i < permissions.length; i++) {
            if(retrigger){
                retrigger = ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[i]);
            }
        }
        String language = EfunResConfiguration.getSDKLanguage(this).toLowerCase();
        // 弹出请求权限对话框的解释
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle(EfunResourceUtil.findStringIdByName(this, language + "_permission_title"));
        // Differs from the login dialog only in its message resource, the request code used for
        // retry and the give-up button label.
        mBuilder.setMessage(EfunResourceUtil.findStringIdByName(this, language + "_upgrade_permission_msg"));
        if (retrigger) {
            mBuilder.setPositiveButton(EfunResourceUtil.findStringIdByName(this, language + "_permission_again"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //再次请求权限
                    PermissionUtil.requestPermissions_STORAGE(PageContainer.this, Constants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT);
                }
            });
        } else {
            mBuilder.setPositiveButton(EfunResourceUtil.findStringIdByName(this, language + "_permission_setting"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //用户勾选了不再提示,那么只能跳转到系统设置页面
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            });
        }
        mBuilder.setNegativeButton(EfunResourceUtil.findStringIdByName(this, language + "_permission_give_up"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        mBuilder.show();
    }


    /**
     * 描述：弹窗提示该已经被绑定，并跳转到登录
     */
    private void showHasBoundDialog(final String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The resource is a format string that takes the bound user name as its argument.
        String msg = EfunHelper.getString(this,"dialog_has_bound");
        msg = String.format(msg, userName);
        builder.setMessage(msg);
        builder.setPositiveButton(EfunHelper.getString(this,"btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Names made of digits, a hyphen and digits, such as "86-12345", open the phone
                // password screen. Any other name, such as "player01", opens the account login
                // screen with the EFUN_LOGIN sign. Either way the name becomes the "data"
                // argument.
                if(userName.matches("^\\d+-\\d+$")){
                    addFragmentWithAnimate(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", userName);
                }else{
                    addFragmentWithAnimate(new EfunLoginFragment(), "efun_login_fragment", Constants.WidgetSign.EFUN_LOGIN, userName);
                }
            }
        });
        // The dialog has only the login button; cancelling it leaves the current screen as it was.
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Google sign-in is told about destruction only if it was created.
        if(googleSignIn!=null){
            googleSignIn.handleActivityDestroy(this);
        }
        // The dialog is a static field on BaseFragment, so it is dismissed here rather than left
        // attached to this destroyed activity's window.
        if(BaseFragment.dialog!=null){
            BaseFragment.dialog.dismiss();
        }

    }

    private void setImmersiveFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Reapplies the full immersive flag set every time the system UI visibility changes, so
        // bars that reappear are hidden again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // These flags need API 19; below that only the fullscreen window flag set above
                // takes effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    );
                }
            }
        });
    }
    /**
     * 动画跳转
     * @param fragment
     * @param fagTag
     */
    public void addFragmentWithAnimate(Fragment fragment,String fagTag) {
        // Replaces the current fragment and records the step under fagTag, so back restores the
        // previous screen. The four animation ids are enter, exit, pop-enter and pop-exit in that
        // order.
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(EfunResourceUtil.findAnimIdByName(this,"fragment_enter_go"), EfunResourceUtil.findAnimIdByName(this,"fragment_exit_go"), EfunResourceUtil.findAnimIdByName(this,"fragment_enter_back"), EfunResourceUtil.findAnimIdByName(this,"fragment_exit_back"));
            ft.addToBackStack(fagTag);
            ft.replace(tabContent.getLayoutId(), fragment,fagTag);
            // commitAllowingStateLoss lets the transaction run even after state has been saved, at
            // the cost that it may be lost if the activity is recreated.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 普通跳转
     * @param fragment
     * @param tag
     */
    public void addFragment(Fragment fragment, String tag) {
        // Same replace-and-back-stack step as addFragmentWithAnimate, but without custom
        // animations.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.addToBackStack(tag);
        ft.replace(tabContent.getLayoutId(),fragment,tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * 跳转fragment不加载回退栈
     * @param fragment
     * @param tag
     */
    public void addFragmentNotAddToBackStack(Fragment fragment, String tag,String values) {
        // Replaces the current fragment with no back-stack entry, so back cannot return to the
        // screen it covers; values becomes the "data" string argument.
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            Bundle bundle = new Bundle();
            bundle.putString("data",values);
            fragment.setArguments(bundle);
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(tabContent.getLayoutId(), fragment,tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 带回调的跳转
     * @param fromFragment
     * @param toFragment
     * @param tag
     */
    public void addFragmentForResult(Fragment fromFragment,Fragment toFragment, String tag,int sign) {
        // The target link always uses REQUEST_COUNTRY_CODE as its request code, whatever sign is
        // passed.
        toFragment.setTargetFragment(fromFragment,Constants.FragmentReturnCode.REQUEST_COUNTRY_CODE);
        FragmentManager fm = getSupportFragmentManager();

        Bundle bundle = new Bundle();
        bundle.putInt("sign",sign);
        // Arguments are set before the transaction, because setArguments is only allowed before
        // the fragment is attached.
        toFragment.setArguments(bundle);
        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            // The pop-enter animation is 0, so the returning fragment reappears without animation
            // while the added one plays fragment_out.
            ft.setCustomAnimations(EfunResourceUtil.findAnimIdByName(this,"fragment_in"), EfunResourceUtil.findAnimIdByName(this,"fragment_no"), 0, EfunResourceUtil.findAnimIdByName(this,"fragment_out"));
            // fromFragment is hidden, not replaced, so it keeps its view and state underneath and
            // reappears when this unnamed back-stack entry is popped.
            ft.hide(fromFragment);
            ft.addToBackStack(null);
            ft.add(tabContent.getLayoutId(),toFragment,tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**传递参数的跳转
     * @param fragment
     * @param fagTag
     * @param values
     */
    public void addFragmentWithAnimate(Fragment fragment,String fagTag,String values) {
        // Same as the two-argument version, with values passed as the "data" string argument.
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            Bundle bundle = new Bundle();
            bundle.putString("data",values);
            fragment.setArguments(bundle);
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(EfunResourceUtil.findAnimIdByName(this,"fragment_enter_go"), EfunResourceUtil.findAnimIdByName(this,"fragment_exit_go"), EfunResourceUtil.findAnimIdByName(this,"fragment_enter_back"), EfunResourceUtil.findAnimIdByName(this,"fragment_exit_back"));
            ft.addToBackStack(fagTag);
            ft.replace(tabContent.getLayoutId(), fragment,fagTag);
            ft.commitAllowingStateLoss();
        }
    }

    /**传递参数的跳转
     * @param fragment
     * @param fagTag
     */
    public void addFragmentWithAnimate(Fragment fragment,String fagTag,int sign) {
        // Passes sign as the "sign" int argument; the upgrade branch uses it to open the
        // bind-method chooser with UPGRADE.
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("sign",sign);
            fragment.setArguments(bundle);
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(EfunResourceUtil.findAnimIdByName(this,"fragment_enter_go"), EfunResourceUtil.findAnimIdByName(this,"fragment_exit_go"), EfunResourceUtil.findAnimIdByName(this,"fragment_enter_back"), EfunResourceUtil.findAnimIdByName(this,"fragment_exit_back"));
            ft.addToBackStack(fagTag);
            ft.replace(tabContent.getLayoutId(), fragment,fagTag);
            ft.commitAllowingStateLoss();
        }
    }

    /**传递参数的跳转
     * @param fragment
     * @param fagTag
     * @param sign
     * @param value
     */
    public void addFragmentWithAnimate(Fragment fragment,String fagTag,int sign,String value) {
        // Carries both arguments; the has-bound dialog uses it with the EFUN_LOGIN sign and the
        // bound name as "data".
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("sign",sign);
            bundle.putString("data",value);
            fragment.setArguments(bundle);
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(EfunResourceUtil.findAnimIdByName(this,"fragment_enter_go"), EfunResourceUtil.findAnimIdByName(this,"fragment_exit_go"), EfunResourceUtil.findAnimIdByName(this,"fragment_enter_back"), EfunResourceUtil.findAnimIdByName(this,"fragment_exit_back"));
            ft.addToBackStack(fagTag);
            ft.replace(tabContent.getLayoutId(), fragment,fagTag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog closes, reapplies the same flags as the
        // visibility listener.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    @Override
    public void onBackPressed() {
        // The two entry screens are looked up by the tags that showIndexFragment gives them.
        Fragment indexFragment = getSupportFragmentManager()
                .findFragmentByTag("index_fragment");
        Fragment welcomeFragment = getSupportFragmentManager()
                .findFragmentByTag("welcome_fragment");
        // Back on a visible index or welcome screen sends a BACK request and closes the activity
        // instead of popping; on any other screen it pops one back-stack entry.
        if((indexFragment!=null&&indexFragment.isVisible())||(welcomeFragment!=null&&welcomeFragment.isVisible())){
            RequestManager.getInstance().requestEntrance(this,Constants.RequestType.BACK, null, null);
            finish();
        }else{
            // popBackStack is asynchronous and reverses the top transaction, restoring whatever
            // that transaction replaced or hid.
            getSupportFragmentManager().popBackStack();
        }

    }

}
