package app.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import app.util.BitmapUtils;

/**
 * The eraser's loupe. PhotoMaskView fills paint with a shader that puts the edit point 75 dp
 * from the top and 75 dp from the left edge when onRight is true, else 75 dp from the right edge;
 * while touching, the loupe is drawn around that same point with the brush outline in it.
 */
public class MagnifierView extends View {
    public boolean touching;
    public boolean onRight;
    public boolean squareShape;
    public Paint paint;
    public int radius;
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MagnifierView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(BitmapUtils.dpToPx(context, 2));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!touching || paint == null) {
            return;
        }
        // The loupe is a circle of 75 dp around the edit point, so it touches the top and the side
        // edge; inside it the brush outline of radius shows the brush at the loupe's zoom.
        int offset = BitmapUtils.dpToPx(getContext(), 75);
        float cx = onRight ? offset : getWidth() - offset;
        float cy = offset;
        canvas.drawCircle(cx, cy, offset, paint);
        canvas.drawCircle(cx, cy, offset, borderPaint);
        if (squareShape) {
            canvas.drawRect(cx - radius, cy - radius, cx + radius, cy + radius, borderPaint);
        } else {
            canvas.drawCircle(cx, cy, radius, borderPaint);
        }
    }
}
