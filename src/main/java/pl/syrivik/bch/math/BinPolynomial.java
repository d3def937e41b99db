package pl.syrivik.bch.math;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Objects;

/**
 * Binary polynomial, represented by BigInteger (1 or 0 as coefficients)
 */
public class BinPolynomial {

    /**
     * Max polynomial degree
     */
    private int maxDeg;

    /**
     * Actual (current) polynomial degree
     */
    private int actualDeg;

    /**
     * Binary representation of polynomial
     */
    private BigInteger polyVector;

    /**
     * Zero polynomial with room for degree deg; its actual degree reads as 0.
     */
    public BinPolynomial(int deg) {
        if (deg < 0) {
            throw new IllegalArgumentException("Negative polynomial deg is not accepted!");
        }
        polyVector = BigInteger.ZERO;
        maxDeg = deg;
        updateDegree();
    }

    /**
     * Monomial x^b, e.g. b = 3 sets bit 3 with max degree 3. Only a boxed Integer selects this; an
     * int literal picks the zero-polynomial constructor.
     */
    public BinPolynomial(Integer b) {
        this(b.intValue());
        setCoefficient(b, true);
    }

    public BinPolynomial(BigInteger polyVector, int deg) {
        this.polyVector = polyVector;
        maxDeg = deg;
        updateDegree();
    }

    /**
     * Bits are read most significant first: "1011" is x^3 + x + 1 with max degree 3.
     */
    public BinPolynomial(String number) {
        polyVector = new BigInteger(number, 2);
        maxDeg = number.length() - 1;
        updateDegree();
    }

    public BigInteger getPolyVector() {
        return polyVector;
    }

    public void setPolyVector(BigInteger polyVector) {
        this.polyVector = polyVector;
        updateDegree();
    }

    /**
     * This is the max (capacity) degree, not the highest set coefficient; see getActualDegree.
     */
    public int getDegree() {
        return maxDeg;
    }

    public int getActualDegree() {
        return actualDeg;
    }

    public int getPolyVectorSize() {
        return maxDeg + 1;
    }

    /**
     * Positions above the max degree always read as 0, even if the vector holds a bit there.
     */
    public boolean getCoefficient(int r) {
        if (r > getDegree() || r < 0) {
            return false;
        } else {
            return polyVector.testBit(r);
        }

    }

    /**
     * The max degree is not raised, so a bit set above it is ignored by getCoefficient and the
     * actual-degree scan.
     */
    public void setCoefficient(int pos, boolean value) {
        if (pos < 0) {
            throw new IllegalArgumentException("Negative coefficient position is not accepted!");
        }
        if (value) {
            polyVector = polyVector.setBit(pos);
        } else {
            polyVector = polyVector.clearBit(pos);
        }
        updateDegree();
    }

    private BinPolynomial clonePoly(int maxDeg) {
        return new BinPolynomial(polyVector, maxDeg);
    }

    /**
     * XORes two polynomials
     *
     * @param other other polynomial
     * @return XORed polynomials (sum)
     */
    public BinPolynomial add(BinPolynomial other) {
        // The sum's max degree is the larger of the two max degrees.
        BinPolynomial output = clonePoly(getDegree() > other.getDegree() ? getDegree() : other.getDegree());
        output.setPolyVector(output.getPolyVector().xor(other.getPolyVector()));
        return output;
    }

    /**
     * XORes two polynomials
     *
     * @param other other polynomial
     * @param maxdeg result max degree
     * @return XORed polynomials (sum)
     */
    public BinPolynomial add(BinPolynomial other, int maxdeg) {
        BinPolynomial output = clonePoly(maxdeg);
        output.setPolyVector(output.getPolyVector().xor(other.getPolyVector()));
        return output;
    }

    /**
     * Subtracts other polynomial (same as addition over GF(2))
     *
     * @param other other polynomial
     * @param maxdeg result max degree
     * @return difference of polynomials
     */
    public BinPolynomial subtract(BinPolynomial other, int maxdeg) {
        return add(other, maxdeg);
    }

    /**
     * Multiplies two polynomials
     *
     * @param other other polynomial
     * @return product of polynomials
     */
    public BinPolynomial multiply(BinPolynomial other) {
        BinPolynomial output = new BinPolynomial(other.getDegree() + getDegree());
        // Over GF(2) the product is the XOR of this polynomial shifted by each set degree of other.
        for (int i = 0; i <= other.getDegree(); i++) {
            if (other.getCoefficient(i)) {
                output = output.add(multiplyByMonomial(new BinMonomial(i)));
            }
        }
        return output;
    }

    /**
     * Multiplies this polynomial by binary monomial
     *
     * @param monomial binary monomial
     * @return product of polynomial and monomial
     */
    public BinPolynomial multiplyByMonomial(BinMonomial monomial) {
        BinPolynomial output = new BinPolynomial(getDegree() + monomial.getCoefficientPosition());
        // Shifting left by p multiplies by x^p.
        output.setPolyVector(getPolyVector().shiftLeft(monomial.getCoefficientPosition()));
        return output;
    }

    /**
     * Divides this polynomial by other and returns quotient
     *
     * @param other other polynomial
     * @return quotient of polynomials
     */
    public BinPolynomial quotient(BinPolynomial other) {
        return divide(other, true);
    }

    /**
     * Divides this polynomial by other and returns modulo
     *
     * @param other other polynomial
     * @return modulo of polynomials
     */
    public BinPolynomial modulo(BinPolynomial other) {
        return divide(other, false);
    }

