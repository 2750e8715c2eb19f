/*
 * Builds the full country picker. It has a coloured title bar with a back button, then a ListView
 * whose header lists the current language's hot countries, with a LetterListView index strip laid
 * over the list's right edge. The constructor runs initData first, which fixes the text size,
 * layout index and language. It then runs initView, which uses all three to size the views and
 * pick the hot-country array. A letter overlay is added straight to the WindowManager during
 * construction and removed when this view detaches. The getters expose the list, index strip,
 * overlay and the map from header rows to country codes.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.CountryBean;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunUIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryListView extends LinearLayout {
	protected EfunUIHelper efunUIHelper;
	protected int mScreenWidth;
	protected int mScreenHeight;
	/**
	 * Static and shared by every instance. It is separate from CountryListItemView.mTextSize but
	 * uses the same formula, so both hold the same value on one screen.
	 */
	public static float mTextSize;
	protected boolean isPortrait;
	/**
	 * Set to 1 in portrait and 0 in landscape. It picks the width entry of
	 * Constants.ViewSize.BUTTON_BACK, and index + 2 picks the matching height ratio.
	 */
	private int index;
	private String language;
	/**
	 * The sign chooses colours: HELP_CENTER gives the title bar and overlay text the help-center
	 * colour, and any other value gives them the phone-login colour.
	 */
	private int sign;
	private ImageView backBtn;
	private LetterListView letterListView;
	private ListView lv;
	private TextView overlay;
	private int letterWidth;
	/**
	 * Built by getHeaderView, keyed by each hot-country row view, and replaced with a new map each
	 * time the header is built.
	 */
	private Map<View, String> viewCodeMap;

	public CountryListView(Context c, int sign) {
		super(c);
		this.sign = sign;
		initData(c);
		initView(c);

		// The attach-state listener API exists only from HONEYCOMB_MR1 on, hence the version check
		// around it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			addOnAttachStateChangeListener(new OnAttachStateChangeListener() {

				@Override
				public void onViewAttachedToWindow(View v) {

				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					// The overlay belongs to the window, not to this view's hierarchy. It has to
					// be taken out of the WindowManager explicitly when the picker leaves the
					// screen.
					WindowManager windowManager = (WindowManager) getContext()
							.getSystemService(Context.WINDOW_SERVICE);
					windowManager.removeView(overlay);
				}
			});
		}
	}

	private void initView(Context c) {
		this.setOrientation(LinearLayout.VERTICAL);

		int wBtn = (int) (mScreenWidth * Constants.ViewSize.BUTTON_BACK[index]);
		int hBtn = (int) (wBtn * Constants.ViewSize.BUTTON_BACK[index + 2]);

		RelativeLayout titleLayout = new RelativeLayout(c);
		if (sign == Constants.WidgetSign.HELP_CENTER) {
			titleLayout.setBackgroundColor(c.getResources().getColor(
					EfunResourceUtil.findColorIdByName(c, "ui_btn_help_center")));
		} else {
			titleLayout.setBackgroundColor(c.getResources().getColor(
					EfunResourceUtil.findColorIdByName(c, "ui_btn_phone_login")));
		}
		LayoutParams titleLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.addView(titleLayout, titleLayoutParam);

		backBtn = new ImageView(c);
		backBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
		backBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(c, "efun_ui_back_btn"));
		RelativeLayout.LayoutParams backBtnParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, hBtn);
		backBtnParam.setMargins(
				(int) (mTextSize * 0.5), (int) (mTextSize * 0.3),
				(int) (mTextSize * 0.3), (int) (mTextSize * 0.3));
		titleLayout.addView(backBtn, backBtnParam);

		TextView title = new TextView(c);
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		title.getPaint().setFakeBoldText(true);
		title.setText(EfunHelper.getString(c, "title_country_list"));
		RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(title, titleParam);

		RelativeLayout container = new RelativeLayout(c);
		LayoutParams containerParam = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(container, containerParam);

		letterListView = new LetterListView(c, sign);
		// letterWidth is set before getHeaderView runs on the next lines, because the header rows
		// read it to keep their codes clear of the index strip.
		if (isPortrait) {
			letterWidth = (int) (EfunUIHelper.getInstance(c).getPxWidth() * 0.062);
		} else {
			letterWidth = (int) (EfunUIHelper.getInstance(c).getPxHeight() * 0.062);
		}
		lv = new ListView(c);
		// The hot countries go in as a header view, so they scroll with the list as its first
		// item, ahead of any adapter rows.
		lv.addHeaderView(getHeaderView(c));
		lv.setVerticalScrollBarEnabled(false);
		lv.setDivider(null);
		lv.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams lvParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.addView(lv, lvParam);

		// The index strip is letterWidth wide and spans the list height minus top and bottom
		// margins. The margins are two text sizes each in portrait and one in landscape.
		RelativeLayout.LayoutParams letterListViewParam = new RelativeLayout.LayoutParams(letterWidth, LayoutParams.MATCH_PARENT);
		if (isPortrait) {
			letterListViewParam.topMargin = (int) (mTextSize * 2);
			letterListViewParam.bottomMargin = (int) (mTextSize * 2);
		} else {
			letterListViewParam.topMargin = (int) mTextSize;
			letterListViewParam.bottomMargin = (int) mTextSize;
		}
		// Because it is right-aligned in the same RelativeLayout as the full-width list, the strip
		// sits on top of the list rather than beside it.
		letterListViewParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		container.addView(letterListView, letterListViewParam);

		initOverlay(c);
	}

	private View getHeaderView(Context c) {
		List<CountryBean> hotCountryList = new ArrayList<CountryBean>();
		viewCodeMap = new HashMap<View, String>();
		// The array is looked up by name from the lower-cased SDK language; language "en" reads
		// the array named en_hot_country.
		String[] hotCountryArray = c.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(c, language + "_hot_country"));
		if (hotCountryArray != null && hotCountryArray.length > 0) {
			for (String countryString : hotCountryArray
			) {
				// Each entry must split on "=" into exactly two parts, name then code. "Name=+1"
				// becomes name "Name" and code "+1"; an entry with no "=", or with more than one,
				// is skipped.
				String[] countryAndCode = countryString.split("=");
				if (countryAndCode != null && countryAndCode.length == 2) {
					CountryBean bean = new CountryBean();
					bean.setCountryName(countryAndCode[0]);
					bean.setCode(countryAndCode[1]);
					hotCountryList.add(bean);
				}
			}
		}

		LinearLayout headerContainer = new LinearLayout(c);
		headerContainer.setOrientation(LinearLayout.VERTICAL);

		TextView tvHot = new TextView(c);
		// This label uses a fixed 12 sp rather than the screen-based text size used everywhere
		// else in the view.
		tvHot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tvHot.setBackgroundColor(getResources().getColor(
				EfunResourceUtil.findColorIdByName(c, "ui_hot_tag_bg_color")));
		tvHot.setTextColor(getResources().getColor(
				EfunResourceUtil.findColorIdByName(c, "ui_hot_tag_color")));
		tvHot.setPadding((int) mTextSize, (int) (mTextSize * 0.5),
				(int) (mTextSize * 0.5), (int) (mTextSize * 0.5));
		tvHot.setText(EfunHelper.getString(c, "hot_country"));
		LayoutParams tvHotParam = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headerContainer.addView(tvHot, tvHotParam);
		for (int i = 0; i < hotCountryList.size(); i++) {
			RelativeLayout countryContainer = new RelativeLayout(c);
			countryContainer.setBackgroundColor(Color.WHITE);
			RelativeLayout.LayoutParams countryContainerParam = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (mTextSize * 3));
			headerContainer.addView(countryContainer, countryContainerParam);

			TextView tvCountry = new TextView(c);
			tvCountry.setTextColor(Color.BLACK);
			tvCountry.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			tvCountry.setText(hotCountryList.get(i).getCountryName());
			RelativeLayout.LayoutParams tvCountryParam = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tvCountryParam.addRule(RelativeLayout.CENTER_VERTICAL);
			tvCountryParam.leftMargin = (int) mTextSize;
			countryContainer.addView(tvCountry, tvCountryParam);

			TextView tvCode = new TextView(c);
			tvCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			tvCode.setTextColor(Color.BLACK);
			tvCode.setText(hotCountryList.get(i).getCode());
			RelativeLayout.LayoutParams tvCodeParam = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tvCodeParam.addRule(RelativeLayout.CENTER_VERTICAL);
			tvCodeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// The extra letterWidth keeps the code from sitting under the index strip that covers
			// the list's right side.
			tvCodeParam.rightMargin = (int) (mTextSize * 0.5) + letterWidth;
			countryContainer.addView(tvCode, tvCodeParam);

			// A divider goes at the bottom of every hot row except the last, so rows are separated
			// without a line under the final one.
			if (i != hotCountryList.size() - 1) {
				View divideLine = new View(c);
				RelativeLayout.LayoutParams divideLineParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (mTextSize * 0.05));
				divideLine.setBackgroundColor(c.getResources().getColor(EfunResourceUtil.findColorIdByName(c, "ui_country_divide_color")));
				divideLineParam.leftMargin = (int) mTextSize;
				divideLineParam.rightMargin = (int) mTextSize;
				divideLineParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				countryContainer.addView(divideLine, divideLineParam);
			}

			//存入国家代码和国家对应的View
			viewCodeMap.put(countryContainer, hotCountryList.get(i).getCode().trim().substring(1));
		}

		return headerContainer;
	}


	private void initOverlay(Context c) {
		overlay = new TextView(c);
		overlay.setGravity(Gravity.CENTER);
		// The letter is drawn at twice the text size inside a square four text sizes wide, 172 px
		// for a 43.2 px text size.
		overlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 2);
		overlay.setVisibility(View.INVISIBLE);
		overlay.setBackgroundColor(c.getResources().getColor(
				EfunResourceUtil.findColorIdByName(c, "ui_overlay_color")));
		if (sign == Constants.WidgetSign.HELP_CENTER) {
			overlay.setTextColor(c.getResources().getColor(
					EfunResourceUtil.findColorIdByName(c, "ui_btn_help_center")));
		} else {
			overlay.setTextColor(c.getResources().getColor(
					EfunResourceUtil.findColorIdByName(c, "ui_btn_phone_login")));
		}

		// The not-focusable and not-touchable flags let key and touch input pass through to the
		// window underneath. Translucent format lets the overlay colour's alpha show.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				(int) (mTextSize * 4), (int) (mTextSize * 4),
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) c
				.getSystemService(Context.WINDOW_SERVICE);
		// The overlay is added now but stays invisible until it is changed through
		// getLetterOverlay.
		windowManager.addView(overlay, lp);
	}

	private void initData(Context context) {
		efunUIHelper = EfunUIHelper.getInstance(context);
		mScreenWidth = efunUIHelper.getPxWidth();
		mScreenHeight = efunUIHelper.getPxHeight();
		isPortrait = efunUIHelper.isPortrait();
		// Lower-cased so the array name built in getHeaderView starts with a lower-case language
		// prefix.
		language = EfunResConfiguration.getSDKLanguage(context).toLowerCase();
		// A 1080 px width in portrait, or height in landscape, gives 43.2 px text; portrait also
		// selects index 1 and landscape index 0.
		if (isPortrait) {
			mTextSize = mScreenWidth * 0.04F;
			index = 1;
		} else {
			index = 0;
			mTextSize = mScreenHeight * 0.04F;
		}
	}

	public ImageView getBackBtn() {
		return backBtn;
	}

	public ListView getLv() {
		return lv;
	}

	public LetterListView getLetterListView() {
		return letterListView;
	}

	public TextView getLetterOverlay() {
		return overlay;
	}

	/**
	 * Returns the header-row map built during construction; its values are codes with their first
	 * character removed.
	 */
	public Map<View, String> getViewCodeMap() {
		return viewCodeMap;
	}

}
