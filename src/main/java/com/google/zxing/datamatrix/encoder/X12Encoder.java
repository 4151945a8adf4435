/*
 * Encodes characters in X12 mode: each becomes one value from 0 to 39, values are buffered and
 * written in threes through C40Encoder.writeNextTriplet, and a look-ahead after each triplet
 * decides whether to leave the mode. handleEOD then rewinds over buffered characters not yet
 * written, so they are encoded again in ASCII.
 */
package com.google.zxing.datamatrix.encoder;

public final class X12Encoder extends C40Encoder {

    @Override
    public int getEncodingMode() {
        return 3;
    }

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMoreCharacters()) {
            char c = context.getCurrentChar();
            context.pos++;

            encodeChar(c, buffer);

            int count = buffer.length();
            // The buffer length reaching a multiple of three means a full triplet is ready, and
            // the look-ahead runs only at these points, so the mode is left only on a triplet
            // boundary.
            if (count % 3 == 0) {
                C40Encoder.writeNextTriplet(context, buffer);

                int newMode = HighLevelEncoder.lookAheadTest(context.getMessage(), context.pos, getEncodingMode());
                if (newMode != getEncodingMode()) {
                    // Any result other than X12 from the look-ahead leads to ASCII, not to the
                    // mode it named.
                    context.signalEncoderChange(HighLevelEncoder.ASCII_ENCODATION);
                    break;
                }
            }
        }
        handleEOD(context, buffer);
    }

    @Override
    public int encodeChar(char c, StringBuilder sb) {
        switch (c) {
            case '\r':
                sb.append((char) 0);
                break;
            case '*':
                sb.append((char) 1);
                break;
            case '>':
                sb.append((char) 2);
                break;
            case ' ':
                sb.append((char) 3);
                break;

            default:
                if (c >= '0' && c <= '9') {
                    sb.append((char) (c - 48 + 4));
                } else if (c >= 'A' && c <= 'Z') {
                    // 'A' to 'Z' map to 14 to 39, e.g. 'C' gives 16. Any character outside the
                    // table throws IllegalArgumentException through illegalCharacter.
                    sb.append((char) (c - 'A' + 14));
                } else {
                    HighLevelEncoder.illegalCharacter(c);
                }
        }
        return 1;
    }

    @Override
    public void handleEOD(EncoderContext context, StringBuilder buffer) {
        context.updateSymbolInfo();
        int available = context.getSymbolInfo().getDataCapacity() - context.getCodewordCount();
        int count = buffer.length();
        context.pos -= count;

        // UNLATCH is skipped only when the remaining characters and the free codewords are both 0
        // or both 1. For example, one character left with one codeword free stays unlatched.
        if (context.getRemainingCharacters() > 1 ||
                available > 1 ||
                context.getRemainingCharacters() != available) {

            context.writeCodeword(HighLevelEncoder.UNLATCH);
        }

        if (context.getNewEncoding() < 0) {
            context.signalEncoderChange(HighLevelEncoder.ASCII_ENCODATION);
        }
    }
}
