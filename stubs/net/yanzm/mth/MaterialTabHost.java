// Stand-in for the MaterialTabHost library (not served by any registry here): a row of text tabs
// sharing the width; a tap selects a tab, marks it apart from the others and tells the listener.
package net.yanzm.mth;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialTabHost extends LinearLayout {

    public enum Type {
        FullScreenWidth
    }

    public interface OnTabChangeListener {
        void onTabSelected(int position);
    }

    private OnTabChangeListener listener;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * FullScreenWidth is the only type: the tabs always share the width.
     */
    public void setType(Type type) {
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public void addTab(CharSequence title) {
        final int position = getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        select(selectedPosition());
    }

    /**
     * The selected tab, or the first while none is.
     */
    private int selectedPosition() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                return i;
            }
        }
        return 0;
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setBackgroundColor(i == position ? 0xFF3F51B5 : 0xFFC5CAE9);
            tab.setTextColor(i == position ? Color.WHITE : 0xFF303F9F);
        }
    }
}
