/*
 * Shows the device UUID from EfunLocalUtil inside a localized template and copies it to the
 * clipboard when the copy button is tapped.
 */
package com.talnora.os.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.os.ui.view.ShowUUIDView;
import com.talnora.os.utils.EfunHelper;

/** 绝对路径 com.talnora.os.ui.fragment.ShowUUIDFragment */
public class ShowUUIDFragment extends BaseFragment{

    private ShowUUIDView showUUIDView;
    /**
     * Read once in initViews and reused by the copy click, so the copied text matches the one on
     * screen.
     */
    private String uuid;
    
    @Override
    protected View getContentView() {
        return new ShowUUIDView(mContext);
    }

    @Override
    protected void initViews() {
        showUUIDView = (ShowUUIDView) mView;
        uuid = EfunLocalUtil.getEfunUUid(mContext);
        String msg = EfunHelper.getString(mContext, "device_uuid");
        msg = String.format(msg, uuid);
        showUUIDView.getTvUUID().setText(msg);
    }

    @Override
    protected void initDatas() {
        
    }

    @Override
    protected void initListeners() {
        showUUIDView.getBtnCopy().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == showUUIDView.getBtnCopy()){
            //复制uuid到剪切板
            Toast.makeText(mContext, EfunHelper.getString(mContext, "toast_uuid_copyed"), Toast.LENGTH_LONG).show();
            // The confirmation toast is shown before the copy call runs.
            EfunHelper.copy(mContext, uuid);
        }
    }
}
