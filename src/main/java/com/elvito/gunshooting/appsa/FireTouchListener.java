package com.elvito.gunshooting.appsa;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

// Keeps firing repeatedly while the gun is held down
final class FireTouchListener implements View.OnTouchListener {
	GunGameActivity activity;
    Handler handler;
    private Runnable repeatTask;

	FireTouchListener(GunGameActivity gameActivity) {
		activity = gameActivity;
    	repeatTask = new FireRepeater(this);
	}

	/**
	 * Acts only while gunImage is clickable. Down schedules repeat fire after fireTiming ms and up
	 * (or a cancelled touch) cancels it. Both return false, so the tap still reaches onClick for one shot, and a held
	 * touch adds repeats.
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if(activity.gunImage.isClickable())
		{
		  switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
		            if (handler == null) {
		                handler = new Handler();
		                handler.postDelayed(repeatTask, activity.fireTiming);
		                break;
		            }

		          return true;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
		            if (handler != null) {
		                handler.removeCallbacks(repeatTask);
		                handler = null;
		                break;
		            }
		          return true;
				default:
					break;
			}
	}
		return false;
	  }
}
