/*
 * Holds string keys and their values in two parallel arrays with a separate size, which the
 * writers read through getKeys, getValues and size. copy and clone use Object.clone, which makes a
 * shallow copy, so both tables share the same arrays.
 */
package com.jalrarix.b.serial;

import java.io.Serializable;

/**
 * 键值对数据
 */
public final class KeyValueTable implements Serializable, Cloneable {

	@Override
	public Object clone() throws CloneNotSupportedException {
		return this.copy();
	}

	private String[] keys;
	private Object[] values;

	private int size;

	public KeyValueTable() {
		keys = new String[8];
		values = new Object[8];
	}

	public KeyValueTable copy() {
		KeyValueTable t = null;
		try {
			t = (KeyValueTable) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return t;
	}

	public String[] getKeys() {
		return keys;
	}

	public Object[] getValues() {
		return values;
	}

	/**
	 * size comes from keys alone; an empty keys array is replaced by fresh 8-slot arrays.
	 */
	public KeyValueTable(String[] keys, Object[] values) {
		super();
		size = keys.length;
		if (size <= 0) {
			keys = new String[8];
			values = new Object[8];
		}
		this.keys = keys;
		this.values = values;
	}

	public int size() {
		return size;
	}

}
