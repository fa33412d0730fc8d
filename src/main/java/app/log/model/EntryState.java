/*
 * Three entry states, each with an integer code, looked up by code through a map built once on
 * first use.
 */
package app.log.model;

import java.util.HashMap;
import java.util.Map;

public enum EntryState {
	DELETED(0),




	NEW(1),




	MODIFIED(2);

	private int code;
	private static volatile Map codeMap = null;

	private EntryState(int code) { this.code = code; }





	public final int getCode()
	{
		return code;
	}


	/**
	 * Returns null for a code outside 0 to 2.
	 */
	public static EntryState fromCode(int code)
	{
		if (codeMap == null) {
			buildCodeMap();
		}
		return (EntryState) codeMap.get(code);
	}


	private static synchronized void buildCodeMap()
	{
		if (codeMap == null) {
			Map codes = new HashMap();
			for (EntryState elem : values()) {
				codes.put(elem.code, elem);
			}
			codeMap = codes;
		}
	}
}
