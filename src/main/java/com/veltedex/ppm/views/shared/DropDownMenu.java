/*
 * Vertical layout that pairs a row of header TextViews with drop-down panels shown over a content
 * view. setDropDownMenu must be called once before switchMenu. It stacks the content, a clickable
 * translucent mask and a panel container into containerView in that order, then fills the
 * container with the popup views. switchMenu opens, swaps or closes panels by position, and
 * closeMenu hides everything; both share current_tab_position, which is -1 while closed and
 * otherwise the index of the open panel. Header i and popup i are matched by index, so headViews
 * needs at least as many entries as popupViews, and each header must be a TextView.
 */
package com.veltedex.ppm.views.shared;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltedex.ppm.R;
import com.veltedex.ppm.model.shared.VelteDexType;
import com.veltedex.ppm.utils.shared.DeviceUtils;

import java.util.List;

public class DropDownMenu extends LinearLayout {

    // 上次选择的Tab Position
    private int current_tab_position = -1;

    // 默认选中和未选中颜色值
    private int textSelectedColor = R.color.colorPPM;
    private int textUnselectedColor = R.color.colorLabel;

    /**
     * Default mask colour, semi-transparent; the mask dims the content while a panel is open.
     */
    private int maskColor = 0x88888888;
    private int menuTextSize = 14;
    /**
     * Fraction of the screen height given to the panel container.
     */
    private float menuHeighPercent = 0.5f;
    /**
     * Header drawable padding in dp, converted to pixels through dip2px.
     */
    private int interval = 6;

    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    private List<View> headViews;
    private List<View> popupViews;
    /**
     * The unsuffixed icon pair is used for headers without tag "1"; the pair ending in 2 is used
     * for headers tagged "1".
     */
    private int menuSelectedIcon;
    private int menuUnselectedIcon;
    private int menuSelectedIcon2;
    private int menuUnselectedIcon2;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceAsColor")
    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        // Each attribute is read by its index in the styleable array and keeps the field's current
        // value when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        textSelectedColor = typedArray.getColor(9, textSelectedColor);
        textUnselectedColor = typedArray.getColor(10, textUnselectedColor);
        maskColor = typedArray.getColor(1, maskColor);
        menuSelectedIcon = typedArray.getResourceId(4, menuSelectedIcon);
        menuUnselectedIcon = typedArray.getResourceId(7, menuUnselectedIcon);
        menuSelectedIcon2 = typedArray.getResourceId(5, menuSelectedIcon2);
        menuUnselectedIcon2 = typedArray.getResourceId(8, menuUnselectedIcon2);
        menuHeighPercent = typedArray.getFloat(3, menuHeighPercent);
        typedArray.recycle();

