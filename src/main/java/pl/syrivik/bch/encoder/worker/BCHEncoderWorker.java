/*
 * Encodes one block systematically: the information polynomial is shifted up by n - k degrees, and
 * its remainder modulo the generator is XORed into the low degrees, giving a multiple of the
 * generator. setInput must be called before call().
 */
package pl.syrivik.bch.encoder.worker;

import java.util.concurrent.Callable;

import pl.syrivik.bch.code.CyclicCode;
import pl.syrivik.bch.math.BinMonomial;
import pl.syrivik.bch.math.BinPolynomial;

public class BCHEncoderWorker implements Callable<BinPolynomial> {

    private BinPolynomial input;
    private CyclicCode code;

    public BCHEncoderWorker(CyclicCode code) {
        this.code = code;
    }

    public BinPolynomial encode(BinPolynomial input) {
        input = input.multiplyByMonomial(new BinMonomial(code.getN() - code.getK()));
        BinPolynomial rx = input.modulo(code.getGenerator());
        input = input.add(rx);
        return input;
    }

    @Override
    public BinPolynomial call() throws Exception {
        if (null == input) {
            throw new IllegalStateException("No input data given!");
        }
        return encode(input);
    }

    public BinPolynomial getInput() {
        return input;
    }

    public void setInput(BinPolynomial input) {
        this.input = input;
    }
}
