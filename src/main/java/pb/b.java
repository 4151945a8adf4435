package pb;

import bc.d_2;
import bc.e_2;
import bc.f_2;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import ya.l;
import ya.m;

public final class b extends e_2 {

    public static final float j = 180.0F;
    public static final float k = 9.0F;
    // look for equal side as average module size diff < 0.5 module size, or ratio < 0.05
    public static final float m = 0.5F;
    public static final float l_2 = 0.05F;
    public static final f_2[] i = new f_2[0];

    public b(eb.b image) {
        super(image);
    }

    public b(eb.b image, m resultPointCallback) {
        super(image, resultPointCallback);
    }

    public f_2[] r(Map<DecodeHintType, ?> hints) throws NotFoundException {
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        eb.b image = k();


        int maxI = image.h();
        int maxJ = image.l();

        // Only every iSkip-th row is scanned; the step grows with the image height
        int iSkip = maxI * 3 / 388;
        // Heights below 388 give a step under 3, so 3 is the floor; height 1000 gives 7, and
        // TRY_HARDER always forces 3.
        if (iSkip < 3 || tryHarder) iSkip = 3;

        // Five alternating run lengths: even indices count black runs, odd indices white runs.
        int[] stateCount = new int[5];
        for (int i = iSkip - 1; i < maxI; i += iSkip) {
            b(stateCount);
            int currentState = 0;
            for (int j = 0; j < maxJ; j++) {
                if (image.e(j, i)) {
                    // Black pixel
                    if ((currentState & 1) == 1) { // Counting white pixels
                        currentState++;
                    }
                    stateCount[currentState]++;
                } else { // White pixel
                    if ((currentState & 1) == 0) { // Counting black pixels
                        if (currentState == 4) { // A winner if enough "black" pixels around it
                            if (e_2.h(stateCount)) { // Yes
                                boolean confirmed = m(stateCount, i, j);
                                if (confirmed) {
                                    b(stateCount);
                                    currentState = 0;
                                } else {
                                    // After a rejected candidate, counting continues from state 3
                                    // in the same row rather than from 0.
                                    q(stateCount);
                                    currentState = 3;
                                }
                            } else { // No, shift back to state 3
                                q(stateCount);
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
            if (e_2.h(stateCount)) {
                m(stateCount, i, maxJ);
            }
        }


        d_2[][] patternInfo = s();

        List<f_2> result = new ArrayList<f_2>();
        for (d_2[] fp : patternInfo) {
            l.e(fp);
            result.add(new f_2(fp));
        }

        if (result.isEmpty()) {
            return i;
        } else {
            return result.toArray(new f_2[result.size()]);
        }
    }

    public final d_2[][] s() throws NotFoundException {
        List<d_2> possibleTriples = l();
        int size = possibleTriples.size();
        if (size < 3) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Exactly three are returned as one group without the size or geometry checks below.
        if (size == 3) {
            return new d_2[][]{{possibleTriples.get(0), possibleTriples.get(1), possibleTriples.get(2)}};
        }

        // Sorted by i() in descending order, so each difference below is non-negative and the
        // breaks can end the inner scans early.
        Collections.sort(possibleTriples, new b_2());

        List<d_2[]> result = new ArrayList<d_2[]>();
        for (int i = 0; i < size - 2; i++) {

            d_2 fpi = possibleTriples.get(i);
            if (fpi == null) {
                continue;
            }
            // filter candidates, first 2 should have same module size
            for (int j = i + 1; j < size - 1; j++) {
                d_2 fpj = possibleTriples.get(j);
                if (fpj == null) {
                    continue;
                }
                float avgModuleSizeDiff = fpi.i() - fpj.i();
                float sideRatio = avgModuleSizeDiff / Math.min(fpi.i(), fpj.i());
                // Rejected only when both limits fail: i() values of 10 and 9.4 differ by 0.6 at a
                // ratio near 0.064, which breaks; 10 and 9.6 pass.
                if (Math.abs(avgModuleSizeDiff) > m && sideRatio >= l_2) {
                    // don't continous looking for candidates if they are obviously not same sized
                    break;
                }
                // filter candidates, last 2 should have same module size
                for (int k = j + 1; k < size; k++) {
                    d_2 fpk = possibleTriples.get(k);
                    if (fpk == null) {
                        continue;
                    }
                    avgModuleSizeDiff = fpj.i() - fpk.i();
                    sideRatio = avgModuleSizeDiff / Math.min(fpj.i(), fpk.i());
                    if (Math.abs(avgModuleSizeDiff) > m && sideRatio >= l_2) {
                        // don't continous looking for candidates if they are obviously not same sized
                        break;
                    }

                    // make sure it has the right pattern
                    d_2[] points = {fpi, fpj, fpk};
                    l.e(points);
                    f_2 pattern = new f_2(points);
                    float a = l.b(pattern.b(), pattern.a());
                    float b = l.b(pattern.c(), pattern.a());
                    float c = l.b(pattern.b(), pattern.c());

                    // The mean of a and c over fpi.i() must lie in [9, 180], the values held in k
                    // and j; a = c = 200 with fpi.i() = 4 gives 50.
                    float diagonalToSide = (a + c) / (2 * fpi.i());
                    if (diagonalToSide > 180.0F || diagonalToSide < 9.0F) {
                        continue;
                    }

                    // a and c must agree within 10%: 100 and 108 give 0.08 and pass.
                    float sideDiff = Math.abs((a - c) / Math.min(a, c));
                    if (sideDiff >= 0.10f) {
                        // a != c
                        continue;
                    }
                    float hypotenuse = (float) Math.sqrt(a * a + c * c);
                    // Right angle at pattern.b(): with a = c = 100 the hypotenuse is about 141.4,
                    // so b must fall roughly between 129 and 155.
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

        return result.toArray(new d_2[result.size()][]);
    }


    /**
     * Orders by i() descending; equal values compare as 0.
     */
    public static final class b_2 implements Serializable, Comparator<d_2> {

        @Override
        public int compare(d_2 center1, d_2 center2) {
            double value = center2.i() - center1.i();
            return value < 0.0 ? -1 : value > 0.0 ? 1 : 0;
        }

    }
}
