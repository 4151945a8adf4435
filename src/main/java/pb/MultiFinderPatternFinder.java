package pb;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.FinderPatternFinder;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class MultiFinderPatternFinder extends FinderPatternFinder {

    public static final float MAX_MODULE_COUNT_PER_EDGE = 180.0F;
    public static final float MIN_MODULE_COUNT_PER_EDGE = 9.0F;
    // look for equal side as average module size diff < 0.5 module size, or ratio < 0.05
    public static final float DIFF_MODSIZE_CUTOFF = 0.5F;
    public static final float DIFF_MODSIZE_CUTOFF_PERCENT = 0.05F;
    public static final FinderPatternInfo[] EMPTY_RESULT_ARRAY = new FinderPatternInfo[0];

    public MultiFinderPatternFinder(BitMatrix image) {
        super(image);
    }

    public MultiFinderPatternFinder(BitMatrix image, ResultPointCallback resultPointCallback) {
        super(image, resultPointCallback);
    }

    public FinderPatternInfo[] findMulti(Map<DecodeHintType, ?> hints) throws NotFoundException {
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        BitMatrix image = getImage();


        int maxI = image.getHeight();
        int maxJ = image.getWidth();

        // Only every iSkip-th row is scanned; the step grows with the image height
        int iSkip = maxI * 3 / 388;
        // Heights below 388 give a step under 3, so 3 is the floor; height 1000 gives 7, and
        // TRY_HARDER always forces 3.
        if (iSkip < 3 || tryHarder) iSkip = 3;

        // Five alternating run lengths: even indices count black runs, odd indices white runs.
        int[] stateCount = new int[5];
        for (int i = iSkip - 1; i < maxI; i += iSkip) {
            clearCounts(stateCount);
            int currentState = 0;
            for (int j = 0; j < maxJ; j++) {
                if (image.get(j, i)) {
                    // Black pixel
                    if ((currentState & 1) == 1) { // Counting white pixels
                        currentState++;
                    }
                    stateCount[currentState]++;
                } else { // White pixel
                    if ((currentState & 1) == 0) { // Counting black pixels
                        if (currentState == 4) { // A winner if enough "black" pixels around it
                            if (foundPatternCross(stateCount)) { // Yes
                                boolean confirmed = handlePossibleCenter(stateCount, i, j);
                                if (confirmed) {
                                    clearCounts(stateCount);
                                    currentState = 0;
                                } else {
                                    // After a rejected candidate, counting continues from state 3
                                    // in the same row rather than from 0.
                                    shiftCounts2(stateCount);
                                    currentState = 3;
                                }
                            } else { // No, shift back to state 3
                                shiftCounts2(stateCount);
                                currentState = 3;
                            }
                        } else { // Counting black pixels
                            stateCount[++currentState]++;
                        }
                    } else { // Counting white pixels
                        stateCount[currentState]++;
                    }
                }
            }
            // A row ending on a black run is still checked, with maxJ as the end column.
            if (foundPatternCross(stateCount)) {
                handlePossibleCenter(stateCount, i, maxJ);
            }
        }


        FinderPattern[][] patternInfo = selectMultipleBestPatterns();

        List<FinderPatternInfo> result = new ArrayList<FinderPatternInfo>();
        for (FinderPattern[] fp : patternInfo) {
            ResultPoint.orderBestPatterns(fp);
            result.add(new FinderPatternInfo(fp));
        }

        if (result.isEmpty()) {
            return EMPTY_RESULT_ARRAY;
        } else {
            return result.toArray(new FinderPatternInfo[result.size()]);
        }
    }

    public final FinderPattern[][] selectMultipleBestPatterns() throws NotFoundException {
        List<FinderPattern> possibleTriples = getPossibleCenters();
        int size = possibleTriples.size();
        if (size < 3) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Exactly three are returned as one group without the size or geometry checks below.
        if (size == 3) {
            return new FinderPattern[][]{{possibleTriples.get(0), possibleTriples.get(1), possibleTriples.get(2)}};
        }

        // Sorted by getEstimatedModuleSize() in descending order, so each difference below is
        // non-negative and the breaks can end the inner scans early.
        Collections.sort(possibleTriples, new ModuleSizeComparator());

        List<FinderPattern[]> result = new ArrayList<FinderPattern[]>();
        for (int i = 0; i < size - 2; i++) {

            FinderPattern fpi = possibleTriples.get(i);
            if (fpi == null) {
                continue;
            }
            // filter candidates, first 2 should have same module size
            for (int j = i + 1; j < size - 1; j++) {
                FinderPattern fpj = possibleTriples.get(j);
                if (fpj == null) {
                    continue;
                }
                float avgModuleSizeDiff = fpi.getEstimatedModuleSize() - fpj.getEstimatedModuleSize();
                float sideRatio = avgModuleSizeDiff / Math.min(fpi.getEstimatedModuleSize(), fpj.getEstimatedModuleSize());
                // Rejected only when both limits fail: getEstimatedModuleSize() values of 10 and 9.4
                // differ by 0.6 at a ratio near 0.064, which breaks; 10 and 9.6 pass.
                if (Math.abs(avgModuleSizeDiff) > DIFF_MODSIZE_CUTOFF && sideRatio >= DIFF_MODSIZE_CUTOFF_PERCENT) {
                    // don't continous looking for candidates if they are obviously not same sized
                    break;
                }
                // filter candidates, last 2 should have same module size
                for (int k = j + 1; k < size; k++) {
                    FinderPattern fpk = possibleTriples.get(k);
                    if (fpk == null) {
                        continue;
                    }
                    avgModuleSizeDiff = fpj.getEstimatedModuleSize() - fpk.getEstimatedModuleSize();
                    sideRatio = avgModuleSizeDiff / Math.min(fpj.getEstimatedModuleSize(), fpk.getEstimatedModuleSize());
                    if (Math.abs(avgModuleSizeDiff) > DIFF_MODSIZE_CUTOFF && sideRatio >= DIFF_MODSIZE_CUTOFF_PERCENT) {
                        // don't continous looking for candidates if they are obviously not same sized
                        break;
                    }

                    // make sure it has the right pattern
                    FinderPattern[] points = {fpi, fpj, fpk};
                    ResultPoint.orderBestPatterns(points);
                    FinderPatternInfo pattern = new FinderPatternInfo(points);
                    float a = ResultPoint.distance(pattern.getTopLeft(), pattern.getBottomLeft());
                    float b = ResultPoint.distance(pattern.getTopRight(), pattern.getBottomLeft());
                    float c = ResultPoint.distance(pattern.getTopLeft(), pattern.getTopRight());

                    // The mean of a and c over fpi.getEstimatedModuleSize() must lie in [9, 180], the
                    // values held in MIN_MODULE_COUNT_PER_EDGE and MAX_MODULE_COUNT_PER_EDGE;
                    // a = c = 200 with fpi.getEstimatedModuleSize() = 4 gives 50.
                    float estimatedModuleCount = (a + c) / (2 * fpi.getEstimatedModuleSize());
                    if (estimatedModuleCount > MAX_MODULE_COUNT_PER_EDGE || estimatedModuleCount < MIN_MODULE_COUNT_PER_EDGE) {
                        continue;
                    }

                    // a and c must agree within 10%: 100 and 108 give 0.08 and pass.
                    float sideDiff = Math.abs((a - c) / Math.min(a, c));
                    if (sideDiff >= 0.10f) {
                        // a != c
                        continue;
                    }
                    float hypotenuse = (float) Math.sqrt(a * a + c * c);
                    // Right angle at pattern.getTopLeft(): with a = c = 100 the hypotenuse is about
                    // 141.4, so b must fall roughly between 129 and 155.
                    if (Math.abs((b - hypotenuse) / Math.min(b, hypotenuse)) >= 0.10f) {
                        // a^2 + c^2 != b^2
                        continue;
                    }
                    result.add(points);
                }
            }
        }

        if (result.isEmpty()) {
            // Throws when no triple passes, even if many candidates were found.
            throw NotFoundException.getNotFoundInstance();
        }

        return result.toArray(new FinderPattern[result.size()][]);
    }


    /**
     * Orders by getEstimatedModuleSize() descending; equal values compare as 0.
     */
    public static final class ModuleSizeComparator implements Serializable, Comparator<FinderPattern> {

        @Override
        public int compare(FinderPattern center1, FinderPattern center2) {
            double value = center2.getEstimatedModuleSize() - center1.getEstimatedModuleSize();
            return value < 0.0 ? -1 : value > 0.0 ? 1 : 0;
        }

    }
}
