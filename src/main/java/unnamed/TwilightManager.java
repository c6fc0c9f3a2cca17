/*
 * Holds a context, a LocationManager and a mutable night-state record, and reads the last known
 * location from a named provider.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

public class TwilightManager
{
	public static  TwilightManager instance;
	public final   TwilightState   state = new TwilightState();
	public static class TwilightState
	{
		public boolean isNight;
		public long    nextUpdate;
	}

	public final Context         context;
	public final LocationManager locationManager;

	public TwilightManager(final Context context, final LocationManager locationManager)
	{
		this.context = context;
		this.locationManager = locationManager;
	}
	/**
	 * Returns null when the provider is disabled or the lookup throws, such as a SecurityException
	 * without location permission. Failures are logged at debug level.
	 */
	public final Location getLocationForProvider(final String name)
	{
		try
		{
			if (this.locationManager.isProviderEnabled(name))
				return this.locationManager.getLastKnownLocation(name);
		}
		catch (Exception e)
		{
			Log.d("TwilightManager", "Failed to get last known location", e);
		}
		return null;
	}
}
