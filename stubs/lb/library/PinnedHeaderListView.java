// A small stand-in for the third-party pinned-header ListView library (lb.library), which no registry serves.
package lb.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps a header view pinned at its top. The adapter says for each first visible
 * position whether the header is gone, shown, or pushed up by the next section, and fills it in;
 * it calls configureHeaderView(firstVisibleItem) from its onScroll.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        /**
         * alpha runs from 0 to 255; the header fades while it is pushed up if transparency changes
         * are enabled.
         */
        void configurePinnedHeader(View header, int position, int alpha);
    }

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter adapter;
    private View headerView;
    private boolean headerViewVisible;
    private boolean enableHeaderTransparencyChanges = true;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        requestLayout();
    }

    public void setEnableHeaderTransparencyChanges(boolean enable) {
        enableHeaderTransparencyChanges = enable;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = (PinnedHeaderAdapter) adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    public void configureHeaderView(int position) {
        if (headerView == null || adapter == null) {
            return;
        }
        switch (adapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                headerViewVisible = false;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                adapter.configurePinnedHeader(headerView, position, MAX_ALPHA);
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
                }
                headerViewVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                // The first row is the last of its section: the header moves up with its bottom.
                View firstView = getChildAt(0);
                if (firstView == null) {
                    break;
                }
                int headerHeight = headerView.getHeight();
                int y = Math.min(0, firstView.getBottom() - headerHeight);
                int alpha = enableHeaderTransparencyChanges ? MAX_ALPHA * (headerHeight + y) / Math.max(1, headerHeight) : MAX_ALPHA;
                adapter.configurePinnedHeader(headerView, position, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerView.getMeasuredWidth(), headerView.getMeasuredHeight() + y);
                }
                headerViewVisible = true;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerViewVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
