/*
 * Decodes a MaxiCode symbol from its bit matrix: reads the codewords, repairs them with
 * Reed-Solomon over a 64-element field, and hands the data codewords to DecodedBitStreamParser.
 * The first 20 codewords (10 data, 10 check) are corrected as one block; the mode read from them
 * then picks how the rest split into data and check codewords, and their even and odd positions
 * are corrected separately.
 */
package com.google.zxing.maxicode.decoder;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

public final class MaxiCodeDecoder {
    /**
     * Values taken by the mode argument of correctErrors: 0 all positions, 1 even offsets, 2 odd
     * offsets.
     */
    public static final int PARITY_BOTH = 0;
    public static final int PARITY_EVEN = 1;
    public static final int PARITY_ODD = 2;
    public final ReedSolomonDecoder rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

    public final void correctErrors(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int mode) throws ChecksumException {
        int codewords = dataCodewords + ecCodewords;
        int parityToProcess = (mode == 0 ? 1 : 2);
        int[] codewordsInts = new int[(codewords / parityToProcess)];
        int i = 0;
        while (i < codewords) {
            // Mode 1 keeps only even offsets and mode 2 only odd ones; offset i lands at i/2, so
            // 124 codewords give 62 values.
            if (mode == 0 || i % 2 == mode - 1) {
                codewordsInts[i / parityToProcess] = codewordBytes[i + start] & 255;
            }
            i++;
        }
        try {
            // Check codewords split evenly between the two halves, so 40 become 20 per half.
            rsDecoder.decode(codewordsInts, ecCodewords / parityToProcess);
            int i2 = 0;
            while (i2 < dataCodewords) {
                if (mode == 0 || i2 % 2 == mode - 1) {
                    // Only data positions are written back; the corrected check codewords stay in
                    // the int array.
                    codewordBytes[i2 + start] = (byte) codewordsInts[i2 / parityToProcess];
                }
                i2++;
            }
        } catch (ReedSolomonException ignored) {
            // Any uncorrectable block surfaces as a ChecksumException.
            throw ChecksumException.getChecksumInstance();
        }
    }

    public DecoderResult decode(BitMatrix bits) throws ChecksumException, FormatException {
        return decode(bits, null);
    }

    public DecoderResult decode(BitMatrix bits, Map<DecodeHintType, ?> hints) throws FormatException, ChecksumException {
        BitMatrixParser bitMatrixParser = new BitMatrixParser(bits);
        byte[] codewords = bitMatrixParser.readCodewords();
        correctErrors(codewords, 0, 10, 10, 0);
        // The mode is the low four bits of the already corrected first codeword.
        int mode = codewords[0] & 15;
        byte[] datawords;
        if (mode == 2 || mode == 3 || mode == 4) {
            correctErrors(codewords, 20, 84, 40, 1);
            correctErrors(codewords, 20, 84, 40, 2);
            // 94 is 10 primary data codewords plus 84 secondary ones; for mode 5, 78 is 10 plus
            // 68.
            datawords = new byte[94];
        } else if (mode == 5) {
            correctErrors(codewords, 20, 68, 56, 1);
            correctErrors(codewords, 20, 68, 56, 2);
            datawords = new byte[78];
        } else {
            throw FormatException.getFormatInstance();
        }
        System.arraycopy(codewords, 0, datawords, 0, 10);
        // Offsets 10 to 19 hold the primary check codewords and are skipped; for mode 2 this
        // copies codewords 20 to 103.
        System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);
        return DecodedBitStreamParser.decode(datawords, mode);
    }
}
