package pl.syrivik.bch.decoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.util.Arrays;

import org.junit.Test;

import pl.syrivik.bch.code.BCHCode;
import pl.syrivik.bch.encoder.BCHEncoder;
import pl.syrivik.bch.exception.UncorrectableErrorsException;

public class BCHDecoderTest {
	private static final BCHCode CODE = BCHCode.BCH_255_131;
	private static final byte[] MESSAGE = "Forty bytes of text, cut in three blocks"
			.getBytes();
	private static final byte[] ENCODED = new BCHEncoder(CODE).encode(MESSAGE);

	/**
	 * Flips the given bits of the encoded number; bits 0 to n-1 are the first codeword.
	 */
	private static byte[] withErrors(int... bits) {
		BigInteger word = new BigInteger(1, ENCODED);
		for (int bit : bits) {
			word = word.flipBit(bit);
		}
		return word.toByteArray();
	}

	private static void assertUncorrectable(BCHDecoder decoder, byte[] input) {
		try {
			decoder.decode(input);
			fail("UncorrectableErrorsException expected");
		} catch (UncorrectableErrorsException ex) {
		}
	}

	/**
	 * Simple mode corrects errors that shifts bring into the check part.
	 */
	@Test
	public void simpleModeTrapsErrorsByShifts() throws Exception {
		BCHDecoder decoder = new BCHDecoder(CODE, true);
		assertArrayEquals(MESSAGE, decoder.decode(withErrors(0, 50, 123, 255, 300)));
		assertArrayEquals(MESSAGE, decoder.decode(withErrors(252, 253, 254)));
		assertUncorrectable(decoder, withErrors(10, CODE.getN() - 5));
	}

	/**
	 * Dedicated mode corrects t errors anywhere in a codeword, not t + 2.
	 */
	@Test
	public void dedicatedModeCorrectsUpToT() throws Exception {
		BCHDecoder decoder = new BCHDecoder(CODE, false);
		int[] errors = new int[CODE.getT() + 2];
		for (int i = 0; i < errors.length; i++) {
			errors[i] = 255 + i * 12;
		}
		assertArrayEquals(MESSAGE, decoder.decode(withErrors(Arrays.copyOf(errors, CODE.getT()))));
		assertUncorrectable(decoder, withErrors(errors));
	}

	/**
	 * Statistics add up over calls; in simple mode complexity counts the shifts.
	 */
	@Test
	public void countsWorkersAndShifts() throws Exception {
		BCHDecoder decoder = new BCHDecoder(CODE, true);
		decoder.decode(withErrors(255 + 130));
		assertUncorrectable(decoder, withErrors(10, CODE.getN() - 5));
		assertEquals(Long.valueOf(6), decoder.getWorkerCount());
		assertEquals(Long.valueOf(5), decoder.getSuccessWorkerCount());
		assertEquals(Long.valueOf(7 + CODE.getK()), decoder.getComplexity());
	}

	/**
	 * An interrupted decode either fails as interrupted or finishes, and the interrupt stays set.
	 */
	@Test
	public void keepsInterruptWhenInterrupted() throws Exception {
		Thread.currentThread().interrupt();
		try {
			assertArrayEquals(MESSAGE, new BCHDecoder(CODE, false).decode(ENCODED));
		} catch (IllegalStateException ex) {
		}
		assertTrue(Thread.interrupted());
	}
}
