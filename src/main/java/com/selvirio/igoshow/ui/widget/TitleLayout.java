/*
 * A title bar with a left icon, a right text button, a centered title and a slot for a custom
 * center view, all found by id in onFinishInflate. Setters show or hide each piece and take
 * resource ids in which 0 means clear. Most setters skip silently when the child was not found. As
 * a GUIElement it forwards its event listener to the hosting MainActivity and uses the hosting
 * context as its MessageHandler.
 */
package com.selvirio.igoshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.ui.acitivty.MainActivity;

/**
 * 标题栏
 * 
 */

public class TitleLayout extends RelativeLayout implements GUIElement {

	private TextView titleText;
	// 左侧图标
	private TextView leftIcon;
	// 右边图标
	private TextView rightText;
	// 中间附加图层
	private ViewGroup extraLayout;
	
    public TitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleLayout(Context context) {
        super(context);
    }

    /**
     * 初始化按钮变量
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftIcon = (TextView) findViewById(R.id.title_left_icon);
        rightText = (TextView) findViewById(R.id.title_right_text);
        extraLayout = (ViewGroup) findViewById(R.id.title_extra_layout);
        titleText = (TextView) findViewById(R.id.title_text);
    }

	public View getTitle() {
        return titleText;
    }

    /**
     * 设置左边图像
     *
     */
	public void setLeftImage(final int... ids) {
		// ids[0] is a background drawable and the optional ids[1] is a string for the icon's text;
		// 0 clears either. setLeftImage(icon) sets the background and empties the text, while
		// setLeftImage(0, label) shows only the text.
		if (leftIcon != null) {
			leftIcon.setVisibility(View.VISIBLE);
			if (ids == null || ids[0] == 0) {
                leftIcon.setBackground(null);
            } else {
                leftIcon.setBackgroundResource(ids[0]);
			}
			
			if (ids.length > 1 && ids[1] != 0) {
			    leftIcon.setText(ids[1]);
			} else {
			    leftIcon.setText("");
			}
		}
	}
	
	/**
	 * INVISIBLE keeps the icon's space in the layout, unlike hideRightImage, which uses GONE.
	 */
	public void hideLeftImage() {
	    if (leftIcon != null) {
	        leftIcon.setVisibility(View.INVISIBLE);
	    }
	}

    public void setLeftImageClickListener(final OnClickListener l) {
        if (leftIcon != null) {
            leftIcon.setOnClickListener(l);
        }
    }

    /**
     * 显示右侧文字信息
     */
    public void showRightImage(int bgResId, int resTextId,int textLeftResId,int drawablePadding) {
        // A zero text or background id clears that part. textLeftResId goes in the start slot of
        // the relative compound drawables, where 0 leaves it empty, and drawablePadding sets the
        // gap between it and the text.
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            if (resTextId != 0) {
                rightText.setText(resTextId);
            } else {
                rightText.setText("");
            }
            if(bgResId != 0){
                rightText.setBackgroundResource(bgResId);
            } else {
                rightText.setBackground(null);
            }
            rightText.setCompoundDrawablesRelativeWithIntrinsicBounds(textLeftResId, 0, 0, 0);
            rightText.setCompoundDrawablePadding(drawablePadding);
        }
    }
    
    /**
     * Two-argument form with no start drawable and no padding.
     */
    public void showRightImage(int bgResId, int resTextId) {
        showRightImage(bgResId, resTextId,0,0);
    }

    public void hideRightImage() {
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }
    }

    public void setRightImageClickListener(final OnClickListener l) {
        if (rightText != null) {
            rightText.setOnClickListener(l);
        }
    }

    /**
     * 设置标题
     * 
     * @param title
     */
    public void setTitle(String title, int resId) {
        // The drawable goes after the title text, in the right slot; 0 shows no drawable.
        if (titleText != null) {
            titleText.setText(title);
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }
    }
    
    public void setTitle(int titleRes, int drawableResId) {
        if (titleText != null) {
            titleText.setText(titleRes);
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0);
        }
    }

    public void setTitleClickListener(final OnClickListener l) {
        if (titleText != null) {
            titleText.setOnClickListener(l);
        }
    }

    /**
     * 显示自定义的内容
     * @param   extraView   要显示的内容
     */
    public void showExtraView(View extraView) {
        // Replaces the title with the extra slot. Views are added without removing earlier ones,
        // so repeated calls stack them until hideExtraView.
        titleText.setVisibility(View.GONE);
        extraLayout.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        extraLayout.addView(extraView, params);
    }

    public void hideExtraView() {
        titleText.setVisibility(View.VISIBLE);
        extraLayout.setVisibility(View.GONE);
        // Removes every added extra view so the next showExtraView starts empty.
        extraLayout.removeAllViews();
    }

    @Override
	public int getType() {
		// Every title bar reports type 0.
		return 0;
	}

	/**
	 * 设置事件监听器
	 */
	@Override
	public void setGUIEventListener(GUIEventListener listener) {
		// Forwarded only when the view's context is a MainActivity; in any other context the
		// listener is dropped.
		Context context = getContext();
		if (context != null && (context instanceof MainActivity)) {
			((MainActivity) context).setGUIEventListener(listener);
		}
	}

	@Override
	public MessageHandler getController() {
		Context context = getContext();
		// The hosting context itself is the controller when it implements MessageHandler;
		// otherwise the result is null.
		return (context != null && (context instanceof MessageHandler)) ? (MessageHandler) context : null;
	}

    
}
