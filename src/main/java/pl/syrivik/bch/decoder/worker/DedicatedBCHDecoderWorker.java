package pl.syrivik.bch.decoder.worker;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

import pl.syrivik.bch.code.CyclicCode;
import pl.syrivik.bch.exception.UncorrectableErrorsException;
import pl.syrivik.bch.math.BinPolynomial;
import pl.syrivik.bch.math.GF2ToM;

/**
 * BCH decoder worker using syndromes and an iteratively built error locator
 * polynomial.
 * 
 */
public class DedicatedBCHDecoderWorker extends AbstractBCHDecoderWorker {

	public DedicatedBCHDecoderWorker(CyclicCode code) {
		super(code);
	}

	/**
	 * Decodes single codeword using syndromes and an error locator polynomial.
	 * @param input binary, encoded polynomial
	 * @return decoded information part of codeword
	 * @throws UncorrectableErrorsException when too many errors found in
	 * codeword
	 */
	@Override
	public BinPolynomial decode(final BinPolynomial input)
			throws UncorrectableErrorsException {

		GF2ToM gf = getCode().getGF();
		// syndrome index -> syndrome as power of alpha
		HashMap<Integer, Integer> syndromesToAlphaPowers = new HashMap<Integer, Integer>();
		// errors: false - no errors; true - errors have been found in codeword
		boolean errors = false;
		// finds syndromes of errors in codeword
		for (int i = 1; i <= 2 * getCode().getT(); i++) {
			BinPolynomial currSyndrom = new BinPolynomial(0);
			for (int j = 0; j < getCode().getN(); j++) {
				if (input.getCoefficient(j)) {
					currSyndrom = currSyndrom.add(gf.getAlpha(i * j
							% getCode().getN()));
				}
			}

			if (currSyndrom.getPolyVector().compareTo(BigInteger.ZERO) != 0) {
				errors = true;
			}
			// Stored as powers of alpha; -1 stands for the zero element everywhere below.
			syndromesToAlphaPowers.put(i, gf.getPower(currSyndrom));
		}

		// decoding finished, no errors found
		if (!errors) {
			return getData(input);
		}

		// errLocPoly[a][b] - a - step, b - coefficient; errLocPoly[a] holds
		// all coefficients of a-th step
		int[][] errLocPoly = new int[getCode().getT() * 4 + 4][getCode().getT() * 2];
		ArrayList<Integer> discrepancy = new ArrayList<Integer>();
		ArrayList<Integer> errLocPolyDeg = new ArrayList<Integer>();
		ArrayList<Integer> degStepDiff = new ArrayList<Integer>();

		// init step 1: d_i, U_i(x)^b, deg[Ui(x)], i-s[i]
		discrepancy.add(0, 0);
		discrepancy.add(1, syndromesToAlphaPowers.get(1));
		errLocPoly[1][0] = 1;
		errLocPoly[0][0] = 0;
		for (int i = 1; i < 2 * getCode().getT(); i++) {
			errLocPoly[1][i] = 0;
			errLocPoly[0][i] = -1;
		}
		errLocPolyDeg.add(0, 0);
		errLocPolyDeg.add(1, 0);
		degStepDiff.add(0, -1);
		degStepDiff.add(1, 0);

		/**
		 * step i: U_i+1(x), d_i+1
		 */
		int currStep = 0;
		do {
			currStep++;

			// Zero discrepancy: the next polynomial is the current one unchanged.
			if (discrepancy.get(currStep) == -1) {
				// U_step+1 = Ux_step
				errLocPolyDeg.add(currStep + 1, errLocPolyDeg.get(currStep));
				for (int i = 0; i <= errLocPolyDeg.get(currStep); i++) {
					errLocPoly[currStep + 1][i] = errLocPoly[currStep][i];
					errLocPoly[currStep][i] = gf
							.getPower(errLocPoly[currStep][i]);
				}

			} else {
				// highest index step with non-zero discrepancy
				int prevStep = currStep - 1;
				// Walks back to the nearest earlier step with non-zero discrepancy, stopping at
				// step 0.
				while (discrepancy.get(prevStep) == -1 && prevStep > 0) {
					prevStep--;
				}

				// search for prevStep with max s_i-i from steps: 0:currStep-1
				if (prevStep > 0) {
					// Among earlier non-zero-discrepancy steps, picks the one with the largest
					// step minus degree.
					int j = prevStep;
					while (j > 0) {
						j--;
						if (discrepancy.get(j) != -1
								&& degStepDiff.get(prevStep) < degStepDiff
										.get(j)) {
							prevStep = j;
						}
					}
				}

				// U_step+1(x)
				if (errLocPolyDeg.get(currStep) > errLocPolyDeg.get(prevStep)
						+ currStep - prevStep) {
					errLocPolyDeg.add(currStep + 1,
							errLocPolyDeg.get(currStep));
				} else {
					errLocPolyDeg.add(
							currStep + 1,
							errLocPolyDeg.get(prevStep) + currStep - prevStep);
				}

				for (int i = 0; i < 2 * getCode().getT(); i++) {
					errLocPoly[currStep + 1][i] = 0;
				}
				for (int i = 0; i <= errLocPolyDeg.get(prevStep); i++) {
					if (errLocPoly[prevStep][i] != -1) {
						// Adds d_step / d_prev * x^(step-prev) * U_prev; adding n keeps the
						// exponent non-negative: n=255, d_step=3, d_prev=10, coefficient 0 gives
						// 248.
						errLocPoly[currStep + 1][i + currStep - prevStep] = gf
								.getAlpha(
										(discrepancy.get(currStep)
												+ getCode().getN()
												- discrepancy.get(prevStep)
												+ errLocPoly[prevStep][i])
												% getCode().getN()).toUInt();
					}
				}

				for (int i = 0; i <= errLocPolyDeg.get(currStep); i++) {
					// XOR is addition of field values.
					errLocPoly[currStep + 1][i] ^= errLocPoly[currStep][i];
					errLocPoly[currStep][i] = gf
							.getPower(errLocPoly[currStep][i]);
				}
			}

			degStepDiff.add(currStep + 1, currStep
					- errLocPolyDeg.get(currStep + 1));

			// discrepancy_step+1
			if (currStep < 2 * getCode().getT()) {
				// d_step+1 = S_step+1 + sum of U_i * S_step+1-i; add with an index inserts, so
				// each partial value pushes the older one right and get reads the latest.
				if (syndromesToAlphaPowers.get(currStep + 1) != -1) {
					discrepancy
							.add(currStep + 1,
									gf.getAlpha(
											syndromesToAlphaPowers
													.get(currStep + 1)).toUInt());
				} else {
					discrepancy.add(currStep + 1, 0);
				}

				for (int i = 1; i <= errLocPolyDeg.get(currStep + 1); i++) {
					if ((syndromesToAlphaPowers.get(currStep + 1 - i) != -1)
							&& (errLocPoly[currStep + 1][i] != 0)) {
						discrepancy
								.add(currStep + 1,
										discrepancy.get(currStep + 1)
												^ gf.getAlpha(
														(syndromesToAlphaPowers
																.get(currStep
																		+ 1 - i) + gf
																.getPower(errLocPoly[currStep + 1][i]))
																% getCode()
																		.getN())
														.toUInt());
					}
				}
				discrepancy.add(currStep + 1, gf.getPower(discrepancy
						.get(currStep + 1)));
			}

			// while i < 2t AND deg[U_i+1] <= t
		} while (currStep < 2 * getCode().getT()
				&& errLocPolyDeg.get(currStep + 1) <= getCode().getT());

		currStep++;
		if (errLocPolyDeg.get(currStep) <= getCode().getT()) {
			// found all errors in received code vector
			for (int i = 0; i <= errLocPolyDeg.get(currStep); i++) {
				errLocPoly[currStep][i] = gf
						.getPower(errLocPoly[currStep][i]);
			}

			ArrayList<Integer> errorLocations = new ArrayList<Integer>();

			// begin with alpha^1
			for (int i = 1; i <= getCode().getN(); i++) {
				int result = 1;

				for (int j = 1; j <= errLocPolyDeg.get(currStep); j++) {
					if (errLocPoly[currStep][j] != -1) {
						errLocPoly[currStep][j] = (errLocPoly[currStep][j] + j)
								% getCode().getN();
						result = result ^ gf.getAlpha(errLocPoly[currStep][j])
								.toUInt();
					}

				}

				if (result == 0) {
					errorLocations.add(getCode().getN() - i);
				}
			}

			// Fewer roots than the degree means the error pattern cannot be located.
			if (errorLocations.size() == errLocPolyDeg.get(currStep)) {
				for (Integer idx : errorLocations) {
					// Flips bits in the given polynomial itself, so the caller's codeword is
					// changed.
					input.setPolyVector(input.getPolyVector().flipBit(idx));
				}

				return getData(input);
			}
		}

		// get here only if errors are uncorrectable
		throw new UncorrectableErrorsException();
	}

	@Override
	public Integer getComplexity() {
		return 0;
	}
}
