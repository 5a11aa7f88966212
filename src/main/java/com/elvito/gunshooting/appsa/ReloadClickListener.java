/*
 * Forwards each tap on the reload button to the activity's reload(), which refills the magazine.
 */
package com.elvito.gunshooting.appsa;

import android.view.View;
import android.view.View.OnClickListener;

final class ReloadClickListener implements OnClickListener {
	private Clt activity;

	ReloadClickListener(Clt activity)
	{
		this.activity = activity;

	}

	@Override
	public void onClick(View v)
	{
		activity.reload();
	}
}
