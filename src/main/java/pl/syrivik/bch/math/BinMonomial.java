/*
 * Represents a monomial x^d by its exponent d alone, used as the shift amount when multiplying or
 * dividing polynomials by a monomial.
 */
package pl.syrivik.bch.math;

/**
 * Monomial represented by its degree
 */
public class BinMonomial {

    private int coefficientPosition;

    public BinMonomial(int coefficientPosition) {
        this.coefficientPosition = coefficientPosition;
    }

    public int getCoefficientPosition() {
        return coefficientPosition;
    }

    public void setCoefficientPosition(int coefficientPosition) {
        this.coefficientPosition = coefficientPosition;
    }

}
