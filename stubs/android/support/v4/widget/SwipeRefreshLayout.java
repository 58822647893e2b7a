package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's SwipeRefreshLayout (not served here): a downward pull from
 * the top of its child, while enabled and not refreshing, calls the listener. It draws no spinner.
 */
public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    /**
     * This stub has only this two-argument constructor, unlike the support library's class, which
     * also offers a constructor taking just a Context.
     */
    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && this.isPull(event.getY() - this.downY)) {
            this.refreshing = true;
            this.listener.onRefresh();
        }
        return true;
    }

    private boolean isPull(float distance) {
        boolean childAtTop = this.getChildCount() == 0 || !this.getChildAt(0).canScrollVertically(-1);
        return distance > 64 * this.getResources().getDisplayMetrics().density
                && this.isEnabled() && !this.refreshing && childAtTop && this.listener != null;
    }
}
