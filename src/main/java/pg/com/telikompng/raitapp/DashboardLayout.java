package pg.com.telikompng.raitapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid layout that gives every visible child the same cell size. It picks the column count that
 * makes horizontal and vertical gaps as close to equal as it can.
 */
public class DashboardLayout extends ViewGroup {
	
	private int maxChildWidth = 0;
	private int maxChildHeight = 0;

	public DashboardLayout(Context context) {
	    super(context, null);
	}

	public DashboardLayout(Context context, AttributeSet attrs) {
	    super(context, attrs, 0);
	}

	public DashboardLayout(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}


	/**
	 * Uses maxChildWidth and maxChildHeight from the most recent onMeasure. GONE children take no
	 * cell.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	    int width = r - l;
	    int height = b - t;

	    int columns = 0;
	    int rows = 0;

	    int horizontalPadding = 0;
	    int verticalPadding = 0;

	    // Calculate the number of visible child views.
	    int childCount = getChildCount();
	    int visibleCount = 0;
	    for (int i = 0; i < childCount; ++i) {
	        View child = getChildAt(i);
	        if (child.getVisibility() != GONE) {
	            ++visibleCount;
	        }
	    }
	    if (visibleCount == 0) {
	        return;
	    }

	    // Calculate what number of rows and columns will optimize for even horizontal and
	    // vertical whitespace between items. Start with a 1 x N grid, then try 2 x N, and so on.
	    int sqDiff = Integer.MAX_VALUE;
	    for (int columns2 = 1; true; ++columns2) {
	        // Rows is visibleCount divided by columns, rounded up, e.g. 7 children in 3 columns
	        // need 3 rows.
	        int rows2 = (visibleCount - 1) / columns2 + 1;
	        int horizontalPadding2 = (width - (maxChildWidth * columns2)) / (columns2 + 1);
	        int verticalPadding2 = (height - (maxChildHeight * rows2)) / (rows2 + 1);

	        int sqDiff2 = Math.abs(verticalPadding2 - horizontalPadding2);
	        if (columns2 * rows2 != visibleCount) {
	            // Penalize grids that don't have exactly one cell per visible child view.
	            sqDiff2 *= 10;
	        }

	        if (sqDiff2 >= sqDiff) {
	            // Optimal whitespace sizes are getting worse as the grids become more square.
	            // Use the previous column width, height, and padding values.
	            columns = columns2 - 1;
	            // Steps back to the previous column count, which scored better.
	            rows = (visibleCount - 1) / columns + 1;
	            horizontalPadding = (width - (maxChildWidth * columns)) / (columns + 1);
	            verticalPadding = (height - (maxChildHeight * rows)) / (rows + 1);
	            break;
	        }

	        columns = columns2;
	        rows = rows2;
	        horizontalPadding = horizontalPadding2;
	        verticalPadding = verticalPadding2;

	        sqDiff = sqDiff2;

	        // With a single row, adding columns cannot improve the layout, so the search stops.
	        if (rows2 == 1) {
	            break;
	        }
	    }
	    // Children larger than their share make the padding negative. Clamping it to 0 lets the
	    // slots split the full space instead.
	    horizontalPadding = Math.max(0, horizontalPadding);
	    verticalPadding = Math.max(0, verticalPadding);

	    // Lay out each visible child view in a grid.
	    int childSlotWidth = (width - (columns + 1) * horizontalPadding) / columns;
	    int childSlotHeight = (height - (rows + 1) * verticalPadding) / rows;
	    int iChild = 0;
	    for (int i = 0; i < childCount; ++i) {
	        View child = getChildAt(i);
	        if (child.getVisibility() == GONE) {
	            continue;
	        }

	        int row = iChild / columns;
	        int column = iChild % columns;

	        int childL = (column + 1) * horizontalPadding + column * childSlotWidth;
	        int childT = (row + 1) * verticalPadding + row * childSlotHeight;
	        int childR, childB;
	        // With no padding, the last column extends to the layout's right edge, so the
	        // remainder from integer division is not left empty. Row bottoms below work the same
	        // way with the bottom edge.
	        if (horizontalPadding == 0 && column == columns - 1) {
	            childR = width;
	        }
	        else {
	            childR = childL + childSlotWidth;
	        }
	        if (verticalPadding == 0 && row == rows - 1) {
	            childB = height;
	        }
	        else {
	            childB = childT + childSlotHeight;
	        }
	        child.layout(childL, childT, childR, childB);

	        ++iChild;
	    }
	}

	/**
	 * Two passes. The first measures each visible child within our width to find the largest size.
	 * The second remeasures every child at exactly that size, so all cells match.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

	    maxChildWidth = 0;
	    maxChildHeight = 0;

	    // Measure each child view with no more than our width, and remember
	    // the maximum child width and height.
	    int pass1WidthSpec =
	            MeasureSpec.makeMeasureSpec(
	                    MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
	    int pass1HeightSpec =
	            MeasureSpec.makeMeasureSpec(
	                    MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
	    int childCount = getChildCount();
	    for (int i = 0; i < childCount; ++i) {
	        View child = getChildAt(i);
	        if (child.getVisibility() != GONE) {
	            child.measure(pass1WidthSpec, pass1HeightSpec);
	            maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
	            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
	        }
	    }

	    int pass2WidthSpec =
	    		MeasureSpec.makeMeasureSpec(
	                    maxChildWidth, MeasureSpec.EXACTLY);
	    int pass2HeightSpec =
	    		MeasureSpec.makeMeasureSpec(
	                    maxChildHeight, MeasureSpec.EXACTLY);
	    for (int i = 0; i < childCount; ++i) {
	        View child = getChildAt(i);
	        if (child.getVisibility() != GONE) {
	            child.measure(pass2WidthSpec, pass2HeightSpec);
	        }
	    }

	    // Reports the largest child size, adjusted to the parent's constraints by resolveSize.
	    setMeasuredDimension(
	            resolveSize(maxChildWidth, widthMeasureSpec),
	            resolveSize(maxChildHeight, heightMeasureSpec));
	}

}
