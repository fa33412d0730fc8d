package a.a.b.base;

import java.io.Serializable;

public abstract class Record implements Serializable, Cloneable,
		Comparable<Object> {

	private long stamp;

	public void reset() {
		this.stamp = 0L;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		if ((obj == null) || (obj.getClass() != getClass())) {
			return false;
		}
		return (super.equals(obj));
	}

	@Override
	public int hashCode() {
		// Every instance hashes to the same value, so hash-based collections put all records in
		// one bucket.
		return Long.valueOf(0L).hashCode();
	}

	@Override
	public int compareTo(Object o) {
		// Null or a different class returns -1; records of the same class compare as 0 only with
		// themselves, as equals does, and otherwise by identity hash.
		if ((o == null) || (o.getClass() != getClass())) {
			return -1;
		} else if (o == this) {
			return 0;
		} else if (System.identityHashCode(this) < System.identityHashCode(o)) {
			return -1;
		} else {
			return 1;
		}
	}

	@Override
	public final String toString() {
		return super.toString();
	}

}
