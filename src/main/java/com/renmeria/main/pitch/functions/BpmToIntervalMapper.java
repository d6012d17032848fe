/*
 * Converts beats per minute to milliseconds per beat: for example, 120 bpm gives 500.0.
 */
package com.renmeria.main.pitch.functions;

import rx.functions.Func1;

public class BpmToIntervalMapper implements Func1<Integer, Float> {

	@Override
	public Float call(Integer bpm) {
		return map(bpm);
	}


	public Float map(Integer bpm) {
		return 60000f / bpm;
	}
}
