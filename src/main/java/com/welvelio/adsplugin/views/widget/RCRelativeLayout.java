/*
 * Confines a RelativeLayout's drawing to a rounded rectangle or a circle, optionally outlines that
 * shape, rejects touches that start outside it, and acts as a Checkable whose stroke color can
 * follow drawable state. All geometry and settings sit in one RoundedHelper. The constructor fills
 * it from XML attributes, onSizeChanged and each invalidate rebuild its path and region through
 * updatePath, and the draw and touch overrides read them. drawableStateChanged picks a stroke
 * color from the ColorStateList and applies it through setStrokeColor.
 */
package com.welvelio.adsplugin.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.views.widget.rounded.RoundedHelper;
import com.welvelio.adsplugin.views.widget.rounded.StrokeColorListener;

import java.util.ArrayList;
import java.util.List;

public class RCRelativeLayout extends RelativeLayout implements Checkable, StrokeColorListener {
    /*工具类*/
    private RoundedHelper cornerHelper = new RoundedHelper();

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        RoundedHelper helper = cornerHelper;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RCRelativeLayout);
        helper.circle = a.getBoolean(R.styleable.RCRelativeLayout_circle, false);
        helper.strokeColors = a.getColorStateList(R.styleable.RCRelativeLayout_strokeColor);
        if (helper.strokeColors != null) {
            helper.strokeColor = helper.strokeColors.getDefaultColor();
            helper.defaultColor =  helper.strokeColors.getDefaultColor();
        } else {
            helper.strokeColor = Color.WHITE;
            helper.defaultColor = Color.WHITE;
        }
        helper.strokeWidth = a.getDimensionPixelSize(R.styleable.RCRelativeLayout_strokeWidth, 0);
        helper.clipEnabled = a.getBoolean(R.styleable.RCRelativeLayout_clipEnabled, false);

        // Each per-corner attribute falls back to radius; with radius 8px and only topLeftRadius
        // set to 20px, the other three corners get 8px.
        int radius = a.getDimensionPixelSize(R.styleable.RCRelativeLayout_radius, 0);
        int topLeftRadius = a.getDimensionPixelSize(R.styleable.RCRelativeLayout_topLeftRadius, radius);
        int topRightRadius = a.getDimensionPixelSize(R.styleable.RCRelativeLayout_topRightRadius, radius);
        int bottomLeftRadius = a.getDimensionPixelSize(R.styleable.RCRelativeLayout_bottomLeftRadius, radius);
        int bottomRightRadius = a.getDimensionPixelSize(R.styleable.RCRelativeLayout_bottomRightRadius, radius);
        a.recycle();
        // addRoundRect reads eight values as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so each corner gets equal x and y radii.
        helper.radii[0] = topLeftRadius;
        helper.radii[1] = topLeftRadius;
        helper.radii[2] = topRightRadius;
        helper.radii[3] = topRightRadius;
        helper.radii[4] = bottomRightRadius;
        helper.radii[5] = bottomRightRadius;
        helper.radii[6] = bottomLeftRadius;
        helper.radii[7] = bottomLeftRadius;

        helper.rect = new RectF();
        helper.path = new Path();
        helper.region = new Region();
        helper.paint = new Paint();
        helper.paint.setColor(Color.WHITE);
        helper.paint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RoundedHelper helper = cornerHelper;
        helper.rect.set(0, 0, w, h);
        helper.updatePath(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing into an offscreen layer bounded by rect keeps the PorterDuff passes below acting
        // only on this view's pixels; restore composites the result.
        canvas.saveLayer(cornerHelper.rect, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        RoundedHelper helper = cornerHelper;
        Paint paint = helper.paint;
        if (helper.strokeWidth > 0) {
            // A stroke straddles the path, so the width is doubled: strokeWidth 3 paints 6 px, 3
            // of them inside the edge. This pass erases the children under that band before the
            // colored stroke goes on.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(helper.strokeWidth << 1);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(helper.path, paint);

            // Drawn at the same doubled width; the mask below removes the outer half, which leaves
            // strokeWidth pixels visible inside the shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(helper.strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(helper.path, paint);
        }

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Both branches keep only the pixels inside the path: up to API 26 by DST_IN with the
        // filled shape, and later by erasing the layer rectangle minus the shape with DST_OUT.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(helper.path, paint);
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path invertPath = new Path();
            invertPath.addRect(0, 0, (int) helper.rect.width(), (int) helper.rect.height(), Path.Direction.CW);
            invertPath.op(helper.path, Path.Op.DIFFERENCE);
            canvas.drawPath(invertPath, paint);
        }
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping here also covers the background and foreground, which the mask in dispatchDraw
        // does not reach.
        if (cornerHelper.clipEnabled) {
            canvas.save();
            canvas.clipPath(cornerHelper.path);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // A gesture whose down event lands outside region is refused, so neither this view nor its
        // children receive it; region is the shape limited to the padding box.
        if (action == MotionEvent.ACTION_DOWN && !cornerHelper.region.contains((int) event.getX(), (int) event.getY())) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                // Refreshing on down and up lets a stateful stroke color follow press changes;
                // cancel clears the pressed state first.
                refreshDrawableState();
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                refreshDrawableState();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void setStrokeColor(int color) {
        cornerHelper.strokeColor = color;
        invalidate();
    }

    @Override
    public void invalidate() {
        // Field initializers run only after the superclass constructor, so an invalidate made from
        // it would find cornerHelper still null. Rebuilding here lets padding changes take effect
        // on the next redraw.
        if (cornerHelper != null) {
            cornerHelper.updatePath(this);
        }
        super.invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        RoundedHelper helper = cornerHelper;
        List<Integer> stateList = new ArrayList<>();
        stateList.add(android.R.attr.state_checkable);
        if (isChecked()) {
            stateList.add(android.R.attr.state_checked);
        }
        if (isEnabled()) {
            stateList.add(android.R.attr.state_enabled);
        }
        if (isFocused()) {
            stateList.add(android.R.attr.state_focused);
        }
        if (isPressed()) {
            stateList.add(android.R.attr.state_pressed);
        }
        if (isHovered()) {
            stateList.add(android.R.attr.state_hovered);
        }
        if (isSelected()) {
            stateList.add(android.R.attr.state_selected);
        }
        if (isActivated()) {
            stateList.add(android.R.attr.state_activated);
        }
        if (hasWindowFocus()) {
            stateList.add(android.R.attr.state_window_focused);
        }
        // Only a stateful list changes the color; a state with no match falls back to
        // defaultColor, and setStrokeColor then invalidates.
        if (helper.strokeColors != null && helper.strokeColors.isStateful()) {
            int[] colorAttrs = new int[stateList.size()];
            for (int i = 0; i < stateList.size(); i++) {
                colorAttrs[i] = stateList.get(i);
            }
            int color = helper.strokeColors.getColorForState(colorAttrs, helper.defaultColor);
            setStrokeColor(color);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (cornerHelper.checked != checked) {
            cornerHelper.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return cornerHelper.checked;
    }

    @Override
    public void toggle() {
        setChecked(!cornerHelper.checked);
    }
}
