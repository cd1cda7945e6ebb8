/*
 * Animates a voice level either as ten layered sine curves or as bars scrolling right; a mode
 * attribute of 1 picks bars and any other value picks waves. A background thread started by
 * start() calls postInvalidate every 30 ms for bars or 90 ms for waves until the view is detached.
 * Each frame also steps the shared waveHeight toward the targetHeight set by setVolume, then lets
 * it fall back to a floor of 10.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.pelbelor.xxxx.aphone.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VoiceLineView extends View implements Runnable {
    private final int MODE_WAVE = 0;
    private final int MODE_BAR = 1;

    /**
     * 线条颜色
     */
    private int lineColor = 0xFF000000;
    /**
     * 波形颜色
     */
    private int waveColor = 0xFF000000;
    /**
     * 线条宽度
     */
    private float lineHeight = 4;
    /**
     * 音量阈值系数，数值越大，需要越大的音量才会触发波动
     */
    private int sensitivity = 4;
    /**
     * 此项与sensitivity配合使用
     */
    private float maxVolume = 100;
    /**
     * 相位
     */
    private float phase = 0;
    /**
     * 控制是否停止更新View
     */
    private boolean running = true;
    /**
     * 是否显示音量的波动，默认是不显示的
     */
    private boolean volumeActive = false;
    /**
     * 振动的幅度
     */
    private float amplitude = 1;
    /**
     * 当前波动的高度，无声音时自动下落
     */
    private float waveHeight = 10;
    /**
     * 波动的目标高度
     */
    private float targetHeight = 1;
    /**
     * 柱状的偏移量
     */
    private long offset = 5;
    /**
     * 此项用于线程循环更新View
     */
    private Thread thread;
    private Paint linePaint;
    private Paint wavePaint;
    /**
     * 显示模式
     */
    private int mode;
    // --------------------------条状显示模式的属性------------------------
    /**
     * 柱状的宽度
     */
    private float barWidth = 5;
    /**
     * 柱状的间距
     */
    private float barGap = 5;
    /**
     * 柱状的高度
     */
    private float barHeight = 4;
    /**
     * Bars are kept oldest first; their coordinates are fixed when created, and only the canvas
     * translation moves them.
     */
    private List<Rect> rects;

    //-----------------------声音波动的属性-----------------
    List<Path> wavePaths = null;

    /**
     * A view built from code keeps mode 0 and gets no thread, so start() does nothing for it.
     */
    public VoiceLineView(Context context) {
        super(context);
        wavePaths = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            wavePaths.add(new Path());
        }
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Reads the voiceView attributes by index. Bar sizes are read only in bar mode, and the line
     * settings and the ten wave paths only otherwise, so wavePaths stays null for bars. The thread
     * is created here but not started.
     */
    private void initAttributes(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.voiceView);
        mode = typedArray.getInt(7, 0);
        waveColor = typedArray.getColor(8,
                0xFF000000);
        maxVolume = typedArray.getFloat(0,
                100);
        sensitivity = typedArray.getInt(6, 4);
        if (mode == MODE_BAR) {
            barWidth = typedArray.getDimension(5, 25);
            barGap = typedArray.getDimension(4, 5);
            barHeight = typedArray.getDimension(3, 4);
        } else {
            lineColor = typedArray.getColor(1,
                    0xFF000000);
            lineHeight = typedArray.getDimension(2, 4);
            wavePaths = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                wavePaths.add(new Path());
            }
        }
        typedArray.recycle();

        thread = new Thread(this);
    }

    /**
     * 开始线程，开始刷新界面
     */
    public void start() {
        // A thread can be started only once; a second call throws IllegalThreadStateException.
        if (thread != null) {
            thread.start();
        }
    }

    /**
     * 绘制平行线
     */
    private void drawLine(Canvas c) {
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(lineColor);
            linePaint.setAntiAlias(true);
        }
        c.save();
        c.drawRect(0, getHeight() / 2 - lineHeight / 2, getWidth(), getHeight() / 2 + lineHeight / 2, linePaint);
        c.restore();
    }

    /**
     * 绘制波形
     */
    private void drawWave(Canvas c) {
        updateWave();
        // wavePaint is shared with drawBars and styled by whichever method creates it; mode is
        // fixed after construction, so each view uses one style.
        if (wavePaint == null) {
            wavePaint = new Paint();
            wavePaint.setColor(waveColor);
            wavePaint.setAntiAlias(true);
            wavePaint.setStyle(Paint.Style.STROKE);
            wavePaint.setStrokeWidth(3);
        }
        c.save();
        int center_y = getHeight() / 2;
        for (int i = 0; i < wavePaths.size(); i++) {
            wavePaths.get(i).reset();
            wavePaths.get(i).moveTo(0, (getHeight() / 2));
        }
        for (float x = getWidth() - 1; x >= 0; x -= 1) {
            // The envelope 4h·(x/W)·(1 − x/W) is zero at both edges and peaks at waveHeight
            // mid-width: with W = 400 and x = 200 it is 4h·0.5·0.5 = h.
            amplitude = (4 * waveHeight * x / getWidth()) - (4 * waveHeight * x * x / getWidth() / getWidth());
            for (int i = 1; i <= wavePaths.size(); i++) {
                // Path i is shifted by 1.22^i degrees and phase is subtracted in radians, so each
                // frame moves the curves by one radian.
                double y = amplitude * Math.sin((x - Math.pow(1.22, i)) * Math.PI / 180 - phase);
                // Each path scales the sine by (2i − 15)/n: with ten paths this runs from −1.3 for
                // the first to 0.5 for the last, changing sign between the seventh and the eighth.
                wavePaths.get(i - 1).lineTo(x, (float) (i * 2 * y / wavePaths.size() - 15 * y / wavePaths.size() + center_y));
            }
        }
        // Alpha is i × 130 / n, so ten paths get 0, 13, 26 and so on up to 104, and the last path
        // is opaque; the first path, at alpha 0, is skipped.
        for (int i = 0; i < wavePaths.size(); i++) {
            if (i == wavePaths.size() - 1) {
                wavePaint.setAlpha(255);
            } else {
                wavePaint.setAlpha(i * 130 / wavePaths.size());
            }
            if (wavePaint.getAlpha() > 0) {
                c.drawPath(wavePaths.get(i), wavePaint);
            }
        }
        c.restore();

    }

    /**
     * 绘制柱状显示
     */
    private void drawBars(Canvas c) {
        if (wavePaint == null) {
            wavePaint = new Paint();
            wavePaint.setColor(waveColor);
            wavePaint.setAntiAlias(true);
            wavePaint.setStyle(Paint.Style.FILL);
            wavePaint.setStrokeWidth(2);
        }
        if (rects == null) {
            rects = new LinkedList<>();
        }
        // The spacing is one bar plus its gap in whole pixels. With offset rising by 6 per frame,
        // offset % width falls below 6 once per spacing of travel when the spacing is at least 6,
        // and a bar is added each time.
        int width = (int) (barGap + barWidth);
        if (offset % width < 6) {
            // With barWidth 25, spacing 30 and offset 35, left is −25 − 10 − 35 + 5 = −65, which
            // the translate by 35 moves to −30, just off the left edge. The height is barHeight
            // plus waveHeight, or only barHeight at the resting value of 10.
            Rect rect = new Rect((int) (-barWidth - 10 - offset + offset % width),
                    (int) (getHeight() / 2 - barHeight / 2 - (waveHeight == 10 ? 0 : waveHeight / 2)),
                    (int) (-10 - offset + offset % width),
                    (int) (getHeight() / 2 + barHeight / 2 + (waveHeight == 10 ? 0 : waveHeight / 2)));
            // Drops the oldest bar once the list holds more than the number of bars fitting the
            // width plus two.
            if (rects.size() > (getWidth() / (barGap + barWidth)) + 2) {
                rects.remove(0);
            }
            rects.add(rect);
        }
        c.translate(offset, 0);
        for (int i = rects.size() - 1; i >= 0; i--) {
            c.drawRect(rects.get(i), wavePaint);
        }
        updateBars();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mode == MODE_BAR) {
            drawBars(canvas);
        } else {
            drawWave(canvas);
        }
    }

    @Override
    public void run() {
        // onDetachedFromWindow clears this flag, ending the loop after at most one more sleep; an
        // interrupt only prints the stack trace.
        while (running) {
            if (mode == MODE_BAR) {
                postInvalidate();
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                postInvalidate();
                try {
                    Thread.sleep(90);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置音量，实现动画效果.
     * volume为传进来的音量，最大音量值由maxVolume决定
     */
    public void setVolume(int volume) {
        // With the defaults the threshold is 100 × 4 / 25 = 16, and quieter calls change nothing.
        // A volume equal to maxVolume targets half the view height.
        float minVolume = maxVolume * sensitivity / 25f;
        if (volume > minVolume) {
            volumeActive = true;
            targetHeight = getHeight() * volume / 2f / maxVolume;
        }
    }

    /**
     * 更新声音的各项数据，此数值每改变，波形图也随着改变
     */
    private void updateWave() {
        // Each step is height/30 in integer division, which is 10 px on a 300 px view. Reaching
        // the target clears volumeActive, so the height falls until the next loud setVolume call.
        phase += 1f;
        if (waveHeight < targetHeight && volumeActive) {
            waveHeight += getHeight() / (30);
        } else {
            volumeActive = false;
            if (waveHeight <= 10) {
                waveHeight = 10f;
            } else if (waveHeight < getHeight() / 30) {
                waveHeight -= getHeight() / (60);
            } else {
                waveHeight -= (getHeight() / (30));
            }
        }
    }

    /**
     * 更新柱状的各项数据，此数值每改变，柱状变化也随着改变
     */
    private void updateBars() {
        offset += 6;
        if (waveHeight < targetHeight && volumeActive) {
            waveHeight += getHeight() / (30);
        } else {
            volumeActive = false;
            if (waveHeight <= 10) {
                waveHeight = 10f;
            } else if (waveHeight < getHeight() / 30) {
                waveHeight -= getHeight() / (60);
            } else {
                waveHeight -= (getHeight() / (30));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        super.onDetachedFromWindow();
    }
}
