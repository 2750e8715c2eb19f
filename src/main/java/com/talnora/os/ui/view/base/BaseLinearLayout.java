/*
 * Abstract base for SDK pages built as a LinearLayout. The constructor reads the screen size and
 * orientation from EfunUIHelper and sizes a vertical, horizontally centred container from the
 * BACKGROUND ratios. It gives that container the background drawable for the current orientation,
 * then calls initView so subclasses can fill it. getString and getDrawable look up resources by
 * name for subclasses.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.BitmapUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

public abstract class BaseLinearLayout extends LinearLayout {


    protected int containerHeight;
    protected int containerWidth;

    protected Context mContext;

    protected int mScreenWidth;
    protected int mScreenHeight;

    protected EfunUIHelper efunUIHelper;

    protected boolean isPortrait;

    protected int index;

    protected LinearLayout container;

    /**
     * Static, so all instances share it and the last page built sets it: 4% of the width in
     * portrait or of the height in landscape, e.g. 43.2 for a 1080 px wide portrait screen.
     */
    public static float mTextSize;

    protected String language;

    public BaseLinearLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        efunUIHelper=EfunUIHelper.getInstance(mContext);

        mScreenWidth = efunUIHelper.getPxWidth();
        mScreenHeight = efunUIHelper.getPxHeight();

        isPortrait=efunUIHelper.isPortrait();

        language= EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();

        if (isPortrait){
            mTextSize = mScreenWidth * 0.04f;
            index=1;
        }else{
            index=0;
            mTextSize = mScreenHeight * 0.04f;
        }

        this.setGravity(Gravity.CENTER);

        String[] orientation={"landscape","portrait"};

        container = new LinearLayout(mContext);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);

        containerWidth= (int) (mScreenWidth*Constants.ViewSize.BACKGROUND[index]);
        // Width is the screen width times the ratio at index, and height is that width times the
        // ratio at index+2; with ratios 0.8 and 0.75 on a 1000 px screen, that gives 800 × 600.
        containerHeight= (int) (containerWidth*Constants.ViewSize.BACKGROUND[index+2]);
        container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext,"efun_ui_bg_"+orientation[index],containerWidth,containerHeight));

        LinearLayout.LayoutParams containerParam = new LinearLayout.LayoutParams(containerWidth, containerHeight);
        this.addView(container,containerParam);

        // Runs inside the constructor, after container is added, so subclass field initialisers
        // have not run yet when initView is called.
        initView();
    }

    public abstract void initView();

    /**
     * 根据varName返回语言包
     */
    public String getString(String varName) {
        String result = "";
        if(!TextUtils.isEmpty(language)){
            // For language "en" and varName "title", the key is "en_title"; with no language set,
            // the result stays the empty string.
            String key = language + "_" + varName;
            result = EfunResourceUtil.findStringByName(mContext, key);
        }else{
            EfunLogUtil.logE("sdk has not set the value of language,please check it!");
        }
        return result;
    }

    public int getDrawable(String varName) {
        return EfunResourceUtil.findDrawableIdByName(mContext, varName);
    }

}
