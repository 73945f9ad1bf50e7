// Stand-in for the iOS-style SwitchView widget (com.github.luongvo:iOS-SwitchView, not served): a plain toggle View that draws a track and a thumb.
package vn.luongvo.widget.iosswitchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView switchView, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> toggleSwitch(!checked));
    }

    /**
     * As the widget does, its height follows its width (0.65 of it); a width of wrap_content takes the switch's usual 52dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(Math.round(52 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(width, (int) (width * 0.65f));
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets the state without telling the listener: callers set it while binding rows, and only a user's tap is a change. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    /** Switches to the given state as a user's tap does: the listener hears of it. */
    public void toggleSwitch(boolean checked) {
        setChecked(checked);
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(checked ? Color.rgb(76, 217, 100) : Color.LTGRAY);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(checked ? w - radius : radius, radius, radius * 0.85f, paint);
    }
}
