package pl.syrivik.bch.decoder.worker;

import java.math.BigInteger;
import java.util.concurrent.Callable;

import pl.syrivik.bch.code.CyclicCode;
import pl.syrivik.bch.exception.UncorrectableErrorsException;
import pl.syrivik.bch.math.BinMonomial;
import pl.syrivik.bch.math.BinPolynomial;

/**
 * Base BCH decoder class.
 * 
 */
public abstract class AbstractBCHDecoderWorker implements
		Callable<BinPolynomial> {
	private BinPolynomial input;
	private CyclicCode code;
	private BigInteger dataMask = BigInteger.ZERO;

	/**
	 * Constructor.
	 * @param code decoder will use
	 */
	public AbstractBCHDecoderWorker(CyclicCode code) {
		this.code = code;

		// generate mask to extract information part of code word
		for (int i = code.getN() - 1; i >= code.getN() - code.getK(); i--) {
			dataMask = dataMask.setBit(i);
		}
	}

	/**
	 * Decodes single codeword.
	 * @param input binary, encoded polynomial
	 * @return decoded information part of codeword
	 * @throws UncorrectableErrorsException when too many errors found in
	 * codeword
	 */
	public abstract BinPolynomial decode(BinPolynomial input)
			throws UncorrectableErrorsException;

	/**
	 * Returns decoder worker complexity, which is not necessary implying
	 * computations amount.
	 * @return decoder worker complexity
	 */
	public abstract Integer getComplexity();

	/**
	 * Calls decoder.
	 * @return decoded information part of codeword
	 * @throws Exception UncorrectableErrorsException or IllegalStateException
	 * when input is empty
	 */
	@Override
	public BinPolynomial call() throws Exception {
		// setInput must be called before submitting the worker.
		if (null == input) {
			throw new IllegalStateException("No input data given!");
		}

		return decode(input);
	}

	public BinPolynomial getInput() {
		return input;
	}

	public void setInput(BinPolynomial input) {
		this.input = input;
	}

	public CyclicCode getCode() {
		return code;
	}

	/**
	 * Keeps the top k bits, then divides by x^(n-k) to bring them down to degree k-1; for (255,
	 * 131) that divides by x^124.
	 */
	protected final BinPolynomial getData(BinPolynomial in) {
		in = new BinPolynomial(in.getPolyVector().and(dataMask), getCode()
				.getK() - 1);
		in = in.divideByMonomial(new BinMonomial(getCode().getN()
				- getCode().getK()));
		return in;
	}

	/**
	 * Computes hamming weight - number of ones in polynomial {@code sx}.
	 * @param sx polynomial
	 * @return hamming weight of the polynomial {@code sx}
	 */
	protected final int getHammingWeight(BinPolynomial sx) {
		int w = 0;
		// Counts only up to bitLength, which covers every set bit of a non-negative vector.
		for (int i = 0; i < sx.getPolyVector().bitLength(); i++) {
			if (sx.getPolyVector().testBit(i)) {
				w++;
			}
		}

		return w;
	}
}
