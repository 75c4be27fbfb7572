/*
 * An image view that removes parts of a photo in four modes: brush erase or restore strokes, a
 * lasso outline, and a magic-wand flood fill of similar colors. onTouch routes single-finger
 * events by the static currentMode into path drawing, lasso tracing or a background fill task.
 * Two-finger events go to TwoFingerGestureDetector, whose handler scales and pans the parent view
 * and calls setScale so brush, cursor and offset sizes follow the zoom. Strokes, lasso cuts and
 * fills are recorded in six parallel history lists at historyIndex + 1, and entries past the new
 * index are dropped. setImageBitmap has to be called before editing, since it creates the bitmap
 * and the canvas every edit draws on.
 */
package app.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.EraserProgressListener;
import app.ui.UiUpdateTask;
import app.util.BitmapUtils;

import com.bralevex.world.passsizephoto.R;
import com.bralevex.world.passsizephoto.activity.EraserActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

public class PhotoMaskView extends AppCompatImageView implements View.OnTouchListener {

    /**
     * Static, so it is shared by every instance, and the constructor resets it to 1. Its values
     * are compared against eraseMode (1), magicWandMode (2), lassoMode (3) and restoreMode (4).
     */
    public static int currentMode = 1;
    /**
     * Seed color read from the bitmap when a magic-wand touch is released; static like
     * currentMode.
     */
    public static int pickedColor;
    /**
     * Current view zoom, written by setScale. Sizes that must look constant on screen are divided
     * by it because the view itself is scaled: a 60 px brush at scale 2 becomes 30 view units and
     * still covers 60 screen pixels.
     */
    public static float scale = 1.0f;
    public boolean shaderOnRight;
    public float startX;
    public float startY;
    public Context context;
    public Paint cursorFillPaint;
    /**
     * When true, the next onDraw skips painting currentPath onto the bitmap and then clears the
     * flag. setRadius, setOffset and the backup fill task set it.
     */
    public boolean forceRedraw;
    public int screenWidth;
    public TwoFingerGestureDetector scaleDetector;
    /**
     * Brush size in view units, brushSizePx / scale. Strokes, history entries and the on-screen
     * cursor all use this value.
     */
    public int displayBrushSize;
    public ActionListener actionListener;
    public int offset;
    /**
     * Vertical distance in view units between the finger and the edited point. Touch Y is reduced
     * by it, so the edit point sits above the finger.
     */
    public int topOffsetPx;
    public Bitmap originalBitmap;
    public Bitmap bitmap = null;
    public int imageWidth;
    public int imageHeight;
    public Canvas canvas;
    /**
     * Copy of the bitmap taken just before a backup flood fill. FloodFillTask reads its pixels,
     * and setMODE recycles it when leaving magic-wand mode.
     */
    public Bitmap floodBackupBitmap = null;
    /**
     * Bitmap state saved before the current lasso outline is first applied, so finishLasso can
     * redo the cut with the other erase choice.
     */
    public Bitmap lassoBackupBitmap = null;
    public int eraseMode = 1;
    public int lassoMode = 3;
    public int restoreMode = 4;
    public int magicWandMode = 2;
    /**
     * Largest allowed difference in each of red, green and blue for a pixel to count as similar in
     * the flood fill; alpha is not compared.
     */
    public int threshold = 30;
    public float touchX = 100;
    public float touchY = 100;
    public Point seedPoint;
    /**
     * brushSizes, squareFlags, pixelSets, paths, modes and eraseFlags are parallel lists: index i
     * in each describes the same history step. Every insert or removal must therefore touch all
     * six lists at the same index.
     */
    public ArrayList<Integer> brushSizes;
    public ArrayList<Boolean> squareFlags;
    /**
     * Pixels cleared by a magic-wand step; null for brush and lasso steps.
     */
    public ArrayList<Vector<Point>> pixelSets;
    public ArrayList<Path> paths;
    public ArrayList<Integer> modes;
    public UndoRedoListener undoRedoListener;
    /**
     * Index of the last applied step, or -1 when there is none. Entries after it are redo entries
     * that the next new step discards.
     */
    public int historyIndex;
    public Path currentPath;
    public ArrayList<Boolean> eraseFlags;
    /**
     * Set when a lasso outline is closed on release. finishLasso applies the cut only while it is
     * set, and setMODE clears it when leaving lasso mode.
     */
    public boolean lassoCompleted;
    /**
     * While this is false in lasso mode, onDraw draws the dashed lasso outline; applyPath sets it
     * back to true.
     */
    public boolean drawingFinished;
    public Paint cursorPaint;
    public Paint pathPaint;
    public Paint lassoPaint;
    /**
     * Brush size in screen pixels, converted from dp and independent of zoom. The magnifier radius
     * is derived from it.
     */
    public int brushSizePx;
    public int strokeWidthPx;
    public boolean eraseFlag;
    public boolean floodFilling;
    public boolean pathStarted;
    /**
     * True from lasso touch-down until finishLasso records the cut. When it is already false,
     * finishLasso redoes the cut from lassoBackupBitmap instead of adding a step.
     */
    public boolean lassoStarted;
    /**
     * Cursor diameter in view units, baseCursorSizePx / scale.
     */
    public int cursorSizePx;
    public int baseCursorSizePx;
    public boolean focusUpdateEnabled;
    public boolean scalingEnabled;
    public boolean touchEnabled;
    /**
     * Set on every brush touch so the next onDraw paints currentPath onto the bitmap once.
     */
    public boolean pathNeedsRedraw;
    public boolean panEnabled;
    public Path lassoPath;
    public boolean squareBrush;
    /**
     * Zoom limits applied by ScaleGestureHandler.
     */
    public float maxScale;
    public float minScale;
    public ProgressDialog progressDialog;
    public MagnifierView shaderView;

