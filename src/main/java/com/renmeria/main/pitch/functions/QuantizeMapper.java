/*
 * Snaps an integer to the nearest multiple of a quantum that can be changed later.
 */
package com.renmeria.main.pitch.functions;

import rx.functions.Func1;

public class QuantizeMapper implements Func1<Integer, Integer>
{
	private int quantum;


	public QuantizeMapper(int quantum)
	{
		this.quantum = quantum;
	}


	@Override public Integer call(Integer num)
	{
		return map(num);
	}


	public Integer map(Integer num)
	{
		// With quantum 5, 123 / 5 = 24.6, which rounds to 25 and gives 125.
		return Math.round(num.floatValue() / quantum) * quantum;
	}

	public void setQuantum(int quantum) {
		this.quantum = quantum;
	}
}
