/*
 * Appends two cubic segments that approximate a half circle through two points, for outlines built
 * on a Path.
 */
package app.drawable.path;

import android.graphics.Path;
import android.graphics.PointF;

public class CurveHelper {
    /**
     * The path's current point must already be start, because cubicTo continues from it. The
     * centre is the midpoint, and the radius is half the start-to-end distance. When both points
     * share x, the bulge is horizontal, and reverse selects the side. For example, (0,0) to
     * (0,100) passes through (-50,50), or (50,50) when reversed. Otherwise the bulge is vertical:
     * (0,0) to (100,0) peaks at (50,50), or (50,-50) when reversed. Each segment is one quarter
     * arc, with control points c away from its ends.
     */
    public static void addQuarterCurve(PointF start, PointF end, Path path, boolean reverse) {
        PointF mid = new PointF(start.x + (end.x - start.x) / 2, start.y + (end.y - start.y) / 2);
        float radius = (float) Math.sqrt((Math.pow(mid.x - start.x, 2) + Math.pow(mid.y - start.y, 2)));
        // control-point distance for approximating a circular arc with cubic Beziers
        float c = 0.551915024494f * radius;
        if (start.x == end.x) {
            int dir = end.y - start.y > 0 ? 1 : -1;
            if (reverse) {
                path.cubicTo(start.x + c * dir, start.y, mid.x + radius * dir, mid.y - c * dir, mid.x + radius * dir, mid.y);
                path.cubicTo(mid.x + radius * dir, mid.y + c * dir, end.x + c * dir, end.y, end.x, end.y);
            } else {
                path.cubicTo(start.x - c * dir, start.y, mid.x - radius * dir, mid.y - c * dir, mid.x - radius * dir, mid.y);
                path.cubicTo(mid.x - radius * dir, mid.y + c * dir, end.x - c * dir, end.y, end.x, end.y);
            }

        } else {
            int dir = end.x - start.x > 0 ? 1 : -1;
            if (reverse) {
                path.cubicTo(start.x, start.y - c * dir, mid.x - c * dir, mid.y - radius * dir, mid.x, mid.y - radius * dir);
                path.cubicTo(mid.x + c * dir, mid.y - radius * dir, end.x, end.y - c * dir, end.x, end.y);
            } else {
                path.cubicTo(start.x, start.y + c * dir, mid.x - c * dir, mid.y + radius * dir, mid.x, mid.y + radius * dir);
                path.cubicTo(mid.x + c * dir, mid.y + radius * dir, end.x, end.y + c * dir, end.x, end.y);
            }
        }
    }
}
