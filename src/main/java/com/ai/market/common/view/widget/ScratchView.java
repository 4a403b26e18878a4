/*
 * Draws an offscreen ARGB bitmap over the view and clears pixels along the finger's path with a
 * CLEAR-mode stroke. A size change or setWatermark rebuilds the bitmap and resets all progress, so
 * erasing starts over. Touch points are sampled along each segment and marked on a boolean grid,
 * and the count of marked cells gives the percentage. Once completed, onDraw stops drawing the
 * mask and touches are no longer consumed.
 */
package com.ai.market.common.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刮刮卡: covers what lies under it with a grey mask (plus a watermark) that the user erases by
 * touch. The erased share is kept on a grid of cells, reported in percent to the listener on every
 * change; once it reaches {@link #COMPLETE_PERCENT} the whole mask goes and onCompleted is called
 * once.
 */
public class ScratchView extends View {

    /**
     * This is a percent of grid cells, not of pixels.
     */
    public static final int COMPLETE_PERCENT = 70;
    private static final int MASK_COLOR = 0xffc0c0c0;
    /**
     * Side of a grid cell and width of the erasing stroke, in dp.
     */
    private static final int CELL_DP = 10;
    private static final int STROKE_DP = 30;

    /**
     * Stays null until the view first gets a non-zero size; touches and drawing do nothing until
     * then.
     */
    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the whole stroke since the last ACTION_DOWN, so each erase redraws it from its start.
     */
    private final Path erasePath = new Path();
    private float lastX;
    private float lastY;

    private int watermarkRes = 0;
    private EraseStatusListener eraseStatusListener;

    /**
     * Indexed [column][row]. Each cell is set at most once, which keeps erasedCells equal to the
     * number of true cells.
     */
    private boolean[][] cells;
    private int erasedCells = 0;
    private int percent = 0;
    private boolean completed = false;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // CLEAR makes the stroked mask pixels fully transparent, so whatever lies behind the view
        // shows through; the paint's colour has no effect under this mode.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(dp(STROKE_DP));
        erasePaint.setColor(Color.TRANSPARENT);
    }

    /**
     * The drawable drawn in the middle of the mask.
     */
    public void setWatermark(int drawableRes) {
        watermarkRes = drawableRes;
        // Before the first layout there is no bitmap yet; onSizeChanged builds it later and reads
        // watermarkRes at that point.
        if (maskBitmap != null) {
            drawMask(maskBitmap.getWidth(), maskBitmap.getHeight());
        }
        invalidate();
    }

    public void setEraseStatusListener(EraseStatusListener listener) {
        eraseStatusListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            drawMask(w, h);
        }
    }

    private void drawMask(int w, int h) {
        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        maskCanvas.drawColor(MASK_COLOR);
        if (watermarkRes != 0) {
            Drawable watermark = getResources().getDrawable(watermarkRes);
            // A watermark without an intrinsic size fills the view, and a larger one is limited to
            // the view's size; either way it is centred. For example, w=300 and dw=100 give left
            // 100 and right 200.
            int dw = Math.min(w, watermark.getIntrinsicWidth() > 0 ? watermark.getIntrinsicWidth() : w);
            int dh = Math.min(h, watermark.getIntrinsicHeight() > 0 ? watermark.getIntrinsicHeight() : h);
            watermark.setBounds((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
            watermark.draw(maskCanvas);
        }
        int cell = dp(CELL_DP);
        // Rounds up so that partial cells at the edges count: w=305 px with 20 px cells gives 16
        // columns.
        cells = new boolean[(w + cell - 1) / cell][(h + cell - 1) / cell];
        erasedCells = 0;
        percent = 0;
        completed = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskBitmap != null && !completed) {
            canvas.drawBitmap(maskBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to the parent once the card is done.
        if (maskBitmap == null || completed) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                erasePath.reset();
                erasePath.moveTo(x, y);
                erase(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                erasePath.lineTo(x, y);
                erase(lastX, lastY, x, y);
                break;
            default:
                break;
        }
        // Kept for the next MOVE. UP and CANCEL also update it, which has no effect because DOWN
        // starts a new segment at its own point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Clears the stroke from (x0, y0) to (x1, y1) on the mask and on the cell grid, then reports.
     */
    private void erase(float x0, float y0, float x1, float y1) {
        maskCanvas.drawPath(erasePath, erasePaint);

        int cell = dp(CELL_DP);
        float radius = dp(STROKE_DP) / 2f;
        float length = (float) Math.hypot(x1 - x0, y1 - y0);
        // Samples every half cell along the segment so that a fast move leaves no unmarked gaps: a
        // 100 px move with 20 px cells gives 10 steps, which is 11 points.
        int steps = Math.max(1, (int) (length / (cell / 2f)));
        for (int i = 0; i <= steps; i++) {
            float cx = x0 + (x1 - x0) * i / steps;
            float cy = y0 + (y1 - y0) * i / steps;
            markCells(cx, cy, radius, cell);
        }

        // Integer division floors the percent, so 69.9% stays 69 and completion needs a full 70%
        // of the cells.
        int total = cells.length * cells[0].length;
        int now = erasedCells * 100 / total;
        // Because reports are made only on a change and completed stops further touches,
        // onCompleted fires once.
        if (now != percent) {
            percent = now;
            if (eraseStatusListener != null) {
                eraseStatusListener.onProgress(percent);
            }
            if (percent >= COMPLETE_PERCENT) {
                completed = true;
                if (eraseStatusListener != null) {
                    eraseStatusListener.onCompleted(this);
                }
            }
        }
    }

    private void markCells(float cx, float cy, float radius, int cell) {
        // Scans only the cells inside the stroke circle's bounding box, clamped to the grid.
        for (int i = Math.max(0, (int) ((cx - radius) / cell)); i < cells.length && i * cell <= cx + radius; i++) {
            for (int j = Math.max(0, (int) ((cy - radius) / cell)); j < cells[i].length && j * cell <= cy + radius; j++) {
                // A cell counts as erased when its centre lies under the stroke.
                float dx = i * cell + cell / 2f - cx;
                float dy = j * cell + cell / 2f - cy;
                if (!cells[i][j] && dx * dx + dy * dy <= radius * radius) {
                    cells[i][j] = true;
                    erasedCells++;
                }
            }
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel and never returns 0, so the cell size used as a divisor
        // stays positive.
        return Math.max(1, (int) (value * getResources().getDisplayMetrics().density + 0.5f));
    }

    /**
     * Told of the erased share (0 to 100) whenever it changes, and once when the card is done.
     */
    public interface EraseStatusListener {
        void onProgress(int percent);

        void onCompleted(View view);
    }
}
