/*
 * Splits the input bytes into information polynomials and encodes each one as a separate task on a
 * cached thread pool, one BCHEncoderWorker per block. It then joins the returned codewords back
 * into bytes. The pool is shut down at the end of every call and rebuilt at the start of the next.
 */
package pl.syrivik.bch.encoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import pl.syrivik.bch.BCH;
import pl.syrivik.bch.code.CyclicCode;
import pl.syrivik.bch.encoder.worker.BCHEncoderWorker;
import pl.syrivik.bch.math.BinPolynomial;

/**
 * Encoder for BCH codes
 */
public class BCHEncoder {

    private CyclicCode code;
    private ExecutorService workerExecutorSvc = Executors.newCachedThreadPool();

    /**
     * Construct encoder
     *
     * @param code cyclic BCH code
     */
    public BCHEncoder(CyclicCode code) {
        this.code = code;
    }

    /**
     * Encode data using CyclicCode given in constructor
     *
     * @param input data to be encoded
     * @return encoded array of bytes
     */
    public byte[] encode(byte[] input) {
        // The previous call shuts the pool down, so every call after the first needs a fresh
        // executor.
        if (workerExecutorSvc.isShutdown()) {
            workerExecutorSvc = Executors.newCachedThreadPool();
        }
        // Each information block is split with degree k - 1, while the codewords are joined with
        // degree n - 1.
        ArrayList<BinPolynomial> notEncoded = BCH.bytesToPolynomials(input, code.getK() - 1);
        ArrayList<BinPolynomial> encoded = new ArrayList<>();
        ArrayList<BCHEncoderWorker> workers = new ArrayList<>();
        List<Future<BinPolynomial>> futures = new ArrayList<>();

        for (BinPolynomial info : notEncoded) {
            BCHEncoderWorker tmp = new BCHEncoderWorker(code);
            tmp.setInput(info);
            workers.add(tmp);
        }

        try {
            // invokeAll blocks until every task finishes and returns futures in worker order, so
            // codeword order matches input block order.
            futures = workerExecutorSvc.invokeAll(workers);
            workerExecutorSvc.shutdownNow();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Encoding interrupted!", ex);
        }

        for (Future<BinPolynomial> future : futures) {
            try {
                encoded.add(future.get());
            } catch (InterruptedException | ExecutionException ex) {

            }
        }

        return BCH.polynomialsToBytes(encoded, code.getN() - 1);
    }

}
