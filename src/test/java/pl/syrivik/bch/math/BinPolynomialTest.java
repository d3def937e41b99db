package pl.syrivik.bch.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BinPolynomialTest {

    /**
     * x^3 = x * (x^2 + 1) + x; a dividend below the divisor's degree is its own remainder; a
     * divisor of actual degree 0 is refused.
     */
    @Test(expected = IllegalStateException.class)
    public void dividesWithRemainderAndRefusesConstantDivisor() {
        BinPolynomial p = new BinPolynomial("1000");
        BinPolynomial q = new BinPolynomial("101");
        assertEquals(new BinPolynomial("10"), p.modulo(q));
        assertEquals(new BinPolynomial("10"), p.quotient(q));
        assertEquals(new BinPolynomial("11"), new BinPolynomial("11").modulo(q));
        p.modulo(new BinPolynomial("001"));
    }

    /**
     * Products carry nothing from one coefficient into the next.
     */
    @Test
    public void multipliesWithoutCarries() {
        BinPolynomial product = new BinPolynomial("11").multiply(new BinPolynomial("11"));
        assertEquals("00000101", product.toString());
        assertEquals(2, product.getDegree());
        BinPolynomial p = new BinPolynomial("110101");
        BinPolynomial q = new BinPolynomial("111");
        assertEquals(p, p.quotient(q).multiply(q).add(p.modulo(q)));
    }

    /**
     * A left rotation undoes a right rotation of the same length.
     */
    @Test
    public void cyclicShiftsAreInverse() {
        BinPolynomial p = new BinPolynomial("1000");
        p.cyclicShiftVectorLeft(1);
        assertEquals(new BinPolynomial("0001"), p);
        BinPolynomial q = new BinPolynomial("1101001110");
        q.cyclicShiftVectorRight(7);
        assertEquals(new BinPolynomial("1001110110"), q);
        q.cyclicShiftVectorLeft(7);
        assertEquals(new BinPolynomial("1101001110"), q);
    }
}
