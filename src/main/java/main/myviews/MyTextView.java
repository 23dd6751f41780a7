/*
 * A TextView whose three constructors each set the typeface returned by a new ActivityUtils built
 * on the given context.
 */
package main.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import main.myutils.ActivityUtils;

public class MyTextView extends TextView {
 
    public MyTextView(Context context) {
        super(context);
        ActivityUtils au = new ActivityUtils(context);
        this.setTypeface(au.getTypeFace());
    }
 
    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ActivityUtils au = new ActivityUtils(context);
        this.setTypeface(au.getTypeFace());
    }
 
    /**
     * Layout inflation calls this two-argument constructor, so views declared in XML also get that
     * typeface.
     */
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ActivityUtils au = new ActivityUtils(context);
        this.setTypeface(au.getTypeFace());
    }
 
}
