/*
 * Lays out one row of the country picker. The row is a section-letter strip above a white row with
 * the country name on the left, its code on the right, and a thin divider along the row's top. All
 * sizes derive from a text size of 4% of the screen width in portrait, or of the height in
 * landscape. For that reason initData must run before initView. The getters hand the text views
 * and the divider to the caller, which fills in the text and can hide the letter strip or divider
 * row by row.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.EfunUIHelper;

/**
 * @description 选择国家列表的Item
 */
public class CountryListItemView extends LinearLayout {
    protected EfunUIHelper efunUIHelper;
    protected int mScreenWidth;
    protected int mScreenHeight;
    /**
     * This field is static, so every instance shares one value. Each constructor overwrites it
     * with the size computed from the current screen.
     */
    public static float mTextSize;
    protected boolean isPortrait;
    /**
     * Width reserved on the right for the letter index strip, 6.2% of the screen edge; a 1080 px
     * portrait width gives (int) 66.96 = 66 px.
     */
    private int letterWidth;
    private TextView tvCode;
    private TextView tvCountry;
    private TextView tvLetter;
    private View divideLine;

    public CountryListItemView(Context c) {
        super(c);
        // initData has to come first because initView reads mTextSize and letterWidth for every
        // size and margin.
        initData(c);
        initView(c);
    }

    private void initView(Context c) {
        tvLetter = new TextView(c);
        tvLetter.setGravity(Gravity.CENTER_VERTICAL);
        tvLetter.setVisibility(View.VISIBLE);
        tvLetter.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.6));
        tvLetter.setBackgroundColor(getResources().getColor(
                EfunResourceUtil.findColorIdByName(c, "ui_hot_tag_bg_color")));
        tvLetter.setTextColor(getResources().getColor(
                EfunResourceUtil.findColorIdByName(c, "ui_hot_tag_color")));
        tvLetter.setPadding((int) mTextSize, (int) (mTextSize * 0.5),
                (int) (mTextSize * 0.5), (int) (mTextSize * 0.5));
        // With mTextSize 43.2 (1080 px portrait width), the letter strip is (int) 77.76 = 77 px
        // tall.
        LayoutParams tvHotParam = new LayoutParams(
                LayoutParams.MATCH_PARENT, (int) (mTextSize * 1.8));
        this.addView(tvLetter, tvHotParam);

        RelativeLayout countryContainer = new RelativeLayout(c);
        countryContainer.setBackgroundColor(Color.WHITE);
        // Each country row is three text sizes tall, (int) 129.6 = 129 px in the 1080 px example.
        LayoutParams countryContainerParam = new LayoutParams(
                LayoutParams.MATCH_PARENT, (int) (mTextSize * 3));
        // The right margin keeps the whole row, including the right-aligned code, clear of the
        // letter index strip that CountryListView lays over the list's right edge.
        countryContainerParam.rightMargin = letterWidth;
        this.addView(countryContainer, countryContainerParam);

        tvCountry = new TextView(c);
        tvCountry.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        RelativeLayout.LayoutParams tvCountryParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvCountryParam.addRule(RelativeLayout.CENTER_VERTICAL);
        tvCountryParam.leftMargin = (int) mTextSize;
        countryContainer.addView(tvCountry, tvCountryParam);

        tvCode = new TextView(c);
        tvCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        RelativeLayout.LayoutParams tvCodeParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvCodeParam.addRule(RelativeLayout.CENTER_VERTICAL);
        tvCodeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvCodeParam.rightMargin = (int) (mTextSize * 0.5);
        countryContainer.addView(tvCode, tvCodeParam);

        divideLine = new View(c);
        // The divider is 0.05 of the text size, (int) 2.16 = 2 px at 43.2. It is pinned to the
        // row's top, so it separates this row from the one above.
        RelativeLayout.LayoutParams divideLineParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (mTextSize * 0.05));
        divideLine.setBackgroundColor(c.getResources().getColor(EfunResourceUtil.findColorIdByName(c, "ui_country_divide_color")));
        divideLineParam.leftMargin = (int) mTextSize;
        divideLineParam.rightMargin = (int) mTextSize;
        divideLineParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        countryContainer.addView(divideLine, divideLineParam);
    }

    public TextView getTvCountry() {
        return tvCountry;
    }

    public TextView getTvLetter() {
        return tvLetter;
    }

    public TextView getTvCode() {
        return tvCode;
    }

    public View getDivideLine() {
        return divideLine;
    }

    private void initData(Context context) {
        efunUIHelper = EfunUIHelper.getInstance(context);
        mScreenWidth = efunUIHelper.getPxWidth();
        mScreenHeight = efunUIHelper.getPxHeight();
        isPortrait = efunUIHelper.isPortrait();
        // Portrait scales from the width and landscape from the height; either way a 1080 px edge
        // gives 1080 * 0.04 = 43.2 px.
        if (isPortrait) {
            mTextSize = mScreenWidth * 0.04F;
        } else {
            mTextSize = mScreenHeight * 0.04F;
        }
        if (isPortrait) {
            // Same formula as CountryListView uses, so these rows reserve the same right-hand
            // width as the hot-country header rows there.
            letterWidth = (int) (EfunUIHelper.getInstance(context).getPxWidth() * 0.062);
        } else {
            letterWidth = (int) (EfunUIHelper.getInstance(context).getPxHeight() * 0.062);
        }
    }

}
