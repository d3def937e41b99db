/*
 * Tests the command-line entry point and the conversion between bytes and polynomials. The first
 * test sends System.out to a buffer while main runs, then reads back what it printed. The second
 * test checks that bytesToPolynomials and polynomialsToBytes undo each other with a width of 130,
 * for text that starts with a high byte and for plain ASCII.
 */
package pl.syrivik.bch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class BCHTest {

	/**
	 * The command line encodes its argument and prints it decoded.
	 */
	@Test
	public void mainDecodesItsArgument() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			BCH.main(new String[] { "Hello, world" });
		} finally {
			// Restoring the stream in finally keeps later tests printing to the console even if
			// main throws.
			System.setOut(stdout);
		}
		String printed = out.toString("UTF-8");
		assertTrue(printed, printed.contains("To encode:\tHello, world"));
		assertTrue(printed, printed.contains("Decoded:\tHello, world"));
	}

	/**
	 * Bytes split into polynomials join back, whatever the top bit of the first byte.
	 */
	@Test
	public void polynomialsGiveBackTheBytes() {
		byte[] high = "żółw i jeż, żółw i jeż".getBytes(StandardCharsets.UTF_8);
		byte[] ascii = "ASCII text of a few blocks".getBytes(StandardCharsets.UTF_8);
		// This guards the premise: the Polish text must really start with 0xC5, a byte whose top
		// bit is set.
		assertEquals((byte) 0xC5, high[0]);
		assertArrayEquals(high, BCH.polynomialsToBytes(BCH.bytesToPolynomials(high, 130), 130));
		assertArrayEquals(ascii, BCH.polynomialsToBytes(BCH.bytesToPolynomials(ascii, 130), 130));
	}
}
