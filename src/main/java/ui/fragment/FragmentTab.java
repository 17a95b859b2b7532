/*
 * A tab view made of an icon, a caption and a badge, inflated from the majortab layout. It is
 * configured from FragmentTab styled attributes: an icon drawable, caption text, and caption
 * colours for the focused and unfocused states. setTabFoucus swaps the caption colour and the
 * icon's selected state, and setTips shows or hides the badge count. Pagers and switchers read the
 * caption to pass it to their listeners.
 */
package ui.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.framework.R;

/**
 * 自定义选项卡
 *
 */
public class FragmentTab extends LinearLayout {

    private ImageView iconView;

    private TextView captionView;

    private TextView tipsView;

    public FragmentTab(Context context) {
        this(context, null);
    }

    public FragmentTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ColorStateList focusColor = null;

    private ColorStateList blurColor = null;

    public FragmentTab(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        // The TypedArray is read until recycle at the end of the constructor; an attribute missing
        // from XML yields null, and for the colours setTabFoucus then substitutes fixed fallbacks.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FragmentTab);
        LayoutInflater.from(context).inflate(R.layout.uiframework_layout_majortab, this);
        iconView = (ImageView) findViewById(R.id.iv_tabicon);
        captionView = (TextView) findViewById(R.id.tv_tabtips);
        tipsView = (TextView) findViewById(R.id.tv_tabtext);
        Drawable draw = a.getDrawable(R.styleable.FragmentTab_tab_icon);
        CharSequence cs = a.getText(R.styleable.FragmentTab_tab_text);
        focusColor = a.getColorStateList(R.styleable.FragmentTab_tab_text_focuscolor);
        blurColor = a.getColorStateList(R.styleable.FragmentTab_tab_text_blurcolor);
        // The icon is set as the view background, so a state-list drawable can react to the
        // selected flag set in setTabFoucus.
        iconView.setBackgroundDrawable(draw);
        captionView.setText(cs);
        a.recycle();
    }

    /**
     * Returns an empty string only when the caption view was not found; otherwise it returns the
     * caption's current text.
     */
    public String getTabCaption() {
        if (captionView != null) {
            return captionView.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * 设置选项卡状态
     *
     * @param foucus 是否选中
     */
    public void setTabFoucus(boolean foucus) {
        if (captionView != null) {
            ColorStateList colorState;
            // With no XML colour for the state, a fixed opaque fallback colour is used instead.
            if (foucus)
                colorState = focusColor == null ? ColorStateList.valueOf(0xFF000000) : focusColor;
            else
                colorState = blurColor == null ? ColorStateList.valueOf(0xFFE8E8E8) : blurColor;
            captionView.setTextColor(colorState);
        }
        if (iconView != null)
            iconView.setSelected(foucus);
    }

    /**
     * 设置选项卡的提示信息
     *
     * @param tips 最大不可超过两位数字
     */
    public void setTips(int tips) {
        if (tipsView != null) {
            // Text changes only for positive counts, and counts above 99 read 99+: 150 shows 99+
            // and 7 shows 7. Zero or a negative count hides the badge and leaves its old text.
            if (tips > 0) {
                tipsView.setText(tips > 99 ? "99+" : String.valueOf(tips));
            }
            tipsView.setVisibility(tips > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
