/*
 * Checks the encoder's output and its handling of an interrupt. The first test splits the message
 * into k-1 bit blocks and the encoded bytes into n-1 bit words, and compares them word by word.
 * The second test sets the thread's interrupt flag before encoding and requires the flag to
 * survive.
 */
package pl.syrivik.bch.encoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.List;

import org.junit.Test;

import pl.syrivik.bch.BCH;
import pl.syrivik.bch.code.BCHCode;
import pl.syrivik.bch.math.BinPolynomial;

public class BCHEncoderTest {

    /**
     * Every codeword is a multiple of the generator holding its block in the top k bits.
     */
    @Test
    public void encodesSystematicCodewords() {
        BCHCode code = BCHCode.BCH_255_131;
        byte[] message = "Forty bytes of text, cut in three blocks".getBytes();
        // The 40 bytes are 320 bits, so with width 130 they split into blocks of 130, 130 and 60
        // bits, which is why three words are expected.
        List<BinPolynomial> blocks = BCH.bytesToPolynomials(message, code.getK() - 1);
        List<BinPolynomial> words = BCH.bytesToPolynomials(new BCHEncoder(code).encode(message), code.getN() - 1);
        assertEquals(3, words.size());
        for (int i = 0; i < words.size(); i++) {
            BinPolynomial word = words.get(i);
            // A zero remainder modulo the generator is what makes the word a codeword.
            assertEquals(BigInteger.ZERO, word.modulo(code.getGenerator()).getPolyVector());
            // Shifting right by n - k = 124 drops the check bits and must leave exactly the
            // message block, so the code is systematic.
            assertEquals(blocks.get(i).getPolyVector(), word.getPolyVector().shiftRight(code.getN() - code.getK()));
        }
    }

    /**
     * An interrupted encode either fails as interrupted or finishes, and the interrupt stays set.
     */
    @Test
    public void keepsInterruptWhenInterrupted() {
        BCHEncoder encoder = new BCHEncoder(BCHCode.BCH_255_131);
        // The expected bytes are computed before the flag is set, so that this encode runs
        // uninterrupted.
        byte[] expected = encoder.encode("Hello".getBytes());
        Thread.currentThread().interrupt();
        try {
            assertArrayEquals(expected, encoder.encode("Hello".getBytes()));
        } catch (IllegalStateException ex) {
        }
        // Thread.interrupted() both tests and clears the flag, so the interrupt does not leak into
        // later tests.
        assertTrue(Thread.interrupted());
    }
}
