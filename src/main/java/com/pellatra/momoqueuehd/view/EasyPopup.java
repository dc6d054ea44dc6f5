/*
 * Builds and shows a PopupWindow in steps. The setters store the layout and flags, createPopup()
 * inflates the layout and builds the window from them, and showAtAnchorView() measures the
 * content, turns the two gravities into drop-down offsets, optionally dims the activity and shows
 * the popup. Focus and outside-touch settings are read only in createPopup(), while the dim flag
 * is read at show time. The dim overlay is added on show and removed in onDismiss, which
 * createPopup registers as the dismiss listener.
 */
package com.pellatra.momoqueuehd.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

import com.pellatra.momoqueuehd.interfaces.HorizontalGravity;
import com.pellatra.momoqueuehd.interfaces.VerticalGravity;

/**
 * PopupWindow 的简单封装：链式设置内容和属性，createPopup() 后按锚点和对齐方式显示。
 */
public class EasyPopup implements PopupWindow.OnDismissListener {

    /**
     * Half-opaque black: 255 * 0.5 becomes alpha 127 after the int cast.
     */
    private static final float DIM_AMOUNT = 0.5f;

    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int layoutId;
    private boolean focusAndOutsideEnable = true;
    private boolean backgroundDimEnable;
    private ColorDrawable dimDrawable;

    public EasyPopup(Context context) {
        this.context = context;
    }

    public EasyPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /**
     * true：可获取焦点，点击外部或返回键关闭。
     */
    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        this.focusAndOutsideEnable = focusAndOutsideEnable;
        return this;
    }

    /**
     * true：显示时当前界面变暗，关闭后恢复。
     */
    public EasyPopup setBackgroundDimEnable(boolean backgroundDimEnable) {
        this.backgroundDimEnable = backgroundDimEnable;
        return this;
    }

    public EasyPopup createPopup() {
        // The layout is inflated with no parent, so its root's layout params are dropped and the
        // window's WRAP_CONTENT sizes apply.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        // 需要背景，点击外部才能关闭
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(this);
        return this;
    }

    /**
     * Only usable after createPopup(), which is what sets contentView.
     */
    public <T extends View> T getView(int viewId) {
        return contentView.findViewById(viewId);
    }

    /**
     * 相对锚点显示。
     *
     * @param anchor 锚点
     * @param vertGravity 垂直方向：VerticalGravity 的取值
     * @param horizGravity 水平方向：HorizontalGravity 的取值
     * @param x 水平方向额外偏移
     * @param y 垂直方向额外偏移
     */
    public void showAtAnchorView(View anchor, @VerticalGravity int vertGravity, @HorizontalGravity int horizGravity, int x, int y) {
        // 先测量内容大小，再按对齐方式算出相对锚点左下角的偏移（showAsDropDown 的原点）
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        // The offsets are relative to the anchor's bottom-left corner. For a 40 px anchor and a
        // 100 px popup, ABOVE gives y -= 140, which puts the popup's bottom edge at the anchor's
        // top.
        switch (vertGravity) {
            case VerticalGravity.ABOVE:
                y -= anchorHeight + popupHeight;
                break;
            case VerticalGravity.BELOW:
                break;
            case VerticalGravity.ALIGN_TOP:
                y -= anchorHeight;
                break;
            case VerticalGravity.ALIGN_BOTTOM:
                y -= popupHeight;
                break;
            // With the same sizes, CENTER gives y -= 20 + 50 = 70, so the two middles meet.
            // Integer division can leave odd sizes one pixel off.
            case VerticalGravity.CENTER:
            default:
                y -= anchorHeight / 2 + popupHeight / 2;
                break;
        }
        switch (horizGravity) {
            case HorizontalGravity.LEFT:
                x -= popupWidth;
                break;
            case HorizontalGravity.RIGHT:
                x += anchorWidth;
                break;
            case HorizontalGravity.ALIGN_LEFT:
                break;
            case HorizontalGravity.ALIGN_RIGHT:
                // Lines up the right edges: an anchor 200 px wide and a popup 120 px wide give x
                // += 80.
                x += anchorWidth - popupWidth;
                break;
            case HorizontalGravity.CENTER:
            default:
                x += anchorWidth / 2 - popupWidth / 2;
                break;
        }
        // The dim is added before showing, so it sits under the popup window and over the
        // activity.
        if (backgroundDimEnable) {
            applyDim();
        }
        popupWindow.showAsDropDown(anchor, x, y);
    }

    @Override
    public void onDismiss() {
        clearDim();
    }

    private void applyDim() {
        // The context must be an Activity. The black drawable is sized to the root view's current
        // bounds and added to its overlay, so it covers all content without changing the layout.
        ViewGroup parent = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
        dimDrawable = new ColorDrawable(Color.BLACK);
        dimDrawable.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        dimDrawable.setAlpha((int) (255 * DIM_AMOUNT));
        parent.getOverlay().add(dimDrawable);
    }

    private void clearDim() {
        // Returns early when no dim was applied, so dismissing a popup that was shown without
        // dimming does nothing. Nulling the field afterwards prevents a second removal.
        if (dimDrawable == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
        ViewGroupOverlay overlay = parent.getOverlay();
        overlay.remove(dimDrawable);
        dimDrawable = null;
    }
}
