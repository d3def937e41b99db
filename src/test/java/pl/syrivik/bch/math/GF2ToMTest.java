/*
 * Checks the two-way mapping between powers of alpha and field elements in GF(8). The mapping is
 * tested both with a BinPolynomial and with an int form.
 */
package pl.syrivik.bch.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GF2ToMTest {

    /**
     * GF(8) from x^3 + x + 1: alpha^4 = 110, alpha^5 = 111, zero has power -1.
     */
    @Test
    public void mapsPowersAndElements() {
        GF2ToM gf = new GF2ToM(3, new BinPolynomial("1011"));
        // alpha^3 = alpha + 1 = 011, so alpha^4 = alpha^2 + alpha = 110.
        assertEquals(new BinPolynomial("110"), gf.getAlpha(4));
        assertEquals(new BinPolynomial("111"), gf.getAlpha(5));
        assertEquals(Integer.valueOf(4), gf.getPower(new BinPolynomial("110")));
        // 7 is the int form of 111, which is alpha^5.
        assertEquals(Integer.valueOf(5), gf.getPower(7));
        assertEquals(Integer.valueOf(-1), gf.getPower(new BinPolynomial(0)));
        assertEquals(Integer.valueOf(-1), gf.getPower(0));
    }
}
