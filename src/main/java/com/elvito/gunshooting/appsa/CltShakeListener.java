package com.elvito.gunshooting.appsa;

/**
 * Shake handler; it fires only while the gun accepts taps.
 */
final class CltShakeListener implements ShakeDetector.SensorListener {

	private Clt g1;
	CltShakeListener(Clt g)
	{
		g1=g;
	}
	@Override
	public void onShake()
	{
		boolean j = g1.imageGun.isClickable();
		if(j)
		{

			g1. FireAction();
		}
	}

}
