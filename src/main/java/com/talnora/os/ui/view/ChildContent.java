package com.talnora.os.ui.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Full-screen container that PageContainer puts its fragments in; the id given here is the one
 * every fragment transaction targets.
 */
public class ChildContent extends FrameLayout {

    private int layoutId;

    public ChildContent(Context context, int id) {
        super(context);
        layoutId = id;
        // Fragment transactions find their container by this id, so it must not be shared with
        // another view in the same hierarchy.
        setId(id);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public int getLayoutId() {
        return layoutId;
    }
}
