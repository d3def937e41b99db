package pl.syrivik.bch.decoder.worker;

import pl.syrivik.bch.code.CyclicCode;
import pl.syrivik.bch.exception.UncorrectableErrorsException;
import pl.syrivik.bch.math.BinPolynomial;

/**
 * BCH decoder worker using basic method - shifting vector with errors to left
 * beyond the size of information part and to right to check different
 * combinations.
 * 
 */
public class SimpleBCHDecoderWorker extends AbstractBCHDecoderWorker {
	/**
	 * Never reset, so one worker decodes one codeword.
	 */
	private Integer shifts = 0;

	public SimpleBCHDecoderWorker(CyclicCode code) {
		super(code);
	}

	/**
	 * Tries to decode single message using "brute force" method (cyclic
	 * shifts).
	 * 
	 * @param input binary, encoded polynomial
	 * @return decoded information part of codeword
	 * @throws UncorrectableErrorsException when too many errors found in
	 * codeword
	 */
	public BinPolynomial decode(BinPolynomial input)
			throws UncorrectableErrorsException {
		BinPolynomial sx;
		int w = 0;
		boolean permamentErrors = false;
		do {
			// The remainder by the generator is the syndrome of the shifted word.
			sx = input.modulo(getCode().getGenerator());

			w = getHammingWeight(sx);
			// At most t ones in the syndrome means the errors lie in the check part, so adding it
			// corrects them; the left shift undoes all right shifts.
			if (w <= getCode().getT()) {
				input = input.add(sx);
				input.cyclicShiftVectorLeft(shifts);
				break;
			} else {
				// After k shifts without a light syndrome the codeword is given up as
				// uncorrectable.
				if (shifts == getCode().getK()) {
					permamentErrors = true;
					break;
				}
				input.cyclicShiftVectorRight(1);
				shifts++;
			}
		} while (true);

		if (!permamentErrors) {
			return getData(input);
		} else {
			throw new UncorrectableErrorsException();
		}
	}

	@Override
	public Integer getComplexity() {
		return shifts;
	}
}