    /**
     * Polynomial divider. If quotient is false, then it returns modulo
     *
     * @param div other polynomial
     * @param quotient returning mode (quotient if true, modulo if false)
     * @return result of chosen operation
     */
    private BinPolynomial divide(BinPolynomial div, boolean quotient) {
        int divisorDeg = div.getActualDegree();
        // Any divisor whose actual degree is 0 is rejected, which includes the constant 1 as well
        // as zero.
        if (divisorDeg == 0) {
            throw new IllegalStateException("Division by zero!");
        }
        BinPolynomial rem = clonePoly(getDegree());
        BinPolynomial running = new BinPolynomial(Math.max(getDegree() - divisorDeg, 0));
        // Long division from the top: each set coefficient at i >= deg(div) is cancelled by XOR
        // with div * x^(i - deg(div)). Example: x^3 mod (x^2 + 1) leaves remainder x and quotient
        // x.
        for (int i = getDegree(); i >= divisorDeg; i--) {
            if (rem.getCoefficient(i) == true) {
                BinPolynomial toAdd = div.multiplyByMonomial(new BinMonomial(i - divisorDeg));
                rem = rem.add(toAdd);
                running.setCoefficient(i - divisorDeg, true);
            }
        }
        if (quotient) {
            return running;
        }
        return rem;
    }

    /**
     * Division by monomial
     *
     * @param monomial binary monomial
     * @return quotient of polynomial and monomial
     */
    public BinPolynomial divideByMonomial(BinMonomial monomial) {
        BinPolynomial output = new BinPolynomial(getDegree() + monomial.getCoefficientPosition());
        // Shifting right drops the lowest p coefficients.
        output.setPolyVector(getPolyVector().shiftRight(monomial.getCoefficientPosition()));
        return output;
    }

    /**
     * Shift vector to left (increase power) no-cyclic
     *
     * @param pos bit position to shift
     */
    public void shiftVectorLeft(int pos) {
        polyVector = polyVector.shiftLeft(pos);
        maxDeg += pos;
        updateDegree();
    }

    /**
     * Shift vector to left (increase power) cyclic
     *
     * @param pos bit position to shift
     */
    public void cyclicShiftVectorLeft(int pos) {
        BigInteger shiftMask = BigInteger.ZERO;
        // The top pos coefficients, degrees maxDeg-pos+1 to maxDeg, are copied to degrees 0 to
        // pos-1, with maxDeg going to pos-1; bits shifted above maxDeg are dropped. The max degree
        // is not changed.
        for (int i = getDegree(), j = pos - 1; j >= 0; i--, j--) {
            if (polyVector.testBit(i)) {
                shiftMask = shiftMask.setBit(j);
            }
        }
        polyVector = polyVector.shiftLeft(pos).or(shiftMask)
                .and(BigInteger.ONE.shiftLeft(getDegree() + 1).subtract(BigInteger.ONE));
    }

    /**
     * Shift vector to right (decrease power) non-cyclic
     *
     * @param pos bit position to shift
     */
    public void shiftVectorRight(int pos) {
        polyVector = polyVector.shiftRight(pos);
        maxDeg -= pos;
        updateDegree();
    }

    /**
     * Shift vector to right (decrease power) cyclic
     *
     * @param pos bit position to shift
     */
    public void cyclicShiftVectorRight(int pos) {
        BigInteger shiftMask = BigInteger.ZERO;
        // The low pos coefficients are copied to the top, with bit pos-1 going to maxDeg.
        for (int i = pos - 1, j = getDegree(); i >= 0; i--, j--) {
            if (polyVector.testBit(i)) {
                shiftMask = shiftMask.setBit(j);
            }
        }
        polyVector = polyVector.shiftRight(pos).or(shiftMask);
    }

    /**
     * Updates polynomial actual degree (needed i.e. for division)
     */
    private void updateDegree() {
        // Only degrees up to maxDeg are scanned. A zero polynomial reports 0, the same as the
        // constant 1.
        for (int i = maxDeg; i >= 0; i--) {
            if (polyVector.testBit(i)) {
                actualDeg = i;
                return;
            }
        }

        actualDeg = 0;
    }

    @Override
    public String toString() {
        byte[] bytes = polyVector.toByteArray();
        // BigInteger adds a leading zero sign byte when the top bit is set; it is dropped. Output
        // is whole bytes, so leading zeros pad it to a multiple of 8.
        if (bytes[0] == 0) {
            bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
        }
        StringBuilder binary = new StringBuilder();
        for (int val : bytes) {
            for (int i = 0; i < 8; i++) {
                binary.append((val & 128) == 0 ? 0 : 1);
                val <<= 1;
            }
        }
        return binary.toString();
    }

    public byte[] toByteArray() {
        byte[] tmp = polyVector.toByteArray();
        // The zero polynomial yields an empty array here.
        if (tmp[0] == 0) {
            tmp = Arrays.copyOfRange(tmp, 1, tmp.length);
        }
        return tmp;
    }

    public int toUInt() {
        // Only the low 32 bits are kept.
        return getPolyVector().intValue();
    }

    @Override
    public int hashCode() {
        // Equality and hash use only the bit vector and ignore the max degree. This lets GF2ToM
        // find elements in its maps whatever capacity they were built with.
        int hash = 3;
        hash = 17 * hash + Objects.hashCode(this.polyVector);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BinPolynomial other = (BinPolynomial) obj;
        if (!Objects.equals(this.polyVector, other.polyVector)) {
            return false;
        }
        return true;
    }
}
