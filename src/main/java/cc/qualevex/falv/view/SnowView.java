/*
 * Draws falling snow. An endlessly repeating ValueAnimator drives SnowUpdateListener to move the
 * particles in snows. SnowHandler adds PARTICLE_NUM particles every 500 ms, each batch using one
 * of three decoded bitmaps picked at random. Bounds come from the display metrics, not the view
 * size. onSizeChanged clears the particles and restarts both the spawn loop and the animator,
 * while detaching or endSnow stops both.
 */
package cc.qualevex.falv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import cc.qualevex.falv.R;
import cc.qualevex.library.utils.Logger;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SnowView extends View {
    private static final String TAG = "SnowView";

    /**
     * The number of particles added per spawn tick, read by SnowHandler.
     */
    static int PARTICLE_NUM = 1;

    private ValueAnimator animator = ValueAnimator.ofFloat(0, 1.0f);
    List<Bitmap> snowList = new ArrayList<Bitmap>();

    /**
     * Grows by PARTICLE_NUM every 500 ms while spawning runs, and is emptied only by
     * onSizeChanged.
     */
    ArrayList<SnowParticle> snows = new ArrayList<>();
    Matrix matrix = new Matrix();

    /**
     * width of screen
     */
    int screenWidth;

    /**
     * height of screen
     */
    int screenHeight;

    /**
     * previous time in milli seconds
     */
    long prevTime;

    Paint paint = null;
    private int viewWidth;
    private int viewHeight;
    private Random random = new Random();
    /**
     * Code 1 is the only message code it gets here, and removeMessages(1) cancels it.
     */
    private Handler handler = new SnowHandler(this);
    private Context context;


    public SnowView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SnowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display metrics give the size of the whole display, whatever space the layout gives this
        // view.
        wm.getDefaultDisplay().getMetrics(dm);
        //窗口的高度和宽度
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        snowList.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.particle_small));
        snowList.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.particle_big));
        snowList.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.particle_all));
        initAnimator();
    }

    private void initAnimator() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        animator.addUpdateListener(new SnowUpdateListener(this));
        // -1 repeats forever; the 3000 ms duration only sets the cycle length, since the listener
        // measures real elapsed time.
        animator.setRepeatCount(-1);
        animator.setDuration(3000);

        // Spawning starts at construction, before the view is sized or attached.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.info(TAG, "onSizeChanged");
        snows.clear();

        // Pending spawn messages are removed before posting so only one spawn loop runs; without
        // this, each size change would start another.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 500);

        addSnows(PARTICLE_NUM);
        animator.cancel();
        prevTime = 0;
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < snows.size(); i++) {
            SnowParticle particle = snows.get(i);
            // The sprite turns about the point (halfWidth/2, halfHeight/2) and is then shifted so
            // that point lands at (x + halfWidth/2, y + halfHeight/2). With halfWidth 20 and
            // halfHeight 10 the pivot is (10, 5), and integer division drops odd halves.
            matrix.setTranslate(-particle.halfWidth / 2, -particle.halfHeight / 2);
            matrix.postRotate(particle.rotation);
            matrix.postTranslate(particle.halfWidth / 2 + particle.x, particle.halfHeight / 2 + particle.y);
            canvas.drawBitmap(particle.bitmap, matrix, null);
        }
    }

    public void addSnows(int n) {
        // Every particle from one call shares the same randomly chosen bitmap.
        int rand = random.nextInt(snowList.size());
        final Bitmap b = snowList.get(rand);
        for (int i = 0; i < n; i++) {
            snows.add(SnowParticle.create(screenWidth, screenHeight, b));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        endSnow();
    }

    public void endSnow() {
        if (animator != null) {
            animator.cancel();
            handler.removeMessages(1);
        }
    }

    /**
     * Only the animator restarts; the spawn message is not reposted, so after endSnow no particles
     * are added until the next size change.
     */
    public void startSnow() {
        animator.start();
    }
}
