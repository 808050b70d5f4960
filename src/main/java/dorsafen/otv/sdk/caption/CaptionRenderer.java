/*
 * Owns one TextView, pinned full width to the bottom of the given RelativeLayout, and fills it
 * with the text of the cues it is handed. start attaches the view and stop detaches it, while
 * renderCaption writes text only between the two and blanks the view otherwise. Scaling-mode and
 * display-area calls only ask the text view to lay itself out again, because its position comes
 * from its layout rules alone.
 */
package dorsafen.otv.sdk.caption;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/**
 * Shows the current subtitle cues as text at the bottom of the player view while started.
 */
@Keep
public class CaptionRenderer {
    private final RelativeLayout mParent;
    private final TextView mText;
    private boolean mStarted;
    private int mScalingMode = 1;

    @Keep
    public CaptionRenderer(Context context, RelativeLayout parent) {
        mParent = parent;
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        // ARGB with alpha 0x99, roughly 60% opaque black, making a dim band behind the white text.
        mText.setBackgroundColor(0x99000000);
        mText.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mText.setLayoutParams(params);
    }

    @Keep
    public void start() {
        // A second start is a no-op, and the getParent check keeps the view from being added
        // twice, which addView would reject because a view can have only one parent.
        if (mStarted) return;
        mStarted = true;
        if (mText.getParent() == null) mParent.addView(mText);
    }

    @Keep
    public void stop() {
        // Unlike start, stop has no guard; once stopped, renderCaption only ever writes empty
        // text.
        mStarted = false;
        mParent.removeView(mText);
    }

    /** Null or no cues clears the text. */
    @Keep
    public void renderCaption(List<Cue> cues) {
        StringBuilder sb = new StringBuilder();
        // Cues are joined one per line, and cues with no text (bitmap cues, say) are skipped. For
        // example, cues "A", a null-text cue and "B" give "A\nB", while null cues or a stopped
        // renderer give "".
        if (cues != null && mStarted) {
            for (Cue cue : cues) {
                if (cue.text == null) continue;
                if (sb.length() > 0) sb.append('\n');
                sb.append(cue.text);
            }
        }
        mText.setText(sb.toString());
    }

    @Keep
    public void updateVideoDisplayArea() {
        // The caption's place follows only its layout rules (full width, parent bottom), so a
        // display-area change needs nothing beyond a relayout.
        mText.requestLayout();
    }

    @Keep
    public void updateVideoDisplayArea(int width, int height) {
        mText.requestLayout();
    }

    @Keep
    public void setVideoScalingMode(int mode) {
        mScalingMode = mode;
        updateVideoDisplayArea();
    }
}
