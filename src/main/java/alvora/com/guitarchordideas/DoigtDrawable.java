package alvora.com.guitarchordideas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A custom {@link Drawable} that draws a finger marker (a circle with an
 * optional count, or a barre rectangle) on a fret cell.
 */
public class DoigtDrawable extends Drawable {

    /**
     * Shape selectors: a finger circle, a square barre part that spans the whole cell, and the
     * barre owner with a rounded left end.
     */
    public static final int TYPE_CERCLE = 1;
    public static final int TYPE_BARRE_CARRE = 2;
    public static final int TYPE_BARRE_ARRONDIE = 3;

    /*
     * The paint used to draw the marker.
     */
    private Paint mBadgePaint;

    /*
     * This paint is used to draw the text.
     */
    private Paint mTextPaint;

    /*
     * The count to be displayed.
     */
    private String mCount = "";

    /*
     * The default text size.
     */
    private float mTextSize;

    /*
     * Whether or not this drawable will be drawn; set once a count is given.
     */
    private boolean mWillDraw;

    /*
     * Using a single instance of Rect to reduce GC.
     */
    private Rect mTxtRect = new Rect();

    private int dessineRectangle = TYPE_CERCLE;

    public DoigtDrawable(Context context, int dessine) {

        mWillDraw = false;
        this.dessineRectangle = dessine;

        // Initialize text size.
        mTextSize = context.getResources().getDimension(R.dimen.textsize_14);

        // Create the default badge paint.
        mBadgePaint = new Paint();
        mBadgePaint.setColor(context.getResources().getColor(R.color
                .doigt_appui_couleur));
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.BLUE);
        mTextPaint.setTypeface(Typeface.DEFAULT);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {

        // Nothing is drawn until setCount has been called.
        if (!mWillDraw) {
            return;
        }
        if (dessineRectangle == TYPE_BARRE_CARRE) {
            // A square barre part is only the rectangle; no circle follows.
            drawRectBarre(canvas, true);
            return;
        } else if (dessineRectangle == TYPE_BARRE_ARRONDIE) {
            // The owner draws its half rectangle, then falls through to the circle, which gives
            // the rounded left end.
            drawRectBarre(canvas, false);
        }

        Rect bounds = getBounds();
        // Only the size is used for the centre, so the marker is placed as if the bounds started
        // at 0, 0.
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // Radius of the marker.
        float maxSize = Math.min(width, height) / 2.5f;

        // Draw the circle.
        float centerX = width / 2;
        float centerY = height / 2;
        canvas.drawCircle(centerX, centerY, maxSize, mBadgePaint);

        // Draw the text in the center of the circle.
        if (Integer.parseInt(mCount) > 0) {
            mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
            float textHeight = mTxtRect.bottom - mTxtRect.top;
            // drawText takes a baseline; adding half the text height centres the glyphs on the
            // circle.
            float textY = centerY + (textHeight / 2f);
            canvas.drawText(mCount, centerX, textY, mTextPaint);
        }
    }

    private void drawRectBarre(Canvas canvas, boolean dessineAGauche) {
        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // Half height of the barre.
        float maxSize = Math.min(width, height) / 2.5f;

        // Draw the rectangle, from the left edge or from the center.
        float centerX = width / 2;
        float centerY = height / 2;
        float begX = centerX;
        if (dessineAGauche) begX = 0;
        // From the left edge the barre joins the cell on its left; from the centre it starts under
        // the owner's circle.
        canvas.drawRect(begX, centerY - maxSize, bounds.right, centerY + maxSize, mBadgePaint);
    }

    /**
     * Sets the count to be displayed.
     *
     * @param count The count to be displayed.
     */
    public void setCount(int count) {
        this.mCount = Integer.toString(count);
        // From here on draw() renders; mCount is never empty when parsed.
        mWillDraw = true;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {

        return 0;
    }
}
