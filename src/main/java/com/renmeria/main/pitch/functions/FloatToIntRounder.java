/*
 * Rounds a Float to the nearest Integer, with halves going upward: 2.5 gives 3 and -2.5 gives -2.
 */
package com.renmeria.main.pitch.functions;

import rx.functions.Func1;

public class FloatToIntRounder implements Func1<Float, Integer> {

	@Override public Integer call(Float d) {
		return map(d);
	}


	public Integer map(Float d) {
		return Math.round(d);
	}
}
