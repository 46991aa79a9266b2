/*
 * Produces int identifiers by XOR-ing a shared Random's next value with both system clocks,
 * keeping the low 32 bits.
 */
package com.jalrarix.b.serial;

import java.util.Random;

public class RandomUtil {
	private static final Random random = new Random();

	public static int nextId() {
		return (int) (random.nextInt() ^ System.nanoTime() ^ System.currentTimeMillis());
	}

	private final static char hexDigits[] = "0123456789ABCDEF".toCharArray();
}
