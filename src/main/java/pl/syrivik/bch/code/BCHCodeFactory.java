package pl.syrivik.bch.code;

import java.util.HashMap;

public class BCHCodeFactory {

	private static HashMap<String, BCHCode> codes = new HashMap<String, BCHCode>();

	/**
	 * Returns null for any pair that was never registered; keys look like "255;131".
	 */
	public static BCHCode getBCHCode(int codewordLength, int infoPartLength) {
		if (codes.isEmpty()) {
			// touching BCHCode forces its static initializer, which registers
			// all predefined codes
			BCHCode c = BCHCode.BCH_255_131;
		}

		return codes.get("" + codewordLength + ";" + infoPartLength);
	}

	public static void registerBCHCode(BCHCode code) {
		codes.put("" + code.getN() + ";" + code.getK(), code);
	}
}
