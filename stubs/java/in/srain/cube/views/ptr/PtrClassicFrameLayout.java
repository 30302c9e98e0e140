package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for ultra-ptr's PtrClassicFrameLayout. There is no header view, so the
 * "last update time" settings are accepted and have no effect.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLastUpdateTimeRelateObject(Object object) {
    }

    public void setLastUpdateTimeHeaderRelateObject(Object object) {
    }
}
