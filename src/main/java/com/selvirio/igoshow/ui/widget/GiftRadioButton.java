/*
 * A RadioButton whose setChecked also sets the background: ic_gift_cate_bg when checked and
 * transparent when unchecked, so unchecking always leaves a definite background.
 */
package com.selvirio.igoshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.selvirio.igoshow.R;

/**
 * 使用此控件用来使礼物选择器中选中的回调选项背景色重置为透明色，防止回收利用后每个 选项都有背景色
 * 
 */
public class GiftRadioButton extends RadioButton {

    public GiftRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GiftRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftRadioButton(Context context) {
        super(context);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (checked) {
            setBackgroundResource(R.drawable.ic_gift_cate_bg);
        } else {
            setBackgroundResource(android.R.color.transparent);
        }
    }
}
