/*
 * Holds the fixed parameters of a cyclic error-correcting code: codeword length n, information
 * length k, correctable error count t, a generator polynomial and a field object, all read back
 * through the CyclicCode getters. The predefined codes are static constants, and the static block
 * registers each one with BCHCodeFactory under its n and k, so a factory lookup finds them only
 * once this class has been initialized.
 */
package pl.syrivik.bch.code;

import pl.syrivik.bch.math.BinPolynomial;
import pl.syrivik.bch.math.GF2ToM;

/**
 * This is a class representing BCH code. The BCH code is uniquely
 * defined by its degree ({@code m}), size of code word ({@code n}),
 * size of information part ({@code k}) and it's error correction
 * capability ({@code t}).
 * 
 */
public class BCHCode implements CyclicCode {

	/**
	 * Codeword length in bits; the decoder splits its input into n-bit chunks, one per codeword.
	 */
	private int n;
	/**
	 * Number of information bits per codeword; the decoder workers keep only the top k of the n
	 * bits as data.
	 */
	private int k;
	/**
	 * The simple worker accepts a remainder of Hamming weight at most t, and the dedicated worker
	 * computes 2t syndromes.
	 */
	private int t;
	private BinPolynomial generator;
	private GF2ToM gf;

	/**
	 * Static fields are initialized in textual order before the static block runs, so every
	 * constant exists by the time it is registered.
	 */
	public static final BCHCode BCH_127_36 = new BCHCode(127, 36, 15,
			new BinPolynomial(
					"10110000111001111001100011100010111010100001001111011011111111010110101101100000110010101011"),
			new GF2ToM(7, new BinPolynomial("11000001")));

	public static final BCHCode BCH_255_139 = new BCHCode(255, 139, 15,
			new BinPolynomial(
					"100110001100000001111011010000110000001111101101110001101111000111010010111011000010100111100101011101110111100100101"),
			new GF2ToM(8, new BinPolynomial("100011101")));

	public static final BCHCode BCH_255_131 = new BCHCode(255, 131, 18,
			new BinPolynomial(
					"10001101111001011011011001100111001101001000001101001010110001010101000010111111100100010001100010000010100001110101100111001"),
			new GF2ToM(8, new BinPolynomial("100011101")));

	public static final BCHCode BCH_511_376 = new BCHCode(511, 376, 15,
			new BinPolynomial(
					"1100000101101101110110001000001000100111000100110011001110000110100111001110100100101101011010101111000101010110001110010011110111001001"),
			new GF2ToM(9, new BinPolynomial("1000100001")));
	
	public static final BCHCode BCH_511_358 = new BCHCode(511, 358, 18,
			new BinPolynomial(
					"1011010101101111101001000010000111111111100000001110000111011001011101010111111000111000011101101110011000010001010011010011010011011000111010010011111011"),
			new GF2ToM(9, new BinPolynomial("1000100001")));

	public static final BCHCode BCH_1023_873 = new BCHCode(1023, 873, 15,
			new BinPolynomial(
					"1101100010101000000000011000100101001010111111110000001000001000011111101001110110010001010000000000001101011010101110100000001110101101110111101111101"),
			new GF2ToM(10, new BinPolynomial("10010000001")));
	
	public static final BCHCode BCH_1023_848 = new BCHCode(1023, 848, 18,
			new BinPolynomial(
					"11001101000000010100100111101010010101111010110100001000001001001101001110100011110100001000111100000011111101111000110011110011111011110101001001010101100001010111101000110111"),
			new GF2ToM(10, new BinPolynomial("10010000001")));

	static {
		// Keys are built as "n;k", for example "255;131"; registering a second code with the same
		// n and k replaces the first.
		BCHCodeFactory.registerBCHCode(BCH_127_36);
		BCHCodeFactory.registerBCHCode(BCH_255_139);
		BCHCodeFactory.registerBCHCode(BCH_511_376);
		BCHCodeFactory.registerBCHCode(BCH_1023_873);
		
		BCHCodeFactory.registerBCHCode(BCH_255_131);
		BCHCodeFactory.registerBCHCode(BCH_511_358);
		BCHCodeFactory.registerBCHCode(BCH_1023_848);
	}

	/**
	 * Values are stored as given, without checks, so the generator and field passed in must fit n,
	 * k and t.
	 */
	public BCHCode(int n, int k, int t, BinPolynomial generator, GF2ToM gf) {
		this.n = n;
		this.k = k;
		this.t = t;
		this.generator = generator;
		this.gf = gf;
	}

	public int getK() {
		return k;
	}

	public int getN() {
		return n;
	}

	public int getT() {
		return t;
	}

	public GF2ToM getGF() {
		return gf;
	}

	public BinPolynomial getGenerator() {
		return generator;
	}
}
