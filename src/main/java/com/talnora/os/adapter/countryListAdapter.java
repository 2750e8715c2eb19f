/*
 * Adapts a list of CountryBean entries to a list view grouped by initial letter. Each row shows
 * the country name and code. A row whose trimmed name starts with a different first character than
 * the row above shows that character as a section header instead of a divider line. The list is
 * held by reference, so its order alone decides where headers fall, and names sharing a letter
 * only group under one header when the list is sorted by name.
 */
package com.talnora.os.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.CountryBean;

import java.util.List;

public class countryListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CountryBean> coutryList;
    private Context mContext;

    public countryListAdapter(Context context, List<CountryBean> coutryList) {
        inflater = LayoutInflater.from(context);
        this.coutryList = coutryList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return coutryList.size();
    }

    @Override
    public Object getItem(int position) {
        return coutryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; the holder caches the four
        // child views in the row's tag so recycled rows skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext, "layout_country_list_item"), null);
            holder = new ViewHolder();
            holder.alpha = (TextView) convertView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "alpha"));
            holder.name = (TextView) convertView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "name"));
            holder.code = (TextView) convertView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "code"));
            holder.view_item_top_line = convertView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "view_item_top_line"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(coutryList.get(position).getCountryName());
        holder.code.setText(coutryList.get(position).getCode());

        // Takes the first character of the trimmed name, so each name needs at least one non-blank
        // character or substring throws. For example, "Chile" after "Canada" gives "C" both times,
        // so Chile gets no header.
        String currentLetter = coutryList.get(position).getCountryName().trim().substring(0, 1);
        String previousLetter;
        if (position - 1 >= 0) {
            previousLetter = coutryList.get(position - 1).getCountryName().trim().substring(0, 1);
        } else {
            // The first row compares against a space, which the first character of a trimmed name
            // can never equal, so position 0 always shows a header.
            previousLetter = " ";
        }
        // Both branches set both views because a recycled row keeps the previous row's visibility;
        // the header and the top line are never shown together.
        if (!previousLetter.equals(currentLetter)) {
            holder.alpha.setVisibility(View.VISIBLE);
            holder.alpha.setText(currentLetter);
            holder.view_item_top_line.setVisibility(View.GONE);
        } else {
            holder.alpha.setVisibility(View.GONE);
            holder.view_item_top_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView code;
        TextView alpha;
        View view_item_top_line;
    }
}
