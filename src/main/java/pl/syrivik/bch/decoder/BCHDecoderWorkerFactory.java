package pl.syrivik.bch.decoder;

import pl.syrivik.bch.code.CyclicCode;
import pl.syrivik.bch.decoder.worker.AbstractBCHDecoderWorker;
import pl.syrivik.bch.decoder.worker.DedicatedBCHDecoderWorker;
import pl.syrivik.bch.decoder.worker.SimpleBCHDecoderWorker;

public final class BCHDecoderWorkerFactory {

	/**
	 * Return decoder worker of specified type.
	 * @param code
	 * @param simpleDecoder
	 * @return decoder worker
	 */
	public static AbstractBCHDecoderWorker getBCHDecoderWorker(CyclicCode code,
			boolean simpleDecoder) {
		// A new worker per call, since each holds its own input and, in the shift-based worker, a
		// shift counter.
		if (simpleDecoder) {
			return new SimpleBCHDecoderWorker(code);
		} else {
			return new DedicatedBCHDecoderWorker(code);
		}
	}
}
