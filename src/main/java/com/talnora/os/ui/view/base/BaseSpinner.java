/*
 * Builds a country-code selector row inside a RelativeLayout: a background picked by the sign
 * argument, a downward triangle icon pinned right, a thin vertical divider placed just left of it,
 * and a single-line EditText filling the space left of the divider. Every size is worked out once,
 * at construction, from the screen's pixel width or height, using the INVERTED_TRIANGLE ratios and
 * a 4% text scale. Callers reach the text field through getEtCountryCode to show or read the
 * selected code; it cannot take focus, so it displays a value rather than taking typed input.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

public class BaseSpinner extends RelativeLayout {
    private float                mTextSize;
    private EditText             etCountryCode;
    private ImageView            ivTriangle;

    public BaseSpinner(Context context, int sign) {
        super(context);
        initView(context, sign);
    }


    private void initView(Context context, int sign) {
        // Index 0 selects the landscape ratio and 1 the portrait one; adding 2 reads the matching
        // height-to-width ratio from the same array.
        int portraitOrLandscape = 0;
        if (EfunUIHelper.getInstance(context).isPortrait()) {
            portraitOrLandscape = 1;
        } else {
            portraitOrLandscape = 0;
        }
        int screenWidth = EfunUIHelper.getInstance(context).getPxWidth();
        // Portrait on a screen 1080 px wide: triangleWidth = (int)(1080 × 0.0507) = 54 and
        // triangleHeight = (int)(54 × 0.635) = 34, so the right padding is 17, each icon margin 10
        // and the divider 5 × 56 px.
        int triangleWidth = (int) (screenWidth * Constants.ViewSize.INVERTED_TRIANGLE[portraitOrLandscape]);
        int triangleHeight = (int) (triangleWidth * Constants.ViewSize.INVERTED_TRIANGLE[portraitOrLandscape + 2]);
        // Any sign other than the four listed falls back to the same background as
        // PHONE_LOGIN_SHORT.
        switch (sign) {
            case Constants.WidgetSign.PHONE_LOGIN_LONG:
                setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_phone_short_bg"));
                break;
            case Constants.WidgetSign.PHONE_LOGIN_SHORT:
                setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_phone_spinner_bg"));
                break;
            case Constants.WidgetSign.HELP_CENTER_LONG:
                setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_help_short_bg"));
                break;
            case Constants.WidgetSign.HELP_CENTER_SHORT:
                setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_help_spinner_bg"));
                break;
            default:
                setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_phone_spinner_bg"));
                break;
        }
        setPadding(0, 0, (int) (triangleHeight * 0.5), 0);
        ivTriangle = new ImageView(context);
        // A generated id is needed because the divider is placed LEFT_OF this view, and the text
        // field depends on the divider's id in the same way.
        ivTriangle.setId(EfunUIHelper.generateViewId());
        ivTriangle.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inverted_triangle"));
        // The icon box is square at triangleWidth on both sides; triangleHeight only feeds the
        // padding and the divider height.
        LayoutParams ivTriangleParam = new LayoutParams(triangleWidth, triangleWidth);
        ivTriangleParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivTriangleParam.addRule(RelativeLayout.CENTER_VERTICAL);
        ivTriangleParam.rightMargin = (int) (triangleWidth * 0.2);
        ivTriangleParam.leftMargin = (int) (triangleWidth * 0.2);
        addView(ivTriangle, ivTriangleParam);

        ImageView dividedLine = new ImageView(context);
        dividedLine.setId(EfunUIHelper.generateViewId());
        dividedLine.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_divide_line_vertical"));
        LayoutParams dividedLineParam = new LayoutParams((int) (triangleWidth * 0.1), (int) (triangleHeight * 1.65));
        dividedLineParam.addRule(RelativeLayout.CENTER_VERTICAL);
        dividedLineParam.addRule(RelativeLayout.LEFT_OF, ivTriangle.getId());
        addView(dividedLine, dividedLineParam);


        // Text scales with width in portrait and with height in landscape; at 1080 px that gives
        // 43.2 px, drawn at 38.88 px with 25 px of left padding.
        if (EfunUIHelper.getInstance(context).isPortrait()) {
            mTextSize = EfunUIHelper.getInstance(context).getPxWidth() * 0.04f;
        } else {
            mTextSize = EfunUIHelper.getInstance(context).getPxHeight() * 0.04f;
        }
        etCountryCode = new EditText(context);
        etCountryCode.setSingleLine();
        etCountryCode.setEllipsize(TextUtils.TruncateAt.END);
        etCountryCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.9));
        etCountryCode.setPadding((int) (mTextSize * 0.6), 0, 0, 0);
        etCountryCode.setHintTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_hint_text_color")));
        etCountryCode.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_edittext_text_color")));
        // Clearing the EditText's own background lets the layout background chosen above show
        // through.
        etCountryCode.setBackgroundResource(0);
        etCountryCode.setFocusable(false);
        LayoutParams etCountryCodeParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        etCountryCodeParam.addRule(RelativeLayout.LEFT_OF, dividedLine.getId());
        addView(etCountryCode, etCountryCodeParam);
    }

    /**
     * 获取电话国家区号区号编辑框的实例
     */
    public EditText getEtCountryCode() {
        return etCountryCode;
    }

    /**
     * Only swaps the reference that the getter returns; the field already added to the layout
     * stays on screen unchanged.
     */
    public void setEtCountryCode(EditText etCountryCode) {
        this.etCountryCode = etCountryCode;
    }
}
