// Stand-in for the Marqueen library (com.gongwen.marqueen): a MarqueeView of TextViews whose text
// style it sets.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class SimpleMarqueeView extends MarqueeView {

    private Integer textColor;
    private Integer textGravity;
    private Float textSize;

    public SimpleMarqueeView(Context context) {
        super(context);
    }

    /**
     * Text attributes in attrs are not read here; only the setters style the items, unlike the
     * library's SimpleMarqueeView, which also takes them from XML.
     */
    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMarqueeFactory(MarqueeFactory<?, ?> factory) {
        super.setMarqueeFactory(factory);
        applyTextStyle();
    }

    public void setTextColor(int color) {
        textColor = color;
        applyTextStyle();
    }

    public void setTextGravity(int gravity) {
        textGravity = gravity;
        applyTextStyle();
    }

    public void setTextSize(float size) {
        textSize = size;
        applyTextStyle();
    }

    private void applyTextStyle() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof TextView)) {
                continue;
            }
            TextView textView = (TextView) child;
            if (textColor != null) {
                textView.setTextColor(textColor);
            }
            if (textGravity != null) {
                textView.setGravity(textGravity);
            }
            if (textSize != null) {
                textView.setTextSize(textSize);
            }
        }
    }
}
