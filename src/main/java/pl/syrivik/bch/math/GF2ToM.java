package pl.syrivik.bch.math;

import java.util.HashMap;

/**
 * Galois Field helper. It generates GF2^m numbers and powers
 */
public class GF2ToM {

    private Integer m;
    private Integer n;
    private BinPolynomial generator;

    /**
     * Structure for fast finding alphas by their powers
     */
    private HashMap<Integer, BinPolynomial> powersAlphas = new HashMap<>();
    /**
     * Structure for fast finding powers by their alphas represented by \see BinPolynomial class
     */
    private HashMap<BinPolynomial, Integer> alphasPowers = new HashMap<>();
    /**
     * Structure for fast finding powers by their alphas represented by unsigned integer
     */
    private HashMap<Integer, Integer> intAlphasPowers = new HashMap<>();

    /**
     * Generate numbers for GF(2^m) with primitive polynomial set
     *
     * @param m power marker
     * @param generator primitive polynomial (binary vector)
     */
    public GF2ToM(Integer m, BinPolynomial generator) {
        this.m = m;
        // Number of nonzero field elements, e.g. m = 4 gives 15.
        this.n = (int) (Math.pow(2, m) - 1);
        this.generator = generator;
        generate();
    }

    /**
     * Generate all numbers and powers
     */
    private void generate() {
        BinPolynomial mask = new BinPolynomial("1");
        // alpha^m starts as zero and collects the generator's terms below degree m, since alpha is
        // a root of the primitive polynomial.
        powersAlphas.put(m, new BinPolynomial(0));

        // Powers 0 to m-1 are the single bits x^i.
        for (int i = 0; i < m; i++) {
            powersAlphas.put(i, new BinPolynomial(mask.getPolyVector(), mask.getPolyVectorSize()));
            alphasPowers.put(powersAlphas.get(i), i);
            intAlphasPowers.put(powersAlphas.get(i).toUInt(), i);

            if (generator.getCoefficient(i) == true) {
                powersAlphas.put(m, new BinPolynomial(powersAlphas.get(m).add(mask).getPolyVector(), m));
            }

            mask.shiftVectorLeft(1);
        }

        alphasPowers.put(powersAlphas.get(m), m);
        intAlphasPowers.put(powersAlphas.get(m).toUInt(), m);

        // The mask becomes x^(m-1), the top coefficient of an m-bit element.
        mask.shiftVectorRight(1);
        // Stops before n, so powers 0 to n-1 are stored; alpha^n equals alpha^0.
        for (int i = m + 1; i < n; i++) {
            // A value at or above x^(m-1) has its top bit set, since elements stay below 2^m. That
            // bit is cleared, the rest is shifted, and alpha^m is added in its place. Example, m =
            // 3 with generator 1011: alpha^4 = 110, so alpha^5 = 100 XOR 011 = 111.
            if (powersAlphas.get(i - 1).getPolyVector().compareTo(mask.getPolyVector()) == 0
                    || powersAlphas.get(i - 1).getPolyVector().compareTo(mask.getPolyVector()) == 1) {
                BinPolynomial tmp = new BinPolynomial(powersAlphas.get(i - 1).add(mask).getPolyVector().shiftLeft(1), m);
                powersAlphas.put(i, new BinPolynomial(powersAlphas.get(m).add(tmp).getPolyVector(), m));
            } else {
                powersAlphas.put(i, new BinPolynomial(powersAlphas.get(i - 1).getPolyVector().shiftLeft(1), m));
            }

            alphasPowers.put(powersAlphas.get(i), i);
            intAlphasPowers.put(powersAlphas.get(i).toUInt(), i);
        }

        // Zero has no power; -1 marks it. The int 0 builds the zero polynomial here.
        alphasPowers.put(new BinPolynomial(0), -1);
        intAlphasPowers.put(0, -1);
    }

    /**
     * Returns alpha 
     * 
     * @param power requested alpha's power
     * @return alpha
     */
    public BinPolynomial getAlpha(int power) {
        // Powers outside 0 to n-1 return null, so callers must reduce exponents mod n.
        return powersAlphas.get(power);
    }

    /**
     * Returns power, requested alpha is symbolizing.
     * 
     * @param alpha GF's element
     * @return alpha's power or -1 when alpha = 0
     */
    public Integer getPower(BinPolynomial alpha) {
        return alphasPowers.get(alpha);
    }

    /**
     * Returns power, requested alpha (integer based) is symbolizing.
     * 
     * @param alpha GF's element (in integer reper)
     * @return alpha's power or -1 when alpha = 0
     */
    public Integer getPower(Integer alpha) {
        return intAlphasPowers.get(alpha);
    }

}
