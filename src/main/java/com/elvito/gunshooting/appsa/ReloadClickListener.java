package com.elvito.gunshooting.appsa;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Reload button handler; it calls reload() on the activity.
 */
final class ReloadClickListener implements OnClickListener {
	private Clt n1;

	ReloadClickListener(Clt n)
	{
		this.n1 = n;

	}

	@Override
	public void onClick(View v)
	{
		n1.reload();
	}
}
