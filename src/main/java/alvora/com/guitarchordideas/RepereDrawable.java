/*
 * Draws a filled, anti-aliased circle in the repere_couleur color, centered vertically and placed
 * near the right edge when the flag is true or the left edge otherwise; alpha and color filter
 * calls have no effect.
 */
package alvora.com.guitarchordideas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class RepereDrawable extends Drawable {

    private boolean mWillDraw = false;
    private Paint mBadgePaint = new Paint();
    private boolean gauche;

    public RepereDrawable(Context context, boolean gauche) {
        mBadgePaint.setColor(context.getResources().getColor(R.color.repere_couleur));
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);
        this.gauche = gauche;
    }


    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;
        // The radius scales with the shorter side, e.g. a 37x20 bound gives 20 / 3.7 ≈ 5.4.
        float radius = (Math.min(width, height) / 3.7f);
        // The center sits 4 pixels inside the right edge or 4 pixels left of x = 0, so part of the
        // circle can fall outside the bounds; x is measured from the canvas origin, not from
        // bounds.left.
        canvas.drawCircle(gauche ? width -4f : - 4f, height / 2f, radius, mBadgePaint);
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorfilter) {
    }

}
