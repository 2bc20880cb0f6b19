/*
 * Stand-in for the outside MTRandom class: a java.util.Random whose bits come from the Mersenne
 * Twister of commons-math3.
 */
package jp.co.calvotor.puyonarabe.google.monthly;

import java.util.Random;

import org.apache.commons.math3.random.MersenneTwister;

public class MTRandom extends Random {
	private MersenneTwister mt;

	public MTRandom() {
		mt = new MersenneTwister();
	}

	@Override
	public synchronized void setSeed(long seed) {
		// Random's constructor calls this before mt exists.
		if (mt != null) {
			mt.setSeed(seed);
		}
	}

	@Override
	protected int next(int bits) {
		return mt.nextInt() >>> (32 - bits);
	}
}
