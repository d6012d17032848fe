/*
 * Filter predicate that keeps timed items whose gap since the previous item lies within fixed
 * millisecond bounds.
 */
package com.renmeria.main.pitch.functions;

import rx.schedulers.TimeInterval;
import rx.functions.Func1;

public class RangeFilter implements Func1<TimeInterval, Boolean>
{
	private final long min, max;

	public RangeFilter(long min, long max)
	{
		this.min = min;
		this.max = max;
	}


	@Override
	public Boolean call(TimeInterval timeInterval)
	{
		return test(timeInterval);
	}


	public Boolean test(TimeInterval timeInterval)
	{
		// Both bounds are inclusive: with min 300 and max 2000, gaps of exactly 300 or 2000 ms
		// pass.
		return timeInterval.getIntervalInMilliseconds() >= min &&
				timeInterval.getIntervalInMilliseconds() <= max;
	}
}
