/*
 * Country picker. initDatas parses "name=code" entries from the all_country_list array and indexes
 * the first list position for each initial letter. initViews attaches the list adapter. A tap on a
 * list row or on one of the view's mapped views sends a code to the target fragment through
 * onActivityResult and then pops this page. The letter bar jumps the list and shows an overlay
 * that hides 700 ms after the last change.
 */
package com.talnora.os.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.adapter.countryListAdapter;
import com.talnora.os.bean.CountryBean;
import com.talnora.os.ui.view.CountryListView;
import com.talnora.os.ui.view.LetterListView;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryListFragment extends BaseFragment {

	private CountryListView countryListView;
	private List<CountryBean> countryBeanList;
	private HashMap<String, Integer> alphaIndexer;
	private Handler handler;
	private OverlayRunnable overlayRunnable;

	@Override
	protected View getContentView() {
		// Read in getContentView because the view's constructor needs it.
		int sign = getArguments().getInt("sign");
		return new CountryListView(mContext, sign);
	}

	@Override
	protected void initViews() {
		countryListView = (CountryListView) mView;
		// Relies on initDatas having built countryBeanList first, which BaseFragment's call order
		// ensures.
		countryListView.getLv().setAdapter(new countryListAdapter(mContext, countryBeanList));
	}

	@Override
	protected void initDatas() {
		String[] countryArray = mContext.getResources().getStringArray(
				EfunResourceUtil.findArrayIdByName(mContext, "all_country_list"));
		if (countryArray != null && countryArray.length > 0) {
			countryBeanList = new ArrayList<CountryBean>();
			for (String countryString : countryArray) {
				String[] countryAndCode = countryString.split("=");
				// Entries that do not split into exactly two parts on "=" are skipped.
				if (countryAndCode != null && countryAndCode.length == 2) {
					CountryBean countryBean = new CountryBean();
					countryBean.setCountryName(countryAndCode[0]);
					countryBean.setCode(countryAndCode[1]);
					countryBeanList.add(countryBean);
				}
			}
		}

		alphaIndexer = new HashMap<String, Integer>();
		// Maps each initial letter to the first row where it appears, which assumes names are
		// grouped by letter. Names "Aa", "Ab", "Ba" give A→0 and B→2. A letter that appears again
		// later, not next to its group, overwrites its earlier index.
		for (int i = 0; i < countryBeanList.size(); i++) {
			// 当前国家名首字母
			String currentStr = countryBeanList.get(i).getCountryName().trim().substring(0, 1);
			// 上一个国家名首字母，如果不存在为“ ”
			String previousStr = (i - 1) >= 0 ? countryBeanList.get(i - 1).getCountryName()
					.trim().substring(0, 1) : " ";
			if (!previousStr.equals(currentStr)) {
				String name = countryBeanList.get(i).getCountryName().trim().substring(0, 1);
				alphaIndexer.put(name, i);
			}
		}

		handler = new Handler();
		overlayRunnable = new OverlayRunnable();
	}

	@Override
	protected void initListeners() {
		countryListView.getBackBtn().setOnClickListener(this);
		countryListView.getLv().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				String code = "0";
				// Position 0 is not a country and returns "0"; every other row maps to list index
				// position - 1.
				if (position >= 1) {
					// The first character of the trimmed code is dropped, so "+12" is returned as
					// "12".
					code = countryBeanList.get(position - 1).getCode().trim().substring(1);
				}
				intent.putExtra("data", code);
				// 接收返回数据 100 是发送的 requestCode; 101 是发送的 resultCode
				getTargetFragment().onActivityResult(Constants.FragmentReturnCode.REQUEST_COUNTRY_CODE, Constants.FragmentReturnCode.RESULT_COUNTRY_CODE, intent);
				// Pops after delivering the result; getTargetFragment() must be set by the caller,
				// as startFragmentForResult is meant to do.
				finishFragment();
			}
		});

		countryListView.getLetterListView().setOnTouchingLetterChangedListener(
				new LetterListView.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						// Letters with no countries are ignored.
						if (alphaIndexer.get(s) != null) {
							int position = alphaIndexer.get(s);
							// The +1 matches the one-row shift used in item clicks.
							countryListView.getLv().setSelection(position + 1);
							countryListView.getLetterOverlay().setText(s);
							countryListView.getLetterOverlay().setVisibility(View.VISIBLE);
							// Removing before posting restarts the 700 ms delay, so the overlay
							// hides only after the last letter change.
							handler.removeCallbacks(overlayRunnable);
							handler.postDelayed(overlayRunnable, 700);
						}
					}
				});

		// The mapped views return their code exactly as stored, with no first character dropped.
		final Map<View, String> viewCodeMap = countryListView.getViewCodeMap();
		for (final View v : viewCodeMap.keySet()) {
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("data", viewCodeMap.get(v));
					getTargetFragment().onActivityResult(Constants.FragmentReturnCode.REQUEST_COUNTRY_CODE, Constants.FragmentReturnCode.RESULT_COUNTRY_CODE, intent);
					finishFragment();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if (v == countryListView.getBackBtn()) {
			finishFragment();
		}
	}

	/**
	 * Posted on the handler created in initDatas, which hides the letter overlay.
	 */
	private class OverlayRunnable implements Runnable {
		@Override
		public void run() {
			countryListView.getLetterOverlay().setVisibility(View.GONE);
		}
	}

}
