// Stand-in for the TitleBar library's bar: back label, title and menu label in a row; taps go to
// its OnTitleBarListener.
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout implements View.OnClickListener {
    private final TextView left;
    private final TextView title;
    private final TextView right;
    private OnTitleBarListener listener;

    /**
     * The XML attributes go only to LinearLayout, so no title or label texts are read from them,
     * unlike the library; the left and right labels always start as fixed text.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        left = addLabel("返回", 0);
        title = addLabel(null, 1);
        title.setGravity(Gravity.CENTER);
        right = addLabel("更多", 0);
    }

    private TextView addLabel(String text, float weight) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setPadding(24, 24, 24, 24);
        label.setOnClickListener(this);
        addView(label, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return label;
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == left) {
            listener.onLeftClick(v);
        } else if (v == right) {
            listener.onRightClick(v);
        } else {
            listener.onTitleClick(v);
        }
    }
}
