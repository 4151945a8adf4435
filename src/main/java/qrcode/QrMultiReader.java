/*
 * Finds and decodes several QR codes in one image by extending the single-code QRCodeReader.
 * decodeMultiple locates candidate symbols with MultiDetector and decodes each one. It wraps each
 * in a Result with whatever metadata the decoder supplied and skips symbols that fail to decode.
 * When a decoded symbol carries a structured-append sequence number, appendStructuredResults keeps
 * every individual result and adds one more that joins the sequenced parts in order.
 * SequenceComparator supplies that ordering.
 */
package qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.multi.MultipleBarcodeReader;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import pb.MultiDetector;

/**
 *多二维码识别
 */
public final class QrMultiReader extends QRCodeReader implements MultipleBarcodeReader {
    /**
     * Returned when nothing decodes, so callers get a zero-length array rather than null or an
     * exception.
     */
    public static final Result[] EMPTY_RESULTS = new Result[0];
    /**
     * The merged structured-append result is built with these, since it comes from several symbols
     * rather than one location.
     */
    public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];

    @Override
    public Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException {
        // Passes null hints through to the detector and decoder.
        return decodeMultiple(image, null);
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType,?> hints) throws NotFoundException {
        List<Result> results = new ArrayList<>();
        // getBlackMatrix can throw NotFoundException, which reaches the caller, whereas a failure
        // to decode one detected symbol only drops that symbol.
        for (DetectorResult qr : new MultiDetector(image.getBlackMatrix()).detectMulti(hints)) {
            try {
                DecoderResult decoderResult = getDecoder().decode(qr.getBits(), hints);
                ResultPoint[] points = qr.getPoints();
                // Mirrored codes need their points corrected
                if (decoderResult.getOther() instanceof QRCodeDecoderMetaData) {
                    ((QRCodeDecoderMetaData) decoderResult.getOther()).applyMirroredCorrection(points);
                }
                // The corrected points are stored here, so mirrored symbols report their true
                // corner positions.
                Result result = new Result(
                        decoderResult.getText(),
                        decoderResult.getRawBytes(),
                        points,
                        BarcodeFormat.QR_CODE);
                // Metadata is added only when the decoder supplied it, which is why later code
                // tests each key with containsKey before reading it.
                List<byte[]> byteSegments = decoderResult.getByteSegments();
                if (byteSegments != null) {
                    result.putMetadata(
                            ResultMetadataType.BYTE_SEGMENTS, byteSegments);
                }
                String ecLevel = decoderResult.getECLevel();
                if (ecLevel != null) {
                    result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
                }
                // The sequence number stored here is what appendStructuredResults detects and
                // sorts on.
                if (decoderResult.hasStructuredAppend()) {
                    result.putMetadata(
                            ResultMetadataType.STRUCTURED_APPEND_SEQUENCE,
                            decoderResult.getStructuredAppendSequenceNumber());
                    result.putMetadata(
                            ResultMetadataType.STRUCTURED_APPEND_PARITY,
                            decoderResult.getStructuredAppendParity());
                }
                results.add(result);
            } catch (ReaderException re) {
                // ignore and continue
            }
        }
        // With no decoded symbols the method returns the shared empty array instead of throwing.
        if (results.isEmpty()) {
            return EMPTY_RESULTS;
        } else {
            results = appendStructuredResults(results);
            return results.toArray(new Result[results.size()]);
        }
    }

    /**
     * When at least one result carries a sequence number, returns a new list with the inputs in
     * their original order and the merged result last. For example, inputs [seq 1 "lo", seq 0
     * "Hel", unsequenced "X"] give [seq 1 "lo", seq 0 "Hel", "X", merged "Hello"].
     */
    public static List<Result> appendStructuredResults(List<Result> results) {
        // sort and concatenate the various ByteSegment parts
        boolean hasAppend = false;
        for (Result result : results) {
            if (result.getResultMetadata().containsKey(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE)) {
                hasAppend = true;
                break;
            }
        }
        // Without any sequenced part there is nothing to merge, so the same list object is
        // returned.
        if (!hasAppend) {
            return results;
        }
        List<Result> newResults = new ArrayList<>();
        List<Result> sequencedResults = new ArrayList<>();
        for (Result result : results) {
            newResults.add(result);
            if (result.getResultMetadata().containsKey(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE)) {
                sequencedResults.add(result);
            }
        }

        // Sorting by sequence number restores reading order regardless of the order in which the
        // detector found the symbols.
        Collections.sort(sequencedResults, new SequenceComparator());

        // The first pass totals text, raw-byte and segment lengths, so each merged array can be
        // allocated at its exact size before copying.
        StringBuilder mergedText = new StringBuilder();
        int rawByteCount = 0;
        int segmentByteCount = 0;
        for (final Result part : sequencedResults) {
            mergedText.append(part.getText());
            rawByteCount += part.getRawBytes().length;
            if (part.getResultMetadata().containsKey(ResultMetadataType.BYTE_SEGMENTS)) {
                for (final byte[] bb : ((Iterable<byte[]>) part.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS))) {
                    segmentByteCount += bb.length;
                }
            }
        }
        byte[] allBytes = new byte[rawByteCount];
        byte[] allSegmentBytes = new byte[segmentByteCount];
        // index and index2 are the write offsets into the raw and segment arrays. For example, raw
        // lengths 10 and 7 place the second part at offset 10 of a 17-byte array.
        int index = 0;
        int index2 = 0;
        for (final Result part : sequencedResults) {
            System.arraycopy(part.getRawBytes(), 0, allBytes, index, part.getRawBytes().length);
            index += part.getRawBytes().length;

            if (part.getResultMetadata().containsKey(ResultMetadataType.BYTE_SEGMENTS)) {
                for (final byte[] bb : ((Iterable<byte[]>) part.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS))) {
                    System.arraycopy(bb, 0, allSegmentBytes, index2, bb.length);
                    index2 += bb.length;
                }
            }
        }
        // Text is the concatenation of the sorted parts, and raw bytes are their back-to-back
        // copy.
        Result merged = new Result(mergedText.toString(), allBytes, EMPTY_POINTS, BarcodeFormat.QR_CODE);
        // All parts' segments are flattened into one segment, which is attached only if some part
        // had segments.
        if (segmentByteCount > 0) {
            Collection<byte[]> byteSegments = new ArrayList<>();
            byteSegments.add(allSegmentBytes);

            merged.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        newResults.add(merged);
        return newResults;
    }

    /**
     * Orders results by ascending structured-append sequence number. Both results must carry that
     * metadata, because the value is unboxed to int; only sequenced results are sorted with it.
     */
    public static final class SequenceComparator implements Serializable, Comparator<Result> {
        public SequenceComparator() {}
        @Override
        public int compare(final Result o1, final Result o2) {
            return Integer.compare((int) o1.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE),
                    (int) o2.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE));
        }
    }
}
