package pl.syrivik.bch;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.syrivik.bch.code.BCHCode;
import pl.syrivik.bch.decoder.BCHDecoder;
import pl.syrivik.bch.encoder.BCHEncoder;
import pl.syrivik.bch.exception.UncorrectableErrorsException;
import pl.syrivik.bch.math.BinPolynomial;

/**
 * Main test class. Encodes the text given as first argument and decodes it
 * back, printing the time of both operations.
 */
public class BCH {
	public static void main(String[] args) throws UnsupportedEncodingException {
		if (0 == args.length) {
			System.out.println("No text for coding provided, exiting.");
			System.exit(1);
		}

		// The decoder output is turned back into text as UTF-8 below, so both ends must use the
		// same charset.
		byte[] bytes = args[0].getBytes("UTF-8");
		System.out.println("To encode:\t" + args[0]);

		/**
		 * Encoding.
		 */
		BCHEncoder encoder = new BCHEncoder(BCHCode.BCH_255_131);
		long start = System.currentTimeMillis();
		byte[] encoded = encoder.encode(bytes);
		long stop = System.currentTimeMillis();
		System.out.println("Encoding:\t" + (stop - start) + " [ms]");

		// Must use the same code as the encoder, since the codeword length sets how the input is
		// split; true selects the shift-based worker.
		BCHDecoder decoder = new BCHDecoder(BCHCode.BCH_255_131, true);
		start = System.currentTimeMillis();
		byte[] decoded;
		try {
			decoded = decoder.decode(encoded);
		} catch (UncorrectableErrorsException ex) {
			System.err
					.println("Uncorrectable errors found in received code words!");
			return;
		}
		stop = System.currentTimeMillis();

		System.out.println("Decoding:\t" + (stop - start) + " [ms]");
		System.out.println("Decoded:\t" + new String(decoded, Charset.forName("UTF-8")));
	}
	
	/**
	 * Converts byte array to array of binary polynomials of degree
	 * given as second param.
	 * 
	 * @param byteArray input byte array
	 * @param infoPartDegree information part of result polynomials
	 * @return array of BinPolynomial class instances
	 */
	public static ArrayList<BinPolynomial> bytesToPolynomials(byte[]byteArray,
			int infoPartDegree) {
		// Sets the low infoPartDegree + 1 bits; for degree 254 the mask is 255 bits wide, one full
		// chunk.
		BigInteger mask = BigInteger.ZERO;
		for (int i = 0; i <= infoPartDegree; i++) {
			mask = mask.setBit(i);
		}

		// Read as a big-endian unsigned number; an empty array reads as zero.
		BigInteger number = new BigInteger(1, byteArray);
		ArrayList<BinPolynomial> ret = new ArrayList<BinPolynomial>();

		// Chunks come off the least significant end, so the first polynomial holds the trailing
		// bytes; an all-zero input gives an empty list.
		while (number.bitLength() > 0) {
			ret.add(new BinPolynomial(number.and(mask), infoPartDegree));
			number = number.shiftRight(infoPartDegree + 1);
		}
		return ret;
	}
	
	/**
	 * Converts list of decoded binary polynomials with given information
	 * part ({@code infoPartDegree}) to byte array.
	 * 
	 * @param polynomialList list of decoded binary polynomials
	 * @param infoPartDegree information part of polynomials in list
	 * @return input data in form of byte array
	 */
	public static byte[] polynomialsToBytes(List<BinPolynomial> polynomialList,
			int infoPartDegree) {
		// Rebuilds the number from the most significant chunk down, the reverse of
		// bytesToPolynomials; an empty list makes get(-1) throw.
		BigInteger result = polynomialList.get(polynomialList.size() - 1)
				.getPolyVector();
		for (int i = polynomialList.size() - 2; i >= 0; i--) {
			result = result.shiftLeft(infoPartDegree + 1);
			result = result.or(polynomialList.get(i).getPolyVector());
		}

		// BigInteger adds a leading zero sign byte when the top bit is set; it is dropped.
		byte[] bytes = result.toByteArray();
		if (bytes[0] == 0) {
			bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
		}
		return bytes;
	}
	
	/**
	 * Converts bytes to binary string of length: {@code byteArray.length * 8}.
	 * 
	 * @param byteArray array of bytes to be converted
	 * @return binary string representation of the bytes
	 */
	private static String bytesToString(byte[] byteArray) {
		StringBuilder binary = new StringBuilder();
		for (byte b : byteArray) {
			int val = b;
			for (int i = 0; i < 8; i++) {
				// 128 tests bit 7; each shift brings the next bit there, so output is most
				// significant first: 0x05 gives 00000101.
				binary.append((val & 128) == 0 ? 0 : 1);
				val <<= 1;
			}
		}
		
		return binary.toString();
	}
}
