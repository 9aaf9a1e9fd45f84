// Stand-in for ENViews' moe.codeest.enviews.ENPlayView (the library is not served by the registry):
// the animated play/pause button as a plain view that keeps its state; it draws no animation.
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {

    private boolean playing = false;
    private int duration;

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play() {
        playing = true;
        invalidate();
    }

    public void pause() {
        playing = false;
        invalidate();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
