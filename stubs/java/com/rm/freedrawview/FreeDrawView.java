/*
 * Stand-in for the FreeDrawView library (not served by any registry here): a view the user draws
 * on with a finger. Each stroke keeps the colour, width and alpha set when it began; the last can
 * be undone and all can be cleared.
 */
package com.rm.freedrawview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FreeDrawView extends View {
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private int color = 0xFF000000;
    private float width = 4;
    private int alpha = 255;
    private ResizeBehaviour resizeBehaviour = ResizeBehaviour.CROP;

    public FreeDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaintColor(int color) {
        this.color = color;
    }

    public void setPaintWidthPx(float width) {
        this.width = width;
    }

    public void setPaintAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * The behaviour is stored but never read, so strokes stay as drawn on any resize; the library
     * applies it when the view's size changes.
     */
    public void setResizeBehaviour(ResizeBehaviour resizeBehaviour) {
        this.resizeBehaviour = resizeBehaviour;
    }

    public void clearDraw() {
        paths.clear();
        paints.clear();
        invalidate();
    }

    /**
     * The stroke is dropped for good; unlike the library, there is no redo history to bring it
     * back.
     */
    public void undoLast() {
        if (paths.isEmpty()) return;
        paths.remove(paths.size() - 1);
        paints.remove(paints.size() - 1);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(color);
                paint.setAlpha(alpha);
                paint.setStrokeWidth(width);
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                path.lineTo(event.getX(), event.getY());
                paths.add(path);
                paints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (paths.isEmpty()) return false;
                paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }
}
