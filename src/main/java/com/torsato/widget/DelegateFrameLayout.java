/*
 * A FrameLayout that hands drawing, touch events and click and long-click listener registration to
 * a ViewDelegate built in its constructor. It can also measure itself as a square. In each
 * overridden method the delegate is called first, and the normal FrameLayout behaviour then runs
 * unchanged.
 */
package com.torsato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class DelegateFrameLayout extends FrameLayout {
	
	private ViewDelegate delegate;
	
    public DelegateFrameLayout(Context context) {
        this(context, null);
    }

    public DelegateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.delegate = new ViewDelegate(this, context, attrs);
    }
    
	public ViewDelegate getDelegate() {
		return delegate;
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
        // The delegate draws before super.onDraw, so anything the layout itself draws ends up on
        // top of the delegate's output.
        delegate.draw(canvas);
        super.onDraw(canvas);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Square sizing only starts once the view already has a non-zero size. On the first
		// measure pass both sizes are 0, so measuring is normal. After that, a 200x120 view gets
		// an exact 200 spec for both sides and becomes 200x200.
		if (delegate.isSquare() && getWidth() > 0 && getHeight() > 0) {
		    int side = Math.max(getWidth(), getHeight());
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY);
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The delegate sees every touch event, but its result is ignored, and the return value
        // comes only from FrameLayout.
        delegate.touch(event);
        return super.onTouchEvent(event);
    }
    
    @Override
    public void setOnClickListener(OnClickListener l) {
		// The listener is stored in the delegate as well as being registered normally.
		delegate.setClickListener(l);
        super.setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
		delegate.setLongClickListener(l);
        super.setOnLongClickListener(l);
    }

}
