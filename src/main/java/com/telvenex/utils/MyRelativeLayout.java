/*
 * A ViewGroup that carries one boolean checked flag. Every constructor takes the flag as its last
 * argument, after the usual View constructor parameters, and isChecked and setChecked read and
 * replace it afterwards.
 */
package com.telvenex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class MyRelativeLayout extends ViewGroup {
    /**
     * This is the only state the class adds to ViewGroup, and nothing in the class itself reads
     * it.
     */
    private  boolean checked;

    public MyRelativeLayout(Context context,   boolean checked) {
        super(context);
        this.checked = checked;
    }

    public MyRelativeLayout(Context context, AttributeSet attrs,   boolean checked) {
        super(context, attrs);
        this.checked = checked;
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle,   boolean checked) {
        super(context, attrs, defStyle);
        this.checked = checked;
    }

    public  boolean isChecked() {
        return checked;
    }

    public  void setChecked( boolean checked) {
        this.checked = checked;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

}
