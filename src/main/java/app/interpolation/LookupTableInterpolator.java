/*
 * Maps an input in [0, 1] onto a lookup table of evenly spaced output samples and blends the two
 * samples around the input; inputs outside that range clamp to 0 or 1.
 */
package app.interpolation;

import android.view.animation.Interpolator;

import mathutil.Lerp;

/**
 * Interpolator that interpolates linearly between evenly spaced values of a lookup table.
 */
abstract public class LookupTableInterpolator implements Interpolator {
	
	public final float[] values;
	public final float step;
	public LookupTableInterpolator(float[] values) {
		this.values = values;
		step = 1.0f / (values.length - 1);
	}
	
	@Override public final float getInterpolation(float x) {
		if (x >= 1f) return 1f;
		if (x <= 0f) return 0f;
		// The table needs at least two values. With 5 values the step is 0.25, so x = 0.6 gives
		// startIndex 2, startX 0.5 and stepX 0.4; the min keeps startIndex + 1 inside the table.
		int startIndex = Math.min((int) ((values.length - 1) * x), values.length - 2);
		float startX = startIndex * step;
		float stepX = (x - startX) / step;
		return Lerp.interpolate(values[startIndex + 1], values[startIndex], stepX, values[startIndex]);
	}
}
