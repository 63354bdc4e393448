// Stand-in for GoodieBag's Pinview (com.goodiebag:pinview is not served): one digit field that reports when every pin is entered.
package com.goodiebag.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class Pinview extends LinearLayout {
    public interface PinViewEventListener {
        void onDataEntered(Pinview pinview, boolean fromUser);
    }

    private final int pinLength = 4;
    private final EditText field;
    private PinViewEventListener listener;
    private boolean fromUser = true;

    /**
     * attrs reach only LinearLayout, so pinLength stays 4 and pin attributes in layout XML are
     * ignored; GoodieBag's Pinview reads them and draws one box per digit.
     */
    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setGravity(Gravity.CENTER);
        field.setFilters(new InputFilter[] { new InputFilter.LengthFilter(pinLength) });
        field.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                if (s.length() == pinLength && listener != null) listener.onDataEntered(Pinview.this, fromUser);
            }
        });
        addView(field, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    public String getValue() {
        return field.getText().toString();
    }

    public void setValue(String value) {
        fromUser = false;
        field.setText(value);
        fromUser = true;
    }

    public void setTextSize(int sp) {
        field.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTextColor(int color) {
        field.setTextColor(color);
    }

    public void setPinBackgroundRes(int res) {
        field.setBackgroundResource(res);
    }

    public void showCursor(boolean show) {
        field.setCursorVisible(show);
    }
}
