/*
 * Keeps a list filled with copies of one string up to a fixed count; initializePool resets and
 * refills it, callers take copies off the end, and concatenation joins whatever remains.
 */
package si.galsavo.common.utils;

import java.util.LinkedList;

public class StringPool {

	private LinkedList<String> pool;
	private String string;
	private final int numElementLimit;

	public StringPool(String string, int numElementLimit) {
		pool = new LinkedList<>();
		this.string = string;
		this.numElementLimit = numElementLimit;
	}

	public void initializePool() {
		emptyPool();
		for (int i = 0; i < numElementLimit; i++) {
			pool.add(string);
		}
	}

	public void emptyPool() {
		pool.clear();
	}

	/**
	 * Throws NoSuchElementException once the pool is empty; the checked variant returns the string
	 * instead.
	 */
	public String removeLastString() {
		return pool.removeLast();
	}

	public String removeLastStringWithEmptyCheck() {
		if (pool.isEmpty()) {
			return string;
		}
		return removeLastString();
	}

	public String concatenateAlltrings() {
		StringBuilder sb = new StringBuilder();
		for (String st : pool) {
			sb.append(st);
		}
		return sb.toString();
	}
}