    /**
     * The context must be an Activity, because it is cast to read the screen width. Sizes start as
     * dp values and are converted to pixels once here. Stroke widths are divided by the static
     * scale, which may still hold a value left by an earlier instance.
     */
    public PhotoMaskView(Context context) {
        super(context, null);
        this.paths = new ArrayList<>();
        this.historyIndex = -1;
        this.lassoCompleted = false;
        this.drawingFinished = true;
        this.cursorPaint = new Paint();
        this.lassoPaint = new Paint();
        this.strokeWidthPx = BitmapUtils.dpToPx(getContext(), 2);
        this.eraseFlag = true;
        this.floodFilling = false;
        this.pathStarted = false;
        this.lassoStarted = false;
        this.squareBrush = false;
        this.focusUpdateEnabled = true;
        this.scalingEnabled = true;
        this.touchEnabled = true;
        this.pathNeedsRedraw = false;
        this.panEnabled = true;
        this.lassoPath = new Path();
        this.maxScale = 8.0f;
        this.minScale = 0.5f;
        this.modes = new ArrayList<>();
        this.topOffsetPx = 200;
        this.offset = 200;
        this.shaderOnRight = true;
        this.cursorFillPaint = new Paint();
        this.pathPaint = new Paint();
        this.progressDialog = null;
        this.shaderView = null;
        this.currentPath = new Path();
        this.cursorSizePx = 18;
        this.baseCursorSizePx = 18;
        this.forceRedraw = false;
        this.pixelSets = new ArrayList<>();
        this.brushSizes = new ArrayList<>();
        this.displayBrushSize = 18;
        this.brushSizePx = 18;
        this.squareFlags = new ArrayList<>();
        this.eraseFlags = new ArrayList<>();
        currentMode = 1;
        this.scaleDetector = new TwoFingerGestureDetector(new ScaleGestureHandler());
        this.context = context;
        setFocusable(true);
        setFocusableInTouchMode(true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.displayBrushSize = BitmapUtils.dpToPx(getContext(), this.displayBrushSize);
        this.brushSizePx = BitmapUtils.dpToPx(getContext(), this.brushSizePx);
        this.cursorSizePx = BitmapUtils.dpToPx(getContext(), 50);
        this.baseCursorSizePx = BitmapUtils.dpToPx(getContext(), 50);
        // pathPaint starts as a round CLEAR stroke; onDraw and createPaint later replace it with a
        // fresh paint for the active mode.
        this.pathPaint.setAlpha(0);
        this.pathPaint.setColor(Color.TRANSPARENT);
        this.pathPaint.setStyle(Paint.Style.STROKE);
        this.pathPaint.setStrokeJoin(Paint.Join.ROUND);
        this.pathPaint.setStrokeCap(Paint.Cap.ROUND);
        this.pathPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.pathPaint.setAntiAlias(true);
        // Divided by scale because the view is drawn scaled.
        this.pathPaint.setStrokeWidth(this.brushSizePx / scale);
        this.cursorPaint = new Paint();
        this.cursorPaint.setAntiAlias(true);
        this.cursorPaint.setColor(Color.parseColor("#E52D27"));
        this.cursorPaint.setAntiAlias(true);
        this.cursorPaint.setStyle(Paint.Style.STROKE);
        this.cursorPaint.setStrokeJoin(Paint.Join.MITER);
        this.cursorPaint.setStrokeWidth(this.strokeWidthPx / scale);
        this.lassoPaint = new Paint();
        this.lassoPaint.setAntiAlias(true);
        this.lassoPaint.setColor(Color.parseColor("#E52D27"));
        this.lassoPaint.setAntiAlias(true);
        this.lassoPaint.setStyle(Paint.Style.STROKE);
        this.lassoPaint.setStrokeJoin(Paint.Join.MITER);
        this.lassoPaint.setStrokeWidth(this.strokeWidthPx / scale);
        // The lasso outline is drawn as dashes 10 units long separated by gaps of 20.
        this.lassoPaint.setPathEffect(new DashPathEffect(new float[]{10.0f, 20.0f}, 0.0f));
    }

    /**
     * Only stores the value used by the flood-fill color test and logs it; an existing magic-wand
     * step is not recomputed.
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
        if (this.historyIndex >= 0) {
            int lastMode = this.modes.get(this.historyIndex).intValue();
            Log.i("testings", " Threshold " + threshold + "  " + (lastMode == this.magicWandMode));
        }
    }

    public void setShaderView(MagnifierView magnifierView) {
        this.shaderView = magnifierView;
    }

    public void setUndoRedoListener(UndoRedoListener undoRedoListener) {
        this.undoRedoListener = undoRedoListener;
    }

    /**
     * Single-finger events are handled per mode, with Y shifted up by topOffsetPx. The lasso and
     * brush branches return false for actions other than down, up and move. Any multi-finger event
     * first commits or discards the brush path in progress and then feeds the gesture detector.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (motionEvent.getPointerCount() == 1) {
            if (this.actionListener != null) {
                // The listener is cast, so it must be an EraserProgressListener. On every
                // single-finger event, the action and 1 are posted to its activity's UI thread.
                EraserProgressListener progressListener = (EraserProgressListener) this.actionListener;
                progressListener.activity.runOnUiThread(new UiUpdateTask(progressListener, motionEvent.getAction(), 1));
            }
            // Magic wand: the magnifier follows the finger, and only the release starts a fill.
            if (currentMode == this.magicWandMode) {
                this.drawingFinished = false;
                this.touchX = motionEvent.getX();
                this.touchY = motionEvent.getY() - this.topOffsetPx;
                updateLassoMagnifier(this.touchX, this.touchY, motionEvent.getRawX(), motionEvent.getRawY(), true);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release outside the bitmap picks nothing. The bounds test uses view
                        // coordinates as bitmap coordinates.
                        if (this.touchX >= 0.0f && this.touchY >= 0.0f && this.touchX < this.bitmap.getWidth() && this.touchY < this.bitmap.getHeight()) {
                            this.seedPoint = new Point((int) this.touchX, (int) this.touchY);
                            pickedColor = this.bitmap.getPixel((int) this.touchX, (int) this.touchY);
                            // floodFilling stays true until the task's onPostExecute, so releases
                            // during a running fill are ignored.
                            if (!this.floodFilling) {
                                this.floodFilling = true;
                                new FloodFillWithBackupTask(pickedColor).execute(new Void[0]);
                            }
                        }
                        updateLassoMagnifier(this.touchX, this.touchY, motionEvent.getRawX(), motionEvent.getRawY(), false);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        invalidate();
                        break;
                }
            }
            // Lasso: the path starts at the touch-down point, moves add line segments, and the
            // release closes it back to the start. For example, down at (10, 10), move to (50, 10)
            // and release at (50, 40) gives a triangle.
            if (currentMode == this.lassoMode) {
                this.touchX = motionEvent.getX();
                this.touchY = motionEvent.getY() - this.topOffsetPx;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        this.lassoStarted = true;
                        this.drawingFinished = false;
                        this.startX = this.touchX;
                        this.startY = this.touchY;
                        this.lassoPath = new Path();
                        this.lassoPath.moveTo(this.touchX, this.touchY);
                        updateLassoMagnifier(this.touchX, this.touchY, motionEvent.getRawX(), motionEvent.getRawY(), true);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        this.lassoPath.lineTo(this.touchX, this.touchY);
                        this.lassoPath.lineTo(this.startX, this.startY);
                        this.lassoCompleted = true;
                        updateLassoMagnifier(this.touchX, this.touchY, motionEvent.getRawX(), motionEvent.getRawY(), false);
                        invalidate();
                        if (this.actionListener != null) {
                            // Sends 5, a code that matches none of the mode values, once the
                            // outline is closed.
                            this.actionListener.onAction(5);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        this.lassoPath.lineTo(this.touchX, this.touchY);
                        updateLassoMagnifier(this.touchX, this.touchY, motionEvent.getRawX(), motionEvent.getRawY(), true);
                        invalidate();
                        break;
                    default:
                        return false;
                }
            }
            // Brush erase or restore. The square brush adds a rectangle of side displayBrushSize
            // at every sample, while the round brush builds a polyline that is stroked at that
            // width.
            if (currentMode == this.eraseMode || currentMode == this.restoreMode) {
                // Integer halving: an odd size of 31 gives 15 on each side, so the square is 30
                // wide.
                int halfBrush = this.displayBrushSize / 2;
                this.touchX = motionEvent.getX();
                this.touchY = motionEvent.getY() - this.topOffsetPx;
                this.pathNeedsRedraw = true;
                // Recomputed on each event because a gesture may have changed scale.
                this.cursorPaint.setStrokeWidth(this.strokeWidthPx / scale);
                updateMagnifier(this.touchX, this.touchY, motionEvent.getRawX(), motionEvent.getRawY(), true);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        this.pathPaint.setStrokeWidth(this.displayBrushSize);
                        this.currentPath = new Path();
                        if (this.squareBrush) {
                            this.currentPath.addRect(this.touchX - halfBrush, this.touchY - halfBrush, this.touchX + halfBrush, this.touchY + halfBrush, Path.Direction.CW);
                        } else {
                            this.currentPath.moveTo(this.touchX, this.touchY);
                        }
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        updateMagnifier(this.touchX, this.touchY, motionEvent.getRawX(), motionEvent.getRawY(), false);
                        if (this.currentPath != null) {
                            if (this.squareBrush) {
                                this.currentPath.addRect(this.touchX - halfBrush, this.touchY - halfBrush, this.touchX + halfBrush, this.touchY + halfBrush, Path.Direction.CW);
                            } else {
                                this.currentPath.lineTo(this.touchX, this.touchY);
                            }
                            // Painted here as onDraw would, since a tap that never moved reaches
                            // no onDraw before the path is reset.
                            this.canvas.drawPath(this.currentPath, createPaint(currentMode, this.displayBrushSize, this.squareBrush));
                            invalidate();
                            // A copy is stored because currentPath is reset right after. Inserting
                            // at historyIndex + 1 and then trimming with clearNextChanges makes
                            // the new step the last one.
                            this.paths.add(this.historyIndex + 1, new Path(this.currentPath));
                            this.brushSizes.add(this.historyIndex + 1, this.displayBrushSize);
                            this.modes.add(this.historyIndex + 1, currentMode);
                            this.squareFlags.add(this.historyIndex + 1, this.squareBrush);
                            this.pixelSets.add(this.historyIndex + 1, null);
                            this.eraseFlags.add(this.historyIndex + 1, this.eraseFlag);
                            this.currentPath.reset();
                            historyIndex += 1;
                            clearNextChanges();
                            this.currentPath = null;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // currentPath is null after a commit, so moves that follow a multi-finger
                        // gesture are ignored until the next touch-down.
                        if (this.currentPath != null) {
                            Log.e("movetest", " In Action Move " + this.touchX + " " + this.touchY);
                            if (this.squareBrush) {
                                this.currentPath.addRect(this.touchX - halfBrush, this.touchY - halfBrush, this.touchX + halfBrush, this.touchY + halfBrush, Path.Direction.CW);
                            } else {
                                this.currentPath.lineTo(this.touchX, this.touchY);
                            }
                            invalidate();
                            // Marks that the stroke moved, so a second finger landing later
                            // commits the stroke instead of dropping it.
                            this.pathStarted = true;
                        }
                        break;
                    default:
                        return false;
                }
            }
        } else {
            // A second finger ends any stroke. A stroke that moved is committed as a history step
            // exactly as on release; a stroke that never moved is dropped.
            if (this.currentPath != null) {
                if (this.pathStarted && (currentMode == this.eraseMode || currentMode == this.restoreMode)) {
                    int halfBrush = this.displayBrushSize / 2;
                    if (this.squareBrush) {
                        this.currentPath.addRect(this.touchX - halfBrush, this.touchY - halfBrush, this.touchX + halfBrush, this.touchY + halfBrush, Path.Direction.CW);
                    } else {
                        this.currentPath.lineTo(this.touchX, this.touchY);
                    }
                    invalidate();
                    this.paths.add(this.historyIndex + 1, new Path(this.currentPath));
                    this.brushSizes.add(this.historyIndex + 1, this.displayBrushSize);
                    this.modes.add(this.historyIndex + 1, currentMode);
                    this.squareFlags.add(this.historyIndex + 1, this.squareBrush);
                    this.pixelSets.add(this.historyIndex + 1, null);
                    this.eraseFlags.add(this.historyIndex + 1, this.eraseFlag);
                    this.currentPath.reset();
                    historyIndex += 1;
                    clearNextChanges();
                    this.currentPath = null;
                    this.pathStarted = false;
                } else {
                    this.currentPath.reset();
                    invalidate();
                    this.currentPath = null;
                }
            }
            // multi-touch gestures zoom and pan the parent view
            this.scaleDetector.onTouchEvent((View) view.getParent(), motionEvent);
            invalidate();
            // Passes touching false to the magnifier while the gesture runs.
            updateMagnifier(this.touchX, this.touchY, motionEvent.getRawX(), motionEvent.getRawY(), false);
        }
        return true;
    }

    /**
     * Configures shaderView to show the bitmap around the edit point, zoomed by scale * 1.5, with
     * a radius matching the brush. Does nothing when no shaderView is set.
     */
    public final void updateMagnifier(float editX, float editY, float rawX, float rawY, boolean touching) {
        if (this.shaderView != null) {
            Paint paint = new Paint();
            // Side switching applies only when the finger is within 300 dp of the top after
            // removing topOffsetPx. Within 180 dp of the left edge, shaderOnRight becomes false;
            // within 180 dp of the right edge, it becomes true; in between it keeps its value.
            if (rawY - this.topOffsetPx < BitmapUtils.dpToPx(this.context, 300)) {
                if (rawX < BitmapUtils.dpToPx(this.context, 180)) {
                    this.shaderOnRight = false;
                }
                if (rawX > this.screenWidth - BitmapUtils.dpToPx(this.context, 180)) {
                    this.shaderOnRight = true;
                }
            }
            BitmapShader bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(bitmapShader);
            Matrix matrix = new Matrix();
            float zoom = scale * 1.5f;
            // postScale about (editX, editY) keeps that point fixed. The translation then moves it
            // to the lens center c: dpToPx(75) or screenWidth minus that horizontally, and
            // dpToPx(75) vertically. With editX 400 and c 200 the shift is -200, so x 400 lands at
            // 200.
            matrix.postScale(zoom, zoom, editX, editY);
            matrix.postTranslate(-(editX - (this.shaderOnRight ? BitmapUtils.dpToPx(this.context, 75) : (this.screenWidth - BitmapUtils.dpToPx(this.context, 75)))), -(editY - BitmapUtils.dpToPx(this.context, 75)));
            bitmapShader.setLocalMatrix(matrix);
            MagnifierView magnifierView = this.shaderView;
            // brushSizePx / 2 is integer division. The brush covers brushSizePx / scale view units
            // and the lens magnifies by scale * 1.5, so the brush spans brushSizePx * 1.5 there.
            // For example, 55 gives 27, then a radius of 40.
            double radius = this.brushSizePx / 2;
            magnifierView.touching = touching;
            magnifierView.onRight = this.shaderOnRight;
            magnifierView.squareShape = this.squareBrush;
            magnifierView.paint = paint;
            magnifierView.radius = (int) (radius * 1.5d);
            magnifierView.invalidate();
        }
    }

    /**
     * Same placement and zoom as updateMagnifier. In lasso mode, however, the lens shows a copy of
     * the bitmap with the outline traced so far, and the radius follows the cursor size instead of
     * the brush.
     */
    public final void updateLassoMagnifier(float editX, float editY, float rawX, float rawY, boolean touching) {
        if (this.shaderView != null) {
            Paint paint = new Paint();
            if (rawY - this.topOffsetPx < BitmapUtils.dpToPx(this.context, 300)) {
                if (rawX < BitmapUtils.dpToPx(this.context, 180)) {
                    this.shaderOnRight = false;
                }
                if (rawX > this.screenWidth - BitmapUtils.dpToPx(this.context, 180)) {
                    this.shaderOnRight = true;
                }
            }
            BitmapShader bitmapShader;
            if (currentMode == this.lassoMode) {
                // show the lasso outline drawn so far inside the magnifier
                Bitmap preview = Bitmap.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight(), this.bitmap.getConfig());
                // A full-size bitmap is allocated and drawn on every call in lasso mode, so the
                // live bitmap never receives the dashed outline.
                Canvas previewCanvas = new Canvas(preview);
                previewCanvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
                this.lassoPaint.setStrokeWidth(this.strokeWidthPx / scale);
                previewCanvas.drawPath(this.lassoPath, this.lassoPaint);
                bitmapShader = new BitmapShader(preview, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            } else {
                bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
            paint.setShader(bitmapShader);
            Matrix matrix = new Matrix();
            float zoom = scale * 1.5f;
            matrix.postScale(zoom, zoom, editX, editY);
            matrix.postTranslate(-(editX - (this.shaderOnRight ? BitmapUtils.dpToPx(this.context, 75) : (this.screenWidth - BitmapUtils.dpToPx(this.context, 75)))), -(editY - BitmapUtils.dpToPx(this.context, 75)));
            bitmapShader.setLocalMatrix(matrix);
            MagnifierView magnifierView = this.shaderView;
            // cursorSizePx has already been divided by scale, so multiplying by scale gets back
            // roughly baseCursorSizePx. Example: 100 at scale 2 gives 50, then 50, then a radius of
            // 75.
            double radius = (this.cursorSizePx * scale) / 2.0f;
            magnifierView.touching = touching;
            magnifierView.onRight = this.shaderOnRight;
            magnifierView.squareShape = this.squareBrush;
            magnifierView.paint = paint;
            magnifierView.radius = (int) (radius * 1.5d);
            magnifierView.invalidate();
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    // drops every history entry after the current index
    public final void clearNextChanges() {
        // The loop keeps i fixed and re-reads the size after each removal. Example: historyIndex 1
        // with five entries removes index 2 three times, leaving two entries; the listener then
        // gets an undo count of 2 and a redo count of 0.
        int size = this.paths.size();
        Log.i("testings", "ClearNextChange Curindx " + this.historyIndex + " Size " + size);
        for (int i = this.historyIndex + 1; size > i; size = this.paths.size()) {
            Log.i("testings", " indx " + i);
            this.paths.remove(i);
            this.brushSizes.remove(i);
            this.modes.remove(i);
            this.squareFlags.remove(i);
            this.pixelSets.remove(i);
            this.eraseFlags.remove(i);
        }
        if (this.undoRedoListener != null) {
            this.undoRedoListener.updateUndo(true, this.historyIndex + 1);
            this.undoRedoListener.updateRedo(false, this.modes.size() - (this.historyIndex + 1));
        }
        // The action listener receives the current mode number after every trim.
        if (this.actionListener != null) {
            this.actionListener.onAction(currentMode);
        }
    }

    /**
     * With erase true, the path is painted with transparent color in SRC_IN, which clears the pixels
     * inside it. With erase false, only the pixels inside the path are kept: the canvas is cleared,
     * the path is filled opaque, and the saved copy is composited over it with SRC_IN.
     */
    public final void applyPath(Path path, boolean erase) {
        // Draws straight onto canvas, so the change lands in bitmap without needing an onDraw
        // pass.
        Log.i("testings", erase + " New PAth false " + path.isEmpty());
        if (erase) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.TRANSPARENT);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            this.canvas.drawPath(path, paint);
        } else {
            // The copy keeps the pixels that SRC_IN later masks, and it is recycled once drawn.
            Bitmap copy = this.bitmap.copy(this.bitmap.getConfig(), true);
            new Canvas(copy).drawBitmap(this.bitmap, 0.0f, 0.0f, null);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // A default Paint fills the closed outline opaquely, which gives SRC_IN its alpha
            // mask.
            this.canvas.drawPath(path, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            this.canvas.drawBitmap(copy, 0.0f, 0.0f, paint);
            copy.recycle();
        }
        // Hides the dashed lasso outline on the next redraw.
        this.drawingFinished = true;
    }

    /**
     * Applies the closed lasso outline, erasing inside it when erase is true and keeping only the
     * inside otherwise. Without a closed outline it just shows a warning.
     */
    public void finishLasso(boolean erase) {
        // The choice is kept in eraseFlag, which later brush and wand steps also record.
        this.eraseFlag = erase;
        if (this.lassoCompleted) {
            Log.i("testings", " draw lassso   on up ");
            if (this.lassoStarted) {
                // The state before the cut is saved so that a later call can start over from it.
                this.lassoBackupBitmap = this.bitmap.copy(this.bitmap.getConfig(), true);
                applyPath(this.lassoPath, this.eraseFlag);
                this.paths.add(this.historyIndex + 1, new Path(this.lassoPath));
                this.brushSizes.add(this.historyIndex + 1, this.displayBrushSize);
                this.modes.add(this.historyIndex + 1, currentMode);
                this.squareFlags.add(this.historyIndex + 1, this.squareBrush);
                this.pixelSets.add(this.historyIndex + 1, null);
                this.eraseFlags.add(this.historyIndex + 1, this.eraseFlag);
                historyIndex += 1;
                clearNextChanges();
                invalidate();
                this.lassoStarted = false;
                return;
            }
            Log.i("testings", " New PAth false ");
            // The outline was already applied: the saved bitmap is reloaded through
            // setImageBitmap, which builds a new bitmap and canvas, and the outline is cut again.
            // A second call with the opposite flag therefore replaces the first result instead of
            // stacking on it. If the backup is null, setImageBitmap ignores it and the cut applies
            // to the current bitmap.
            setImageBitmap(this.lassoBackupBitmap);
            applyPath(this.lassoPath, this.eraseFlag);
            this.eraseFlags.add(this.historyIndex, this.eraseFlag);
            return;
        }
        // Reached when no outline was closed, including after setMODE has left lasso mode.
        Toast.makeText(this.context, this.context.getResources().getString(R.string.warn_draw_path), Toast.LENGTH_SHORT).show();
    }

    public void setTouchEnabled(boolean enabled) {
        // Attaching or detaching this view as its own touch listener is the only switch;
        // setImageBitmap reattaches it while touchEnabled is true.
        this.touchEnabled = enabled;
        if (enabled) {
            setOnTouchListener(this);
        } else {
            setOnTouchListener(null);
        }
    }

    public Bitmap getFinalBitmap() {
        // Returns a mutable copy, so later edits do not alter it.
        return this.bitmap.copy(this.bitmap.getConfig(), true);
    }

    public int getOffset() {
        return this.offset;
    }

    public int pixelIndex(int x, int y, int width) {
        // Row-major offset: x 3, y 2 in an image 10 pixels wide gives 23.
        return x + (y * width);
    }

    /**
     * Builds a fresh paint for a brush step and also stores it in pathPaint. Square brushes fill
     * with the default stroke width, so each rectangle covers its bounds; round brushes stroke at
     * brushSize with round caps and joins. Erase clears pixels, restore paints through
     * EraserActivity.bitmapShader, and any other mode keeps the alpha of 0.
     */
    public final Paint createPaint(int mode, int brushSize, boolean square) {
        this.pathPaint = new Paint();
        this.pathPaint.setAlpha(0);
        if (square) {
            this.pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.pathPaint.setStrokeJoin(Paint.Join.MITER);
            this.pathPaint.setStrokeCap(Paint.Cap.SQUARE);
        } else {
            this.pathPaint.setStyle(Paint.Style.STROKE);
            this.pathPaint.setStrokeJoin(Paint.Join.ROUND);
            this.pathPaint.setStrokeCap(Paint.Cap.ROUND);
            this.pathPaint.setStrokeWidth(brushSize);
        }
        this.pathPaint.setAntiAlias(true);
        if (mode == this.eraseMode) {
            this.pathPaint.setColor(Color.TRANSPARENT);
            this.pathPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        if (mode == this.restoreMode) {
            this.pathPaint.setColor(Color.WHITE);
            // The shader supplies the colors, so the white only sets full opacity.
            this.pathPaint.setShader(EraserActivity.bitmapShader);
        }
        return this.pathPaint;
    }

    /**
     * Replays steps 0 through historyIndex in order onto the current canvas and bitmap, without
     * clearing them first. Brush steps are redrawn with their stored size and shape, wand steps
     * set each stored pixel to 0, and lasso steps reapply their outline with the stored erase
     * flag.
     */
    public final void redrawHistory() {
        for (int i = 0; i <= this.historyIndex; i++) {
            if (this.modes.get(i).intValue() == this.eraseMode || this.modes.get(i).intValue() == this.restoreMode) {
                this.currentPath = new Path(this.paths.get(i));
                this.pathPaint = createPaint(this.modes.get(i).intValue(), this.brushSizes.get(i).intValue(), this.squareFlags.get(i).booleanValue());
                this.canvas.drawPath(this.currentPath, this.pathPaint);
                this.currentPath.reset();
            }
            if (this.modes.get(i).intValue() == this.magicWandMode) {
                Vector<Point> points = this.pixelSets.get(i);
                // The whole bitmap is read and written back once per wand step, so the cost grows
                // with image size times the number of wand steps.
                int[] pixels = new int[(this.imageWidth * this.imageHeight)];
                this.bitmap.getPixels(pixels, 0, this.imageWidth, 0, 0, this.imageWidth, this.imageHeight);
                for (int j = 0; j < points.size(); j++) {
                    Point point = points.get(j);
                    pixels[pixelIndex(point.x, point.y, this.imageWidth)] = 0;
                }
                this.bitmap.setPixels(pixels, 0, this.imageWidth, 0, 0, this.imageWidth, this.imageHeight);
            }
            if (this.modes.get(i).intValue() == this.lassoMode) {
                Log.i("testings", " onDraw Lassoo ");
                applyPath(new Path(this.paths.get(i)), this.eraseFlags.get(i).booleanValue());
            }
        }
    }

    /**
     * Runs after the image is drawn. With a canvas present, it first paints a pending brush path
     * onto the bitmap. It then overlays the cursor for the mode on the view canvas only: an
     * outline at the edit point and a small filled dot at the finger, touchY + topOffsetPx. Sizes
     * are divided by scale so they stay constant on screen.
     */
    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas viewCanvas) {
        super.onDraw(viewCanvas);
        if (this.canvas != null) {
            // The whole path since touch-down is redrawn each time; for erase this clears the same
            // pixels again. A forced redraw skips this step once.
            if (!this.forceRedraw && this.pathNeedsRedraw) {
                this.pathPaint = createPaint(currentMode, this.displayBrushSize, this.squareBrush);
                if (this.currentPath != null) {
                    this.canvas.drawPath(this.currentPath, this.pathPaint);
                }
                this.pathNeedsRedraw = false;
            }
            // Crosshair cursor: an outlined circle of diameter cursorSizePx with horizontal and
            // vertical lines across it.
            if (currentMode == this.magicWandMode) {
                this.cursorFillPaint = new Paint();
                this.cursorFillPaint.setColor(Color.parseColor("#E52D27"));
                this.cursorPaint.setStrokeWidth(this.strokeWidthPx / scale);
                viewCanvas.drawCircle(this.touchX, this.touchY, this.cursorSizePx / 2, this.cursorPaint);
                viewCanvas.drawCircle(this.touchX, this.touchY + this.topOffsetPx, BitmapUtils.dpToPx(getContext(), 7) / scale, this.cursorFillPaint);
                this.cursorFillPaint.setStrokeWidth(BitmapUtils.dpToPx(getContext(), 1) / scale);
                viewCanvas.drawLine(this.touchX - (this.cursorSizePx / 2), this.touchY, this.touchX + (this.cursorSizePx / 2), this.touchY, this.cursorFillPaint);
                viewCanvas.drawLine(this.touchX, this.touchY - (this.cursorSizePx / 2), this.touchX, this.touchY + (this.cursorSizePx / 2), this.cursorFillPaint);
                this.drawingFinished = true;
            }
            if (currentMode == this.lassoMode) {
                this.cursorFillPaint = new Paint();
                this.cursorFillPaint.setColor(Color.parseColor("#E52D27"));
                this.cursorPaint.setStrokeWidth(this.strokeWidthPx / scale);
                viewCanvas.drawCircle(this.touchX, this.touchY, this.cursorSizePx / 2, this.cursorPaint);
                viewCanvas.drawCircle(this.touchX, this.touchY + this.topOffsetPx, BitmapUtils.dpToPx(getContext(), 7) / scale, this.cursorFillPaint);
                this.cursorFillPaint.setStrokeWidth(BitmapUtils.dpToPx(getContext(), 1) / scale);
                viewCanvas.drawLine(this.touchX - (this.cursorSizePx / 2), this.touchY, this.touchX + (this.cursorSizePx / 2), this.touchY, this.cursorFillPaint);
                viewCanvas.drawLine(this.touchX, this.touchY - (this.cursorSizePx / 2), this.touchX, this.touchY + (this.cursorSizePx / 2), this.cursorFillPaint);
                // The dashed outline is shown only between lasso touch-down and applyPath.
                if (!this.drawingFinished) {
                    this.lassoPaint.setStrokeWidth(this.strokeWidthPx / scale);
                    viewCanvas.drawPath(this.lassoPath, this.lassoPaint);
                }
            }
            if (currentMode == this.eraseMode || currentMode == this.restoreMode) {
                this.cursorFillPaint = new Paint();
                this.cursorFillPaint.setColor(Color.parseColor("#E52D27"));
                this.cursorPaint.setStrokeWidth(this.strokeWidthPx / scale);
                if (this.squareBrush) {
                    viewCanvas.drawRect(this.touchX - ((float) (this.displayBrushSize / 2)), this.touchY - ((float) (this.displayBrushSize / 2)), this.touchX + ((float) (this.displayBrushSize / 2)), this.touchY + ((float) (this.displayBrushSize / 2)), this.cursorPaint);
                } else {
                    viewCanvas.drawCircle(this.touchX, this.touchY, (float) (this.displayBrushSize / 2), this.cursorPaint);
                }
                viewCanvas.drawCircle(this.touchX, this.touchY + this.topOffsetPx, BitmapUtils.dpToPx(getContext(), 7) / scale, this.cursorFillPaint);
            }
            this.forceRedraw = false;
        }
    }

    public void setRadius(int sizeDp) {
        // sizeDp is converted to pixels and then divided by the current scale for drawing; 20 dp
        // converting to 60 px at scale 3 gives 20 view units. The forced redraw keeps the next
        // onDraw from repainting the current path at the new size.
        this.brushSizePx = BitmapUtils.dpToPx(getContext(), sizeDp);
        this.displayBrushSize = (int) (this.brushSizePx / scale);
        this.forceRedraw = true;
    }

    public void setScale(float newScale) {
        Log.i("testings", "Scale " + newScale + "  Brushsize  " + this.displayBrushSize);
        // Called on every zoom step. Each zoom-dependent size is recomputed from its unscaled
        // base, so rounding does not accumulate; baseCursorSizePx 150 at scale 2 gives 75. Here
        // offset is treated as dp before dividing.
        scale = newScale;
        this.displayBrushSize = (int) (this.brushSizePx / newScale);
        this.cursorSizePx = (int) (this.baseCursorSizePx / newScale);
        this.topOffsetPx = (int) (BitmapUtils.dpToPx(this.context, this.offset) / newScale);
    }

    public void setOffset(int offset) {
        // offset is taken in dp; if 100 dp converts to 300 px, scale 1.5 gives 200 view units.
        this.offset = offset;
        this.topOffsetPx = (int) (BitmapUtils.dpToPx(this.context, offset) / scale);
        this.forceRedraw = true;
    }

    /**
     * Null is ignored. The first bitmap is kept as originalBitmap and is never replaced. Every
     * call draws the source into a new mutable bitmap with its own canvas; that bitmap is what the
     * view shows and what all edits change. The history lists are left as they are.
     */
    @Override
    public void setImageBitmap(Bitmap source) {
        if (source != null) {
            if (this.originalBitmap == null) {
                this.originalBitmap = source.copy(source.getConfig(), true);
            }
            this.imageWidth = source.getWidth();
            this.imageHeight = source.getHeight();
            this.bitmap = Bitmap.createBitmap(this.imageWidth, this.imageHeight, source.getConfig());
            this.canvas = new Canvas();
            this.canvas.setBitmap(this.bitmap);
            this.canvas.drawBitmap(source, 0.0f, 0.0f, null);
            if (this.touchEnabled) {
                setTouchEnabled(true);
            }
            super.setImageBitmap(this.bitmap);
        }
    }

    public void setMODE(int mode) {
        currentMode = mode;
        // Leaving magic-wand mode recycles the fill backup. Leaving lasso mode recycles the lasso
        // backup and forgets the closed outline, so finishLasso only warns until a new outline is
        // drawn.
        if (mode != this.magicWandMode && this.floodBackupBitmap != null) {
            this.floodBackupBitmap.recycle();
            this.floodBackupBitmap = null;
        }
        if (mode != this.lassoMode) {
            this.drawingFinished = true;
            this.lassoCompleted = false;
            if (this.lassoBackupBitmap != null) {
                this.lassoBackupBitmap.recycle();
                this.lassoBackupBitmap = null;
            }
        }
    }

    /**
     * Receives the mode number after each history trim, and 5 when a lasso outline closes.
     */
    public interface ActionListener {
        void onAction(int action);
    }

    /**
     * updateUndo gets the number of applied steps, historyIndex + 1. updateRedo gets false and the
     * count of steps after that index, which is 0 right after a trim.
     */
    public interface UndoRedoListener {
        void updateUndo(boolean enabled, int count);

        void updateRedo(boolean enabled, int count);
    }

    /**
     * Fills from seedPoint using pixels read from floodBackupBitmap, which must already exist. It
     * writes the result into bitmap and records a wand step. A non-cancelable progress dialog is
     * shown while it runs.
     */
    @SuppressLint("StaticFieldLeak")
    public class FloodFillTask extends AsyncTask<Void, Void, Bitmap> {
        public int seedColor;
        public Vector<Point> changedPixels;

        public FloodFillTask(int seedColor) {
            this.seedColor = seedColor;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            PhotoMaskView.this.progressDialog = new ProgressDialog(PhotoMaskView.this.getContext());
            PhotoMaskView.this.progressDialog.setMessage(PhotoMaskView.this.context.getResources().getString(R.string.processing) + "...");
            PhotoMaskView.this.progressDialog.setCancelable(false);
            PhotoMaskView.this.progressDialog.show();
        }

        /**
         * Same trim as the outer clearNextChanges, but without notifying the action listener.
         */
        public final void clearNextChanges() {
            int size = PhotoMaskView.this.paths.size();
            Log.i("testings", " Curindx " + PhotoMaskView.this.historyIndex + " Size " + size);
            for (int i = PhotoMaskView.this.historyIndex + 1; size > i; size = PhotoMaskView.this.paths.size()) {
                Log.i("testings", " indx " + i);
                PhotoMaskView.this.paths.remove(i);
                PhotoMaskView.this.brushSizes.remove(i);
                PhotoMaskView.this.modes.remove(i);
                PhotoMaskView.this.squareFlags.remove(i);
                PhotoMaskView.this.pixelSets.remove(i);
                PhotoMaskView.this.eraseFlags.remove(i);
            }
            if (PhotoMaskView.this.undoRedoListener != null) {
                PhotoMaskView.this.undoRedoListener.updateUndo(true, PhotoMaskView.this.historyIndex + 1);
                PhotoMaskView.this.undoRedoListener.updateRedo(false, PhotoMaskView.this.modes.size() - (PhotoMaskView.this.historyIndex + 1));
            }
        }

        // scanline flood fill from the seed point over the backup bitmap
        @Override
        public Bitmap doInBackground(Void... params) {
            // A transparent seed color does nothing and records no step, since transparent pixels
            // never match.
            if (this.seedColor != 0) {
                this.changedPixels = new Vector<>();
                Point seed = new Point(PhotoMaskView.this.seedPoint.x, PhotoMaskView.this.seedPoint.y);
                int targetColor = this.seedColor;
                if (targetColor != 0) {
                    int[] pixels = new int[(PhotoMaskView.this.imageWidth * PhotoMaskView.this.imageHeight)];
                    PhotoMaskView.this.floodBackupBitmap.getPixels(pixels, 0, PhotoMaskView.this.imageWidth, 0, 0, PhotoMaskView.this.imageWidth, PhotoMaskView.this.imageHeight);
                    // The loop ends because every matched pixel is set to 0 before its neighbors
                    // are queued, and 0 never matches. A point queued twice is therefore skipped
                    // when it is polled again.
                    LinkedList queue = new LinkedList();
                    queue.add(seed);
                    while (queue.size() > 0) {
                        // Scanline step: walk left from the seed, then right from x + 1, clearing
                        // matching pixels. Matching pixels above and below each cleared pixel are
                        // queued for their own walk.
                        Point left = (Point) queue.poll();
                        if (isSimilarColor(pixels[PhotoMaskView.this.pixelIndex(left.x, left.y, PhotoMaskView.this.imageWidth)], targetColor)) {
                            Point right = new Point(left.x + 1, left.y);
                            while (left.x > 0 && isSimilarColor(pixels[PhotoMaskView.this.pixelIndex(left.x, left.y, PhotoMaskView.this.imageWidth)], targetColor)) {
                                pixels[PhotoMaskView.this.pixelIndex(left.x, left.y, PhotoMaskView.this.imageWidth)] = 0;
                                this.changedPixels.add(new Point(left.x, left.y));
                                if (left.y > 0 && isSimilarColor(pixels[PhotoMaskView.this.pixelIndex(left.x, left.y - 1, PhotoMaskView.this.imageWidth)], targetColor)) {
                                    queue.add(new Point(left.x, left.y - 1));
                                }
                                if (left.y < PhotoMaskView.this.imageHeight - 1 && isSimilarColor(pixels[PhotoMaskView.this.pixelIndex(left.x, left.y + 1, PhotoMaskView.this.imageWidth)], targetColor)) {
                                    queue.add(new Point(left.x, left.y + 1));
                                }
                                left.x--;
                            }
                            // Column 0 is cleared here because the loop condition stops before it;
                            // its neighbors above and below are not queued.
                            if (isSimilarColor(pixels[PhotoMaskView.this.pixelIndex(left.x, left.y, PhotoMaskView.this.imageWidth)], targetColor)) {
                                pixels[PhotoMaskView.this.pixelIndex(left.x, left.y, PhotoMaskView.this.imageWidth)] = 0;
                                this.changedPixels.add(new Point(left.x, left.y));
                            }
                            while (right.x < PhotoMaskView.this.imageWidth && isSimilarColor(pixels[PhotoMaskView.this.pixelIndex(right.x, right.y, PhotoMaskView.this.imageWidth)], targetColor)) {
                                pixels[PhotoMaskView.this.pixelIndex(right.x, right.y, PhotoMaskView.this.imageWidth)] = 0;
                                this.changedPixels.add(new Point(right.x, right.y));
                                if (right.y > 0 && isSimilarColor(pixels[PhotoMaskView.this.pixelIndex(right.x, right.y - 1, PhotoMaskView.this.imageWidth)], targetColor)) {
                                    queue.add(new Point(right.x, right.y - 1));
                                }
                                if (right.y < PhotoMaskView.this.imageHeight - 1 && isSimilarColor(pixels[PhotoMaskView.this.pixelIndex(right.x, right.y + 1, PhotoMaskView.this.imageWidth)], targetColor)) {
                                    queue.add(new Point(right.x, right.y + 1));
                                }
                                right.x++;
                            }
                            if (right.x < PhotoMaskView.this.imageWidth && isSimilarColor(pixels[PhotoMaskView.this.pixelIndex(right.x, right.y, PhotoMaskView.this.imageWidth)], targetColor)) {
                                pixels[PhotoMaskView.this.pixelIndex(right.x, right.y, PhotoMaskView.this.imageWidth)] = 0;
                                this.changedPixels.add(new Point(right.x, right.y));
                            }
                        }
                    }
                    // setPixels runs on the worker thread.
                    PhotoMaskView.this.bitmap.setPixels(pixels, 0, PhotoMaskView.this.imageWidth, 0, 0, PhotoMaskView.this.imageWidth, PhotoMaskView.this.imageHeight);
                }
                // A new wand step is added when history is empty, when the last applied step is
                // not a wand step, or when redo entries follow it.
                if (PhotoMaskView.this.historyIndex < 0) {
                    PhotoMaskView.this.paths.add(PhotoMaskView.this.historyIndex + 1, new Path());
                    PhotoMaskView.this.brushSizes.add(PhotoMaskView.this.historyIndex + 1, PhotoMaskView.this.displayBrushSize);
                    PhotoMaskView.this.modes.add(PhotoMaskView.this.historyIndex + 1, PhotoMaskView.this.magicWandMode);
                    PhotoMaskView.this.squareFlags.add(PhotoMaskView.this.historyIndex + 1, PhotoMaskView.this.squareBrush);
                    PhotoMaskView.this.pixelSets.add(PhotoMaskView.this.historyIndex + 1, new Vector(this.changedPixels));
                    PhotoMaskView.this.eraseFlags.add(PhotoMaskView.this.historyIndex + 1, PhotoMaskView.this.eraseFlag);
                    PhotoMaskView.this.historyIndex++;
                    clearNextChanges();
                } else if (PhotoMaskView.this.modes.get(PhotoMaskView.this.historyIndex).intValue() != PhotoMaskView.this.magicWandMode || PhotoMaskView.this.historyIndex != PhotoMaskView.this.modes.size() - 1) {
                    PhotoMaskView.this.paths.add(PhotoMaskView.this.historyIndex + 1, new Path());
                    PhotoMaskView.this.brushSizes.add(PhotoMaskView.this.historyIndex + 1, PhotoMaskView.this.displayBrushSize);
                    PhotoMaskView.this.modes.add(PhotoMaskView.this.historyIndex + 1, PhotoMaskView.this.magicWandMode);
                    PhotoMaskView.this.squareFlags.add(PhotoMaskView.this.historyIndex + 1, PhotoMaskView.this.squareBrush);
                    PhotoMaskView.this.pixelSets.add(PhotoMaskView.this.historyIndex + 1, new Vector(this.changedPixels));
                    PhotoMaskView.this.eraseFlags.add(PhotoMaskView.this.historyIndex + 1, PhotoMaskView.this.eraseFlag);
                    PhotoMaskView.this.historyIndex++;
                    clearNextChanges();
                } else {
                    // the last step is already a magic-wand step: store the pixels without a new step
                    PhotoMaskView.this.pixelSets.add(PhotoMaskView.this.historyIndex, new Vector(this.changedPixels));
                }
                Log.i("testing", "Time : " + this.seedColor + "  " + PhotoMaskView.this.historyIndex + "   " + PhotoMaskView.this.paths.size());
            }
            return null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            PhotoMaskView.this.progressDialog.dismiss();
            PhotoMaskView.this.invalidate();
            PhotoMaskView.this.floodFilling = false;
        }

        /**
         * Transparent (0) pixels never match. Otherwise red, green and blue must each differ by at
         * most threshold: with threshold 30 and target (100, 150, 200), (120, 140, 229) matches
         * but (131, 150, 200) does not.
         */
        public boolean isSimilarColor(int color, int target) {
            if (!(color == 0 || target == 0)) {
                if (color == target) {
                    return true;
                }
                if (Math.abs(Color.red(color) - Color.red(target)) <= PhotoMaskView.this.threshold && Math.abs(Color.green(color) - Color.green(target)) <= PhotoMaskView.this.threshold && Math.abs(Color.blue(color) - Color.blue(target)) <= PhotoMaskView.this.threshold) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Started from onTouch when a magic-wand touch is released. It saves the bitmap to
     * floodBackupBitmap and flood-fills the live bitmap from seedPoint. When the seed color is not
     * transparent, it records a new wand step, trims redo entries and notifies both listeners.
     */
    @SuppressLint("StaticFieldLeak")
    public class FloodFillWithBackupTask extends AsyncTask<Void, Void, Bitmap> {
        public int seedColor;
        public Vector<Point> changedPixels;

        public FloodFillWithBackupTask(int seedColor) {
            this.seedColor = seedColor;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            PhotoMaskView.this.progressDialog = new ProgressDialog(PhotoMaskView.this.getContext());
            PhotoMaskView.this.progressDialog.setMessage(PhotoMaskView.this.context.getResources().getString(R.string.processing) + "...");
            PhotoMaskView.this.progressDialog.setCancelable(false);
            PhotoMaskView.this.progressDialog.show();
        }

        // keeps a copy of the bitmap, then clears the region of similar color around the seed point
        @Override
        public Bitmap doInBackground(Void... params) {
            if (this.seedColor != 0) {
                this.changedPixels = new Vector<>();
                // The backup is taken before any pixel changes.
                PhotoMaskView.this.floodBackupBitmap = PhotoMaskView.this.bitmap.copy(PhotoMaskView.this.bitmap.getConfig(), true);
                Bitmap bitmap = PhotoMaskView.this.bitmap;
                Point seed = new Point(PhotoMaskView.this.seedPoint.x, PhotoMaskView.this.seedPoint.y);
                int targetColor = this.seedColor;
                if (targetColor != 0) {
                    int[] pixels = new int[(PhotoMaskView.this.imageWidth * PhotoMaskView.this.imageHeight)];
                    bitmap.getPixels(pixels, 0, PhotoMaskView.this.imageWidth, 0, 0, PhotoMaskView.this.imageWidth, PhotoMaskView.this.imageHeight);
                    LinkedList queue = new LinkedList();
                    queue.add(seed);
                    while (queue.size() > 0) {
                        Point left = (Point) queue.poll();
                        if (isSimilarColor(pixels[PhotoMaskView.this.pixelIndex(left.x, left.y, PhotoMaskView.this.imageWidth)], targetColor)) {
                            Point right = new Point(left.x + 1, left.y);
                            while (left.x > 0 && isSimilarColor(pixels[PhotoMaskView.this.pixelIndex(left.x, left.y, PhotoMaskView.this.imageWidth)], targetColor)) {
                                pixels[PhotoMaskView.this.pixelIndex(left.x, left.y, PhotoMaskView.this.imageWidth)] = 0;
                                this.changedPixels.add(new Point(left.x, left.y));
                                if (left.y > 0 && isSimilarColor(pixels[PhotoMaskView.this.pixelIndex(left.x, left.y - 1, PhotoMaskView.this.imageWidth)], targetColor)) {
                                    queue.add(new Point(left.x, left.y - 1));
                                }
                                if (left.y < PhotoMaskView.this.imageHeight - 1 && isSimilarColor(pixels[PhotoMaskView.this.pixelIndex(left.x, left.y + 1, PhotoMaskView.this.imageWidth)], targetColor)) {
                                    queue.add(new Point(left.x, left.y + 1));
                                }
                                left.x--;
                            }
                            if (isSimilarColor(pixels[PhotoMaskView.this.pixelIndex(left.x, left.y, PhotoMaskView.this.imageWidth)], targetColor)) {
                                pixels[PhotoMaskView.this.pixelIndex(left.x, left.y, PhotoMaskView.this.imageWidth)] = 0;
                                this.changedPixels.add(new Point(left.x, left.y));
                            }
                            while (right.x < PhotoMaskView.this.imageWidth && isSimilarColor(pixels[PhotoMaskView.this.pixelIndex(right.x, right.y, PhotoMaskView.this.imageWidth)], targetColor)) {
                                pixels[PhotoMaskView.this.pixelIndex(right.x, right.y, PhotoMaskView.this.imageWidth)] = 0;
                                this.changedPixels.add(new Point(right.x, right.y));
                                if (right.y > 0 && isSimilarColor(pixels[PhotoMaskView.this.pixelIndex(right.x, right.y - 1, PhotoMaskView.this.imageWidth)], targetColor)) {
                                    queue.add(new Point(right.x, right.y - 1));
                                }
                                if (right.y < PhotoMaskView.this.imageHeight - 1 && isSimilarColor(pixels[PhotoMaskView.this.pixelIndex(right.x, right.y + 1, PhotoMaskView.this.imageWidth)], targetColor)) {
                                    queue.add(new Point(right.x, right.y + 1));
                                }
                                right.x++;
                            }
                            if (right.x < PhotoMaskView.this.imageWidth && isSimilarColor(pixels[PhotoMaskView.this.pixelIndex(right.x, right.y, PhotoMaskView.this.imageWidth)], targetColor)) {
                                pixels[PhotoMaskView.this.pixelIndex(right.x, right.y, PhotoMaskView.this.imageWidth)] = 0;
                                this.changedPixels.add(new Point(right.x, right.y));
                            }
                        }
                    }
                    bitmap.setPixels(pixels, 0, PhotoMaskView.this.imageWidth, 0, 0, PhotoMaskView.this.imageWidth, PhotoMaskView.this.imageHeight);
                }
                // Unlike FloodFillTask, every fill becomes its own step at historyIndex + 1.
                PhotoMaskView.this.paths.add(PhotoMaskView.this.historyIndex + 1, new Path());
                PhotoMaskView.this.brushSizes.add(PhotoMaskView.this.historyIndex + 1, PhotoMaskView.this.displayBrushSize);
                PhotoMaskView.this.modes.add(PhotoMaskView.this.historyIndex + 1, PhotoMaskView.this.magicWandMode);
                PhotoMaskView.this.squareFlags.add(PhotoMaskView.this.historyIndex + 1, PhotoMaskView.this.squareBrush);
                PhotoMaskView.this.pixelSets.add(PhotoMaskView.this.historyIndex + 1, new Vector(this.changedPixels));
                PhotoMaskView.this.eraseFlags.add(PhotoMaskView.this.historyIndex + 1, PhotoMaskView.this.eraseFlag);
                PhotoMaskView.this.historyIndex++;
                int size = PhotoMaskView.this.paths.size();
                Log.i("testings", " Curindx " + PhotoMaskView.this.historyIndex + " Size " + size);
                // Same trim as clearNextChanges, written inline. The listener calls below run on
                // the worker thread, not the UI thread.
                for (int i = PhotoMaskView.this.historyIndex + 1; size > i; size = PhotoMaskView.this.paths.size()) {
                    Log.i("testings", " indx " + i);
                    PhotoMaskView.this.paths.remove(i);
                    PhotoMaskView.this.brushSizes.remove(i);
                    PhotoMaskView.this.modes.remove(i);
                    PhotoMaskView.this.squareFlags.remove(i);
                    PhotoMaskView.this.pixelSets.remove(i);
                    PhotoMaskView.this.eraseFlags.remove(i);
                }
                if (PhotoMaskView.this.undoRedoListener != null) {
                    PhotoMaskView.this.undoRedoListener.updateUndo(true, PhotoMaskView.this.historyIndex + 1);
                    PhotoMaskView.this.undoRedoListener.updateRedo(false, PhotoMaskView.this.modes.size() - (PhotoMaskView.this.historyIndex + 1));
                }
                if (PhotoMaskView.this.actionListener != null) {
                    PhotoMaskView.this.actionListener.onAction(PhotoMaskView.currentMode);
                }
                // Makes the next onDraw skip repainting the brush path.
                PhotoMaskView.this.forceRedraw = true;
                Log.i("testing", "Time : " + this.seedColor + "  " + PhotoMaskView.this.historyIndex + "   " + PhotoMaskView.this.paths.size());
            }
            return null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            PhotoMaskView.this.progressDialog.dismiss();
            // Dismissed and dropped; onPreExecute creates a new dialog for each fill.
            PhotoMaskView.this.progressDialog = null;
            PhotoMaskView.this.invalidate();
            PhotoMaskView.this.floodFilling = false;
        }

        /**
         * Same color test as FloodFillTask.isSimilarColor.
         */
        public boolean isSimilarColor(int color, int target) {
            if (!(color == 0 || target == 0)) {
                if (color == target) {
                    return true;
                }
                if (Math.abs(Color.red(color) - Color.red(target)) <= PhotoMaskView.this.threshold && Math.abs(Color.green(color) - Color.green(target)) <= PhotoMaskView.this.threshold && Math.abs(Color.blue(color) - Color.blue(target)) <= PhotoMaskView.this.threshold) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Turns two-finger gestures into zoom and pan of the view the detector is given, and keeps the
     * edit sizes in step through setScale.
     */
    public class ScaleGestureHandler extends TwoFingerGestureDetector.GestureListener {
        public FocusVector startSpan;
        public float focusX;
        public float focusY;

        ScaleGestureHandler() {
            this.startSpan = new FocusVector();
        }

        @Override
        public boolean onScaleBegin(View view, TwoFingerGestureDetector detector) {
            // Focus and span at gesture start; panning is measured from this focus.
            this.focusX = detector.focusX;
            this.focusY = detector.focusY;
            this.startSpan.set(detector.spanVector);
            return true;
        }

        @Override
        public boolean onScale(View view, TwoFingerGestureDetector detector) {
            float scaleFactor;
            float dx;
            // When scaling is disabled, the factor stays 1, so only panning applies.
            if (PhotoMaskView.this.scalingEnabled) {
                scaleFactor = detector.getScaleFactor();
            } else {
                scaleFactor = 1.0f;
            }
            if (PhotoMaskView.this.focusUpdateEnabled) {
                FocusVector.getAngle(this.startSpan, detector.spanVector);
            }
            // dx and dy are the focus movement since onScaleBegin.
            if (PhotoMaskView.this.panEnabled) {
                dx = detector.focusX - this.focusX;
            } else {
                dx = 0.0f;
            }
            float dy = 0.0f;
            if (PhotoMaskView.this.panEnabled) {
                dy = detector.focusY - this.focusY;
            }
            float pivotX = this.focusX;
            float pivotY = this.focusY;
            // move the pivot to the gesture focus without shifting the view
            if (!(view.getPivotX() == pivotX && view.getPivotY() == pivotY)) {
                float[] before = {0.0f, 0.0f};
                view.getMatrix().mapPoints(before);
                view.setPivotX(pivotX);
                view.setPivotY(pivotY);
                float[] after = {0.0f, 0.0f};
                view.getMatrix().mapPoints(after);
                view.setTranslationX(view.getTranslationX() - (after[0] - before[0]));
                view.setTranslationY(view.getTranslationY() - (after[1] - before[1]));
            }
            float[] delta = {dx, dy};
            // mapVectors applies the matrix scale but not its translation, so the pan is scaled by
            // the current zoom.
            view.getMatrix().mapVectors(delta);
            view.setTranslationX(view.getTranslationX() + delta[0]);
            view.setTranslationY(view.getTranslationY() + delta[1]);
            // The new scale is clamped to the range minScale to maxScale: scaleX 6 with factor 1.5
            // would give 9 and is capped at 8.
            float newScale = Math.max(PhotoMaskView.this.minScale, Math.min(PhotoMaskView.this.maxScale, view.getScaleX() * scaleFactor));
            view.setScaleX(newScale);
            view.setScaleY(newScale);
            // Passes the zoom to setScale so brush, cursor and offset sizes follow it.
            PhotoMaskView.this.setScale(newScale);
            PhotoMaskView.this.invalidate();
            return false;
        }
    }
}
