/*
 * Checks that the factory looks codes up by the pair (n, k). Two length-255 codes that differ only
 * in k must resolve to distinct predefined constants. An unknown pair gives null until a code with
 * that pair is registered.
 */
package pl.syrivik.bch.code;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import pl.syrivik.bch.math.BinPolynomial;
import pl.syrivik.bch.math.GF2ToM;

public class BCHCodeFactoryTest {

	/**
	 * Codes are found by both n and k; an unknown pair gives null.
	 */
	@Test
	public void findsCodesByLengthAndInfoPart() {
		BCHCode longer = BCHCodeFactory.getBCHCode(255, 139);
		BCHCode shorter = BCHCodeFactory.getBCHCode(255, 131);
		assertSame(BCHCode.BCH_255_139, longer);
		assertSame(BCHCode.BCH_255_131, shorter);
		assertNotSame(longer, shorter);
		assertNull(BCHCodeFactory.getBCHCode(7, 4));

		// x^3 + x + 1 serves both as the generator and as the polynomial defining GF(2^3).
		BCHCode hamming = new BCHCode(7, 4, 1, new BinPolynomial("1011"),
				new GF2ToM(3, new BinPolynomial("1011")));
		BCHCodeFactory.registerBCHCode(hamming);
		assertSame(hamming, BCHCodeFactory.getBCHCode(7, 4));
	}
}
