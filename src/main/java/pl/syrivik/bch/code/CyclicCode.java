package pl.syrivik.bch.code;

import pl.syrivik.bch.math.BinPolynomial;
import pl.syrivik.bch.math.GF2ToM;

/**
 * This interface describes parameters of general cyclic code.
 * 
 */
public interface CyclicCode {
	/**
	 * 
	 * @return code word size
	 */
	int getN();
	
	/**
	 * 
	 * @return information part size
	 */
	int getK();
	
	/**
	 * 
	 * @return error correction capability
	 */
	int getT();
	
	/**
	 * 
	 * @return generator polynomial
	 */
	BinPolynomial getGenerator();
	
	/**
	 * 
	 * @return galois field to extension field
	 */
	GF2ToM getGF();
}
