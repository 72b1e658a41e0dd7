/*
 * Holds the mutable state a rounded view shares with this helper: paint, path, hit region, corner
 * radii, bounds, stroke settings and the checked flag. updatePath rebuilds the path and region
 * from that state. rect, path and region must be assigned before updatePath runs, and rect must
 * already hold the view size.
 */
package com.welvelio.adsplugin.views.widget.rounded;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.View;

public final class RoundedHelper {
    /**
     * 画笔
     */
    public Paint paint;

    /**
     * 裁剪区域
     */
    public Region region;

    /**
     * 裁剪路径
     */
    public Path path;

    /**
     * 裁剪区域的四个圆角半径
     */
    public float[] radii = new float[8];

    /**
     * 矩形
     */
    public RectF rect;

    /**
     * 描边颜色
     */
    public int strokeColor;

    /**
     * 描边颜色的默认值
     */
    public int defaultColor;

    /**
     * 描边是颜色的状态
     */
    public ColorStateList strokeColors;

    /**
     * 描边的宽度
     */
    public int strokeWidth;

    /**
     * 是否可以裁剪了
     */
    public boolean clipEnabled;

    /**
     * 是否是圆形
     */
    public boolean circle = false;

    /**
     * checkable中使用的checked
     */
    public boolean checked;

    public final void updatePath(View v) {
        // Worked case: a 200x100 view with padding 10 gives an inner rect from 10,10 to 190,90.
        int width = (int) this.rect.width();
        int height = (int) this.rect.height();
        RectF rect = new RectF();
        rect.left = v.getPaddingLeft();
        rect.top = v.getPaddingTop();
        rect.right = width - v.getPaddingRight();
        rect.bottom = height - v.getPaddingBottom();

        path.reset();
        if (circle) {
            float radius;
            // The radius is half the inner rect's shorter side, 40 in the case above, but the
            // centre comes from the full width and height, 100,50, so uneven padding moves the
            // circle off the inner rect's centre.
            if (rect.width() >= rect.height()) {
                radius = rect.height();
            } else {
                radius = rect.width();
            }
            radius = radius / 2;
            PointF center = new PointF(width / 2, height / 2);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                path.addCircle(center.x, center.y, radius, Path.Direction.CW);
                path.moveTo(0, 0);
                path.moveTo(width, height);
            } else {
                float y = center.y - radius;
                path.moveTo(rect.left, y);
                path.addCircle(center.x, y + radius, radius, Path.Direction.CW);
            }
        } else {
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }

        // setPath keeps only the part of the path inside the padding box, so a touch on the
        // padding never counts as inside.
        Region clip = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        region.setPath(path, clip);
    }
}