        containerView = new FrameLayout(context);
        containerView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Index 0 places the container before any children added afterwards.
        addView(containerView,0);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the cast so the result rounds: 6 dp at density 2.75 gives 16.5 + 0.5 =
        // 17 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Nothing to reset while closed, so calling it early or twice does nothing.
        if (current_tab_position != -1) {
            ((TextView) headViews.get(current_tab_position)).setTextColor(ContextCompat.getColor(getContext(), textUnselectedColor));
            ((TextView) headViews.get(current_tab_position)).setCompoundDrawablePadding(dip2px(getContext(), interval));
            // Tag "1" picks the second unselected icon; any other tag, or none, picks the first.
            if (headViews.get(current_tab_position).getTag() != null && headViews.get(current_tab_position).getTag().equals("1")) {
                ((TextView) headViews.get(current_tab_position)).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), menuUnselectedIcon2), null);
            } else {
                ((TextView) headViews.get(current_tab_position)).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), menuUnselectedIcon), null);
            }
            // Only the container and mask are hidden; the open child panel keeps its visibility
            // until a later switchMenu hides it.
            popupMenuViews.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
            // Reset last, since the lines above read it to find the header.
            current_tab_position = -1;
        }
    }

    /**
     * 当前菜单是否显示
     */
    public boolean isShowing() {
        return current_tab_position != -1;
    }

    /**
     * 初始化DropDownMenu
     *
     * @param headViews    菜单头 list : tab 列表
     * @param popupViews   弹出菜单列表
     * @param contentView  内容区域
     */
    public void setDropDownMenu(@NonNull List<View> headViews, @NonNull List<View> popupViews, @NonNull View contentView) {
        // The selected colour follows the global VelteDexType.veltedexType. Values outside 0 to
        // 5 keep the current colour.
        switch (VelteDexType.veltedexType) {
            case 0:
                textSelectedColor = R.color.colorPPM;
                break;
            case 1:
                textSelectedColor = R.color.colorALM;
                break;
            case 2:
                textSelectedColor = R.color.colorSRM;
                break;
            case 3:
                textSelectedColor = R.color.colorCRM;
                break;
            case 4:
                textSelectedColor = R.color.colorKM;
                break;
            case 5:
                textSelectedColor = R.color.colorADMIN;
                break;
            default:
                break;
        }
        // Reset on every call, replacing any value read from attributes.
        textUnselectedColor = R.color.colorLabel;
        this.headViews = headViews;
        this.popupViews = popupViews;

        //초기화 content
        int position = 0;
        // Layer order inside the container: content at 0, mask at 1, panel container at 2, so
        // panels draw above the mask and the mask above the content.
        containerView.addView(contentView, position);

        //Mask , DropDownMenu 기본 값은 숨기고 펼치면 보이게
        //Mask
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        // Tapping the dimmed area outside a panel closes the menu.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, ++position);
        maskView.setVisibility(View.GONE);

        //Menu
        popupMenuViews = new FrameLayout(getContext());
        // Height is the y of the screen size times menuHeighPercent, e.g. 1920 × 0.5 = 960 px;
        // each panel wraps its content inside it.
        popupMenuViews.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, (int) (DeviceUtils.getScreenSize(getContext()).y  * menuHeighPercent)));
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, ++position);

        for (int i = 0; i < popupViews.size(); i++) {
            popupViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Child i of the container is popup i, which switchMenu relies on through
            // getChildAt(i).
            popupMenuViews.addView(popupViews.get(i),i);
        }
    }

    public void switchMenu(View target) {
        for (int i = 0; i < popupViews.size(); i++) {
            // The target is matched by reference against the popup views, not the headers; a view
            // outside the list sends every index to the else branch, so all headers go unselected
            // and all panels are hidden while current_tab_position is kept.
            if (target == popupViews.get(i)) {
                // Choosing the panel that is already open closes the menu instead.
                if (current_tab_position == i) {
                    closeMenu();
                } else {

                    // The container and mask animate in only when opening from closed; moving from
                    // one panel to another just swaps children.
                    if (current_tab_position == -1) {
                        popupMenuViews.setVisibility(View.VISIBLE);
                        popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                        maskView.setVisibility(View.VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                    }
                    popupMenuViews.getChildAt(i).setVisibility(View.VISIBLE);
                    ((TextView) headViews.get(i)).setTextColor(ContextCompat.getColor(getContext(), textSelectedColor));
                    ((TextView) headViews.get(i)).setCompoundDrawablePadding(dip2px(getContext(), interval));
                    if (headViews.get(i).getTag() != null && headViews.get(i).getTag().equals("1")) {
                        ((TextView) headViews.get(i)).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), menuSelectedIcon2), null);
                    } else {
                        ((TextView) headViews.get(i)).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), menuSelectedIcon), null);
                    }
                    // Recorded so closeMenu and a later switchMenu know which header to reset.
                    current_tab_position = i;
                }
            } else {
                ((TextView) headViews.get(i)).setTextColor(ContextCompat.getColor(getContext(), textUnselectedColor));
                ((TextView) headViews.get(i)).setCompoundDrawablePadding(dip2px(getContext(), interval));
                if (headViews.get(i).getTag() != null && headViews.get(i).getTag().equals("1")) {
                    ((TextView) headViews.get(i)).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), menuUnselectedIcon2), null);
                } else {
                    ((TextView) headViews.get(i)).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), menuUnselectedIcon), null);
                }
                // Every other panel is hidden in the same pass, so at most one child is visible
                // after the loop.
                popupMenuViews.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }
}
