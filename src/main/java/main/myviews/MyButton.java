/*
 * A Button that applies the asset font in all three constructors, so it keeps that font whether it
 * is inflated from XML or built in code; each instance loads a new Typeface.
 */
package main.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import main.myutils.ActivityUtils;

public class MyButton extends Button {

	public MyButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        ActivityUtils au = new ActivityUtils(context);
        this.setTypeface(au.getTypeFace());
	}

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
        ActivityUtils au = new ActivityUtils(context);
        this.setTypeface(au.getTypeFace());
	}

	public MyButton(Context context) {
		super(context);
        ActivityUtils au = new ActivityUtils(context);
        this.setTypeface(au.getTypeFace());
	}
}
