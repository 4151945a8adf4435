package com.google.zxing.datamatrix.encoder;

import com.google.zxing.Dimension;

import java.util.Arrays;

public final class HighLevelEncoder {
    public static final char PAD = '\u0081';
    public static final char LATCH_TO_C40 = '\u00e6';
    public static final char LATCH_TO_BASE256 = '\u00e7';
    public static final char LATCH_TO_ANSIX12 = '\u00ee';
    public static final char LATCH_TO_TEXT = '\u00ef';
    public static final char LATCH_TO_EDIFACT = '\u00f0';
    public static final char UPPER_SHIFT = '\u00eb';
    public static final char MACRO_05 = '\u00ec';
    public static final char MACRO_06 = '\u00ed';
    public static final char UNLATCH = '\u00fe';
    public static final char UNLATCH_ALT = '\u00fe';
    public static final String emptyStringA = "";
    public static final String emptyStringB = "";
    public static final String emptyStringC = "";

    public static final int ASCII_ENCODATION = 0;
    public static final int C40_ENCODATION = 1;
    public static final int TEXT_ENCODATION = 2;
    public static final int X12_ENCODATION = 3;
    public static final int EDIFACT_ENCODATION = 4;
    public static final int BASE256_ENCODATION = 5;

    public static int determineConsecutiveDigitCount(CharSequence msg, int startPos) {
        int len = msg.length();
        int count = 0;
        if (startPos < len) {
            char c = msg.charAt(startPos);
            while (isDigit(c) && startPos < len) {
                count++;
                if (++startPos < len) {
                    c = msg.charAt(startPos);
                }
            }
        }
        return count;
    }

    public static String encodeHighLevel(String msg) {
        return encodeHighLevelWithHints(msg, SymbolShapeHint.FORCE_NONE, null, null);
    }

    public static String encodeHighLevelWithHints(String msg,
                                                  SymbolShapeHint shape,
                                                  Dimension minSize,
                                                  Dimension maxSize) {
        Encoder[] encoders = new Encoder[]{
                new ASCIIEncoder(),
                new C40Encoder(),
                new TextEncoder(),
                new X12Encoder(),
                new EdifactEncoder(),
                new Base256Encoder()
        };

        EncoderContext context = new EncoderContext(msg);
        context.setSymbolShape(shape);
        context.setSizeConstraints(minSize, maxSize);

        if (msg.startsWith("[)>\u001E05\u001D") && msg.endsWith("\u001E\u0004")) {
            context.writeCodeword(MACRO_05);
            context.setSkipAtEnd(2);
            context.pos += 7;
        } else if (msg.startsWith("[)>\u001E06\u001D") && msg.endsWith("\u001E\u0004")) {
            context.writeCodeword(MACRO_06);
            context.setSkipAtEnd(2);
            context.pos += 7;
        }

        int encodingMode = ASCII_ENCODATION; // Default mode

        while (context.hasMoreCharacters()) {
            encoders[encodingMode].encode(context);
            if (context.getNewEncoding() >= 0) {
                encodingMode = context.getNewEncoding();
                context.resetEncoderSignal();
            }
        }

        int originalCodewordCount = context.getCodewordCount();
        context.updateSymbolInfo();
        int targetCodewordCount = context.getSymbolInfo().getDataCapacity();

        // Handle Unlatch if needed and not at the end of capacity
        if (originalCodewordCount < targetCodewordCount && encodingMode != ASCII_ENCODATION &&
                encodingMode != BASE256_ENCODATION && encodingMode != EDIFACT_ENCODATION) {
            context.writeCodeword(UNLATCH);
        }

        StringBuilder codewords = context.getCodewords();
        if (codewords.length() < targetCodewordCount) {
            codewords.append(PAD);
        }
        while (codewords.length() < targetCodewordCount) {
            codewords.append(randomize253State(PAD, codewords.length() + 1));
        }

        return context.getCodewords().toString();
    }

