/*
 * Abstract base for SDK pages built as a RelativeLayout. The constructor sizes a background
 * container from the screen and places a back button at its top-left. It adds a bottom strip of
 * one to three buttons with a divider line above it, and a vertical centerContainer that fills the
 * space between the back button and the divider. Subclasses supply the bottom buttons through
 * getBottomBtnList and their content through initView, both called during construction. The back
 * button calls onBackPressed on the hosting PageContainer unless customised, and sizes and margins
 * derive from mTextSize.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.utils.BitmapUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

import java.util.List;

public abstract class BaseRelativeLayout extends RelativeLayout {

    protected Context mContext;

    protected int mScreenWidth;
    protected int mScreenHeight;

    protected ImageView backBtn;

    protected ImageView divideLine;

    protected RelativeLayout container;
    protected LinearLayout centerContainer;

    /**
     * Holds the buttons from getBottomBtnList once addBottomView has laid them out.
     */
    private List<BaseButton> btnList;

    protected EfunUIHelper efunUIHelper;

    protected boolean isPortrait;

    protected int index;

    /**
     * Static and separate from BaseLinearLayout.mTextSize; each instance overwrites it in init, so
     * all instances share the value from the last page built.
     */
    public static float mTextSize;
    protected String uid="";

    protected String language;
    protected int sign;

    //是否自定义返回事件, isCustomize为true时,需要用户手动给backBtn添加事件
    private boolean isCustomize=false;

    public boolean isCustomize() {
        return isCustomize;
    }

    /**
     * Called after construction, this changes only the flag: addBackBtn has already attached or
     * skipped the back button's listener during init.
     */
    public void setCustomize(boolean customize) {
        isCustomize = customize;
    }

    public BaseRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseRelativeLayout(Context context, int sign) {
        super(context);
        this.sign = sign;
        init(context);
    }

    public BaseRelativeLayout(Context context, int sign, String uid) {
        super(context);
        this.sign = sign;
        this.uid = uid;
        init(context);
    }

    /**
     * The only constructor that sets isCustomize before init, which is when addBackBtn reads it.
     */
    public BaseRelativeLayout(Context context, boolean isCustomize) {
        super(context);
        this.isCustomize=isCustomize;
        init(context);
    }


    private void init(Context context) {
        mContext = context;

        efunUIHelper=EfunUIHelper.getInstance(mContext);

        mScreenWidth = efunUIHelper.getPxWidth();
        mScreenHeight = efunUIHelper.getPxHeight();

        isPortrait=efunUIHelper.isPortrait();

        language= EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();

        // index 0 means landscape and 1 portrait. The ViewSize arrays hold a width ratio at index
        // and a height-to-width ratio at index+2, and orientation[index] picks the background
        // name, e.g. efun_ui_bg_portrait.
        if (isPortrait){
            mTextSize = mScreenWidth * 0.04f;
            index=1;
        }else{
            index=0;
            mTextSize = mScreenHeight * 0.04f;
        }

        this.setGravity(Gravity.CENTER);

        String[] orientation={"landscape","portrait"};

        container = new RelativeLayout(mContext);
        container.setContentDescription("container");

        int wbg = (int) (mScreenWidth *Constants.ViewSize.BACKGROUND[index]);
        // Height follows from the width, not the screen height, so the background keeps its aspect
        // ratio; a 1080 px screen with ratios 0.9 and 1.2 gives 972 × 1166.
        int hbg= (int) (wbg*Constants.ViewSize.BACKGROUND[index+2]);
        container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext,"efun_ui_bg_"+orientation[index],wbg,hbg));

        RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams(wbg,hbg);
        this.addView(container,containerParam);

        // Order matters here: the centerContainer rules below refer to the ids of backBtn and
        // divideLine, so both must exist first. addBottomView also calls the abstract
        // getBottomBtnList, which, like initView, runs before subclass field initialisers.
        addBackBtn();
        addBottomView();

        centerContainer = new LinearLayout(mContext);
        centerContainer.setContentDescription("centerContainer");
        centerContainer.setOrientation(LinearLayout.VERTICAL);
        centerContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        // The MATCH_PARENT height is bounded by the BELOW and ABOVE rules, so the panel fills
        // exactly the gap between the back button and the divider.
        RelativeLayout.LayoutParams centerContainerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        centerContainerParam.addRule(RelativeLayout.BELOW,backBtn.getId());
        centerContainerParam.addRule(RelativeLayout.ABOVE,divideLine.getId());
        centerContainerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(centerContainer,centerContainerParam);

        initView();
    }


    public abstract void initView();

    public void addBackBtn(){
        // Only the height is applied; the width is WRAP_CONTENT, so wBtn serves only to derive
        // hBtn.
        int wBtn= (int) (mScreenWidth*Constants.ViewSize.BUTTON_BACK[index]);
        int hBtn= (int) (wBtn*Constants.ViewSize.BUTTON_BACK[index+2]);

        backBtn = new ZoomImageView(mContext);
        backBtn.setId(EfunUIHelper.generateViewId());
        backBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_back_btn"));
        backBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);

        RelativeLayout.LayoutParams backBtnParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,hBtn);
        // Both the left and top margins equal mTextSize, e.g. 43 px when mTextSize is 43.2.
        backBtnParam.leftMargin = (int) mTextSize;
        backBtnParam.topMargin = (int) mTextSize;
        backBtnParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        container.addView(backBtn,backBtnParam);

        // The default handler casts mContext to PageContainer, so the context must be one; any
        // other Context makes the click throw.
        if(!isCustomize){
            backBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((PageContainer) mContext).onBackPressed();
                }
            });
        }

    }



    /**
     * add CERTAIN BUTTON(S) and divide line
     */
    public void addBottomView(){

        RelativeLayout bottomBtnLayout = new RelativeLayout(mContext);
        // The strip needs an id so that divideLine can be placed above it.
        bottomBtnLayout.setId(EfunUIHelper.generateViewId());

        btnList=getBottomBtnList();
        int btnCount=btnList.size();

        int btnProblemWidth= (int) (mScreenWidth*Constants.ViewSize.BUTTON_PROBLEM[index]);
        int btnProblemHeight= (int) (btnProblemWidth*Constants.ViewSize.BUTTON_PROBLEM[index+2]);

        // Only counts of 1, 2 or 3 get a layout; any other count, including 0, is logged and
        // leaves the strip empty, while the strip and divider are still added.
        switch (btnCount){
            case 1:
                BaseButton baseButton= btnList.get(0);

                // A text-only button wraps its content and is centred. Any other button takes the
                // BUTTON_PROBLEM size: centred in portrait, or in landscape at the left with a
                // margin of twice mTextSize.
                if(baseButton.isOnlyText()){
                    RelativeLayout.LayoutParams baseButtonParam= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    baseButtonParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    bottomBtnLayout.addView(baseButton,baseButtonParam);
                }else{
                    if(isPortrait){
                        RelativeLayout.LayoutParams baseButtonParam= new RelativeLayout.LayoutParams(btnProblemWidth,btnProblemHeight);
                        baseButtonParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        bottomBtnLayout.addView(baseButton,baseButtonParam);

                    }else{
                        RelativeLayout.LayoutParams baseButtonParam= new RelativeLayout.LayoutParams(btnProblemWidth,btnProblemHeight);

                        baseButtonParam.leftMargin = (int) (mTextSize*2);
                        bottomBtnLayout.addView(baseButton,baseButtonParam);
                    }
                }
                

                break;
            case 2:

                // The first button sits at the left with a margin of mTextSize, and the second
                // aligns right with the same margin; the gap between them follows from the strip
                // width, lineLength.
                for(int i=0;i<btnList.size();i++){

                    if(i==0){
                        RelativeLayout.LayoutParams baseButtonParam= new RelativeLayout.LayoutParams(btnProblemWidth,btnProblemHeight);

                        baseButtonParam.leftMargin = (int) mTextSize;
                        bottomBtnLayout.addView(btnList.get(i),baseButtonParam);
                    }else{
                        RelativeLayout.LayoutParams baseButtonParam= new RelativeLayout.LayoutParams(btnProblemWidth,btnProblemHeight);
                        baseButtonParam.rightMargin=(int) mTextSize;
                        baseButtonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        bottomBtnLayout.addView(btnList.get(i),baseButtonParam);
                    }
                }

                break;
            case 3:
                int btnWidth= (int) (mScreenWidth*Constants.ViewSize.BUTTON_BECOME_MEMBER[index]);
                int btnHeight= (int) (btnWidth*Constants.ViewSize.BUTTON_BECOME_MEMBER[index+2]);


                // Landscape places the buttons left, centre and right at the BUTTON_PROBLEM size,
                // so their ids are not needed for positioning here.
                if(!isPortrait){//landscape模式下
                    for (int i=0;i<btnList.size();i++){
                        btnList.get(i).setId(EfunUIHelper.generateViewId());
                        switch (i){
                            case 0:
                                RelativeLayout.LayoutParams baseButtonParam0= new RelativeLayout.LayoutParams(btnProblemWidth,btnProblemHeight);
                                baseButtonParam0.leftMargin = (int) mTextSize;
                                bottomBtnLayout.addView(btnList.get(i),baseButtonParam0);
                                break;

                            case 1:
                                RelativeLayout.LayoutParams baseButtonParam1= new RelativeLayout.LayoutParams(btnProblemWidth,btnProblemHeight);
                                baseButtonParam1.addRule(RelativeLayout.CENTER_IN_PARENT);
                                bottomBtnLayout.addView(btnList.get(i),baseButtonParam1);
                                break;

                            case 2:
                                RelativeLayout.LayoutParams baseButtonParam2= new RelativeLayout.LayoutParams(btnProblemWidth,btnProblemHeight);
                                baseButtonParam2.rightMargin=(int) mTextSize;
                                baseButtonParam2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                bottomBtnLayout.addView(btnList.get(i),baseButtonParam2);
                                break;

                            default:
                                EfunLogUtil.logE("addBottomView :i =" +i);
                                break;

                        }
                    }
                }else{//portrait 模式下

                    // Portrait chains the buttons left to right with RIGHT_OF, so each needs an id
                    // before the next refers to it. They use the BUTTON_BECOME_MEMBER size and
                    // text at 70% of mTextSize, e.g. 30.24 px for 43.2.
                    for (int i=0;i<btnList.size();i++){
                        btnList.get(i).setId(EfunUIHelper.generateViewId());
                        btnList.get(i).getTv().setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) (mTextSize*0.7));

                        if(i==0){
                            RelativeLayout.LayoutParams baseButtonParam0= new RelativeLayout.LayoutParams(btnWidth,btnHeight);
                            bottomBtnLayout.addView(btnList.get(i),baseButtonParam0);
                        }else{
                            RelativeLayout.LayoutParams baseButtonParamDefault= new RelativeLayout.LayoutParams(btnWidth,btnHeight);
                            baseButtonParamDefault.addRule(RelativeLayout.RIGHT_OF,btnList.get(i-1).getId());
                            bottomBtnLayout.addView(btnList.get(i),baseButtonParamDefault);
                        }
                    }


                }

                break;
            default:
                EfunLogUtil.logE("BaseRelativeLayout.addBottomView() : btnCount="+btnCount);
                break;
        }

        // The strip and divider share this width so they line up. Vertical margins are mTextSize
        // in portrait and half of it in landscape.
        int lineLength= (int) (mScreenWidth* Constants.ViewSize.DIVIDE_LINE_HORIZONTAL[index]);
        RelativeLayout.LayoutParams bottomBtnLayoutParam = new RelativeLayout.LayoutParams(lineLength,RelativeLayout.LayoutParams.WRAP_CONTENT);
        if(isPortrait) {
            bottomBtnLayoutParam.topMargin = (int) mTextSize;
            bottomBtnLayoutParam.bottomMargin = (int) mTextSize;
        }else{
            bottomBtnLayoutParam.topMargin = (int) (mTextSize*0.5);
            bottomBtnLayoutParam.bottomMargin = (int) (mTextSize*0.5);
        }
        bottomBtnLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBtnLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(bottomBtnLayout,bottomBtnLayoutParam);

        divideLine = new ImageView(mContext);
        divideLine.setId(EfunUIHelper.generateViewId());
        divideLine.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_divide_line_horizontal"));

        RelativeLayout.LayoutParams divideLineParam;
        if(isPortrait){
            // Divider thickness is 0.2 × mTextSize in portrait and 0.1 × in landscape; for 43.2
            // that is 8 px or 4 px after the int cast truncates.
            divideLineParam = new RelativeLayout.LayoutParams(lineLength,(int)(mTextSize * 0.2));
        }else{
            divideLineParam = new RelativeLayout.LayoutParams(lineLength,(int)(mTextSize * 0.1));
        }

        // The strip is aligned to the container bottom, so the divider sits just above it and
        // becomes the lower bound for centerContainer.
        divideLineParam.addRule(RelativeLayout.ABOVE, bottomBtnLayout.getId());
        divideLineParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(divideLine,divideLineParam);

    }



    public abstract List<BaseButton> getBottomBtnList();

    public ImageView getBackBtn() {
        return backBtn;
    }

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
