package pl.syrivik.bch.decoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import pl.syrivik.bch.BCH;
import pl.syrivik.bch.code.CyclicCode;
import pl.syrivik.bch.decoder.worker.AbstractBCHDecoderWorker;
import pl.syrivik.bch.exception.UncorrectableErrorsException;
import pl.syrivik.bch.math.BinPolynomial;

/**
 * Class to decode single message encoded with BCH code using one of two methods
 * available in {@code BCHDecoderWorkerFactory}.
 * 
 */
public class BCHDecoder {
	private CyclicCode code;
	private boolean simpleMode;
	private Long complexity = 0L;
	private Long workerCount = 0L;
	private Long successWorkerCount = 0L;
	private ExecutorService workerExecutorSvc;

	public BCHDecoder(CyclicCode code, boolean simpleMode) {
		workerExecutorSvc = Executors.newCachedThreadPool();
		this.code = code;
		this.simpleMode = simpleMode;
	}

	/**
	 * Decodes input using specified method.
	 * 
	 * @param input message to be decoded
	 * @return decoded message
	 * @throws UncorrectableErrorsException when any of codewords cannot be
	 * decoded
	 */
	public byte[] decode(byte[] input) throws UncorrectableErrorsException {
		// reset pool if is already terminated
		if (workerExecutorSvc.isShutdown()) {
			// decode shuts the pool down after every call, so each later call needs a fresh pool.
			workerExecutorSvc = Executors.newCachedThreadPool();
		}

		// Input is cut into n-bit codewords, while the result is packed in k-bit chunks at the
		// end.
		ArrayList<BinPolynomial> encoded = BCH.bytesToPolynomials(input,
				code.getN() - 1);
		ArrayList<BinPolynomial> notEncoded = new ArrayList<BinPolynomial>();
		ArrayList<AbstractBCHDecoderWorker> workers = new ArrayList<AbstractBCHDecoderWorker>();
		List<Future<BinPolynomial>> futures = new ArrayList<Future<BinPolynomial>>();

		boolean permamentErrors = false;

		// create one worker for every codeword in message
		for (BinPolynomial word : encoded) {
			AbstractBCHDecoderWorker tmp = BCHDecoderWorkerFactory
					.getBCHDecoderWorker(code, simpleMode);
			tmp.setInput(word);
			workers.add(tmp);
		}
		workerCount += workers.size();

		// invoke all workers
		try {
			// invokeAll blocks until every worker finishes and returns futures in worker order,
			// which keeps the decoded words in message order.
			futures = workerExecutorSvc.invokeAll(workers);
			workerExecutorSvc.shutdownNow();
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException("Decoding interrupted!", ex);
		}

		// collect results and determine whether message contains uncorrectable
		// errors or not
		for (Future<BinPolynomial> future : futures) {
			try {
				notEncoded.add(future.get());
			} catch (InterruptedException | ExecutionException ex) {
				// An ExecutionException built from a cause carries the cause's toString as its
				// message, which for a message-less exception is its class name.
				if (ex.getMessage().equals(
						"pl.syrivik.bch.exception.UncorrectableErrorsException")) {
					permamentErrors = true;
					continue;
				}
			}
			// Counts every future not flagged as uncorrectable.
			successWorkerCount++;
		}

		// update statistics
		for (AbstractBCHDecoderWorker worker : workers) {
			// Complexity accumulates across all decode calls on this instance.
			complexity += worker.getComplexity();
		}

		// One uncorrectable codeword fails the whole message.
		if (!permamentErrors) {
			return BCH.polynomialsToBytes(notEncoded, code.getK() - 1);
		} else {
			throw new UncorrectableErrorsException();
		}
	}

	public boolean isSimpleMode() {
		return simpleMode;
	}

	/**
	 * Statistics
	 */
	public Long getComplexity() {
		return complexity;
	}
	/**
	 * Statistics
	 */
	public Long getWorkerCount() {
		return workerCount;
	}

	/**
	 * Statistics
	 */
	public Long getSuccessWorkerCount() {
		return successWorkerCount;
	}
}