    public static int findMinimums(float[] charCounts, int[] intCharCounts, int min, byte[] mins) {
        Arrays.fill(mins, (byte) 0);
        for (int i = 0; i < 6; i++) {
            intCharCounts[i] = (int) Math.ceil(charCounts[i]);
            int current = intCharCounts[i];
            if (min > current) {
                min = current;
                Arrays.fill(mins, (byte) 0);
            }
            if (min == current) {
                mins[i]++;
            }
        }
        return min;
    }

    public static int sumBytes(byte[] bytes) {
        int sum = 0;
        for (int i = 0; i < 6; i++) {
            sum += bytes[i];
        }
        return sum;
    }

    public static void illegalCharacter(char c) {
        String hex = Integer.toHexString(c);
        String padded = "0000".substring(0, 4 - hex.length()) + hex;
        throw new IllegalArgumentException("" + c + "" + padded + "");
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isExtendedASCII(char c) {
        return c >= 128 && c <= 255;
    }

    public static boolean isNativeC40(char c) {
        return c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }

    public static boolean isNativeText(char c) {
        return c == ' ' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z');
    }

    public static boolean isNativeX12(char c) {
        return isX12Terminator(c) || c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }

    public static boolean isX12Terminator(char c) {
        return c == '\r' || c == '*' || c == '>';
    }

    public static boolean isNativeEDIFACT(char c) {
        return c >= ' ' && c <= '^';
    }

    public static boolean isNativeAnsi(char c) {
        return false;
    }

    public static int lookAheadTest(CharSequence msg, int startPos, int currentMode) {
        if (startPos >= msg.length()) {
            return currentMode;
        }
        float[] charCounts;
        if (currentMode == ASCII_ENCODATION) {
            charCounts = new float[]{0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f};
        } else {
            charCounts = new float[]{1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f};
            charCounts[currentMode] = 0;
        }

        int charsProcessed = 0;
        while (true) {
            if (startPos + charsProcessed == msg.length()) {
                byte[] modeArray = new byte[6];
                int[] minimums = new int[6];
                int minimum = findMinimums(charCounts, minimums, Integer.MAX_VALUE, modeArray);
                int countOfMinimumMode = sumBytes(modeArray);

                if (minimums[ASCII_ENCODATION] == minimum) {
                    return ASCII_ENCODATION;
                }
                if (countOfMinimumMode == 1 && modeArray[BASE256_ENCODATION] > 0) {
                    return BASE256_ENCODATION;
                }
                if (countOfMinimumMode == 1 && modeArray[EDIFACT_ENCODATION] > 0) {
                    return EDIFACT_ENCODATION;
                }
                if (countOfMinimumMode == 1 && modeArray[TEXT_ENCODATION] > 0) {
                    return TEXT_ENCODATION;
                }
                if (countOfMinimumMode == 1 && modeArray[X12_ENCODATION] > 0) {
                    return X12_ENCODATION;
                }
                return C40_ENCODATION;
            }

            char c = msg.charAt(startPos + charsProcessed);
            charsProcessed++;

            if (isDigit(c)) {
                charCounts[ASCII_ENCODATION] += 0.5f;
            } else if (isExtendedASCII(c)) {
                charCounts[ASCII_ENCODATION] = (float) Math.ceil(charCounts[ASCII_ENCODATION]);
                charCounts[ASCII_ENCODATION] += 2.0f;
            } else {
                charCounts[ASCII_ENCODATION] = (float) Math.ceil(charCounts[ASCII_ENCODATION]);
                charCounts[ASCII_ENCODATION]++;
            }

            if (isNativeC40(c)) {
                charCounts[C40_ENCODATION] += 2.0f / 3.0f;
            } else if (isExtendedASCII(c)) {
                charCounts[C40_ENCODATION] += 8.0f / 3.0f;
            } else {
                charCounts[C40_ENCODATION] += 4.0f / 3.0f;
            }

            if (isNativeText(c)) {
                charCounts[TEXT_ENCODATION] += 2.0f / 3.0f;
            } else if (isExtendedASCII(c)) {
                charCounts[TEXT_ENCODATION] += 8.0f / 3.0f;
            } else {
                charCounts[TEXT_ENCODATION] += 4.0f / 3.0f;
            }

            if (isNativeX12(c)) {
                charCounts[X12_ENCODATION] += 2.0f / 3.0f;
            } else if (isExtendedASCII(c)) {
                charCounts[X12_ENCODATION] += 13.0f / 3.0f;
            } else {
                charCounts[X12_ENCODATION] += 10.0f / 3.0f;
            }

            if (isNativeEDIFACT(c)) {
                charCounts[EDIFACT_ENCODATION] += 3.0f / 4.0f;
            } else if (isExtendedASCII(c)) {
                charCounts[EDIFACT_ENCODATION] += 17.0f / 4.0f;
            } else {
                charCounts[EDIFACT_ENCODATION] += 13.0f / 4.0f;
            }

            if (isNativeAnsi(c)) {
                charCounts[BASE256_ENCODATION] += 4.0f;
            } else {
                charCounts[BASE256_ENCODATION]++;
            }

            if (charsProcessed >= 4) {
                int[] intCharCounts = new int[6];
                byte[] modeArray = new byte[6];
                findMinimums(charCounts, intCharCounts, Integer.MAX_VALUE, modeArray);
                int countOfMinimumMode = sumBytes(modeArray);

                if (intCharCounts[ASCII_ENCODATION] < intCharCounts[BASE256_ENCODATION] &&
                        intCharCounts[ASCII_ENCODATION] < intCharCounts[C40_ENCODATION] &&
                        intCharCounts[ASCII_ENCODATION] < intCharCounts[TEXT_ENCODATION] &&
                        intCharCounts[ASCII_ENCODATION] < intCharCounts[X12_ENCODATION] &&
                        intCharCounts[ASCII_ENCODATION] < intCharCounts[EDIFACT_ENCODATION]) {
                    return ASCII_ENCODATION;
                }
                if (intCharCounts[BASE256_ENCODATION] < intCharCounts[ASCII_ENCODATION] ||
                        modeArray[C40_ENCODATION] + modeArray[TEXT_ENCODATION] + modeArray[X12_ENCODATION] + modeArray[EDIFACT_ENCODATION] == 0) {
                    return BASE256_ENCODATION;
                }

                if (countOfMinimumMode == 1 && modeArray[EDIFACT_ENCODATION] > 0) {
                    return EDIFACT_ENCODATION;
                }
                if (countOfMinimumMode == 1 && modeArray[TEXT_ENCODATION] > 0) {
                    return TEXT_ENCODATION;
                }
                if (countOfMinimumMode == 1 && modeArray[X12_ENCODATION] > 0) {
                    return X12_ENCODATION;
                }
                if (intCharCounts[C40_ENCODATION] + 1 < intCharCounts[ASCII_ENCODATION] &&
                        intCharCounts[C40_ENCODATION] + 1 < intCharCounts[BASE256_ENCODATION] &&
                        intCharCounts[C40_ENCODATION] + 1 < intCharCounts[EDIFACT_ENCODATION] &&
                        intCharCounts[C40_ENCODATION] + 1 < intCharCounts[TEXT_ENCODATION]) {
                    if (intCharCounts[C40_ENCODATION] < intCharCounts[X12_ENCODATION]) {
                        return C40_ENCODATION;
                    }
                    if (intCharCounts[C40_ENCODATION] == intCharCounts[X12_ENCODATION]) {
                        for (int p = startPos + charsProcessed + 1; p < msg.length(); p++) {
                            char tc = msg.charAt(p);
                            if (isX12Terminator(tc)) {
                                return X12_ENCODATION;
                            } else if (!isNativeX12(tc)) {
                                break;
                            }
                        }
                        return C40_ENCODATION;
                    }
                }
            }
        }
    }

    public static char randomize253State(char c, int pos) {
        int tempVariable = c + ((149 * pos) % 253 + 1);
        return (char) (tempVariable <= 254 ? tempVariable : tempVariable - 254);
    }
}
