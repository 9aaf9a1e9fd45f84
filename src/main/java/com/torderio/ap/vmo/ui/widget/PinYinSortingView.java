/*
 * Draws a vertical index strip of the letters A to Z followed by "#", giving each an equal row of
 * the view's height, and turns touches into letter selections. onMeasure sizes the rows, onDraw
 * puts one letter in each row, and onTouchEvent maps the finger's y position back to a row, shows
 * that letter in a centered toast and passes it to the listener set through setPinYinSorting.
 */
package com.torderio.ap.vmo.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torderio.ap.vmo.util.DensityUtil;
import com.torderio.ap.vmo.util.PinyinSortClickToastPresenter;

/**
 *自定义view  A-Z字母索引条，触摸时提示并回调选中的字母
 *
 */
public class PinYinSortingView extends View {

	private String[] words={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};
	private Paint wordsPaint;
	private int itemHeight,itemWidth;

	private PinYinSortingListener listener;
	private PinyinSortClickToastPresenter pinyinSortClickToastPresenter;
	private Context context;
	
	public PinYinSortingView(Context context) {
		super(context);
		this.context=context;
		init();
	}
	
	public PinYinSortingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}
	
	public PinYinSortingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context=context;
		init();
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PinYinSortingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
        init();
    }
	
	private void init(){
		pinyinSortClickToastPresenter=new PinyinSortClickToastPresenter(context);
		wordsPaint=new Paint();
		wordsPaint.setColor(Color.parseColor("#999999"));
		wordsPaint.setAntiAlias(true);
		wordsPaint.setTextSize(DensityUtil.dp2px(context,12));
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		itemWidth=getMeasuredWidth();
		// Integer division: a 540 px tall view gives 540 / 27 = 20 px rows, and any remainder is
		// left empty at the bottom.
		itemHeight=getMeasuredHeight()/words.length;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		for(int index=0;index<words.length;index++){
		   Rect r = new Rect();
           wordsPaint.getTextBounds(words[index], 0, 1, r);
           int w = r.width();
		   float x=itemWidth/2-w/2+ DensityUtil.dp2px(context,3);
		   // The baseline of a row sits half the view's width below that row's top, so width 30
		   // and 20 px rows put "C" at 15 + 40 = 55.
		   float y=itemWidth/2+itemHeight*index;
		   canvas.drawText(words[index],x, y, wordsPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int action=event.getAction();
		switch(action){
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Truncates y over the row height, so y = 45 with 20 px rows picks index 2, "C"; a
			// finger dragged past the bottom gives indexes of 27 or more, which the check below
			// drops.
			int position=(int)(event.getY()/itemHeight);
			if(listener!=null && position>=0 && position <= words.length-1){
				pinyinSortClickToastPresenter.showMyCenterShortToast(words[position]);
				listener.wordsChange(words[position]);
			}
			break;
		}

		// Returning true for every event keeps the MOVE events of the gesture coming, so sliding
		// the finger keeps updating the letter.
		return true;
	}

	public void setPinYinSorting(PinYinSortingListener listener){
		this.listener=listener;
	}
	
	public interface PinYinSortingListener{
		void wordsChange(String words);
	}
	
}
