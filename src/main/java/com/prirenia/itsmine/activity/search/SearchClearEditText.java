/*
 * EditText with a clear icon in its right compound-drawable slot. The icon shows only while the
 * field has focus and holds text, and a touch released over the icon's area empties the field. The
 * view registers itself as its own focus and text listener, so both callbacks keep the icon up to
 * date. shake attaches a short side-to-side animation.
 */
package com.prirenia.itsmine.activity.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.prirenia.itsmine.R;

public class SearchClearEditText extends EditText implements  TextWatcher, View.OnFocusChangeListener{

    private Drawable clearIcon;

    private boolean hasFocus;

    public SearchClearEditText(Context context) {
        this(context, null);
    }

    public SearchClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    private void initClearIcon() {
        // Index 2 is the right drawable. An icon set there in XML is kept; otherwise the
        // inputclear drawable is used.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon==null) {
            clearIcon = getResources().getDrawable(R.drawable.inputclear);
        }

        // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws each drawable with its own bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // A later setOnFocusChangeListener call would replace this one, and the icon would then
        // stop following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The check runs only when the finger is lifted and only while the icon is showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2]!=null) {
            // The icon area lies between the inner right padding edge and the outer one. For
            // example, with width 600, total right padding 80 and plain padding 20, an x between
            // 520 and 580 clears the field.
            boolean isCleanButtonAreaClicked = (event.getX() > getWidth() - getTotalPaddingRight()) &&
                    (event.getX() < (getWidth() - getPaddingRight()));
            if (isCleanButtonAreaClicked) {
                setText("");
            }
        }
        // The event still reaches EditText, so focus and cursor handling work as usual after the
        // field is cleared.
        return super.onTouchEvent(event);
    }


    private void setClearIconVisible(boolean visible) {
        // The left, top and bottom drawables are passed back unchanged, so only the right slot
        // toggles.
        Drawable cl = visible?clearIcon:null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                cl,
                getCompoundDrawables()[3]);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Without focus the icon stays hidden, even when the text is set from code.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }

    }

    public void shake(){
        // setAnimation only attaches the animation to the view; it plays when the view is next
        // drawn.
        this.setAnimation(createShakeAnimation(5));
    }

    private Animation createShakeAnimation(int counts){
        // CycleInterpolator(5) swings the view 5 times between -10 and +10 px over 1000 ms before
        // it comes to rest.
        Animation translateAnimation = new TranslateAnimation(0, 10 , 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}
