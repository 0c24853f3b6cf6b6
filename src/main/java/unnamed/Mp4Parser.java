/*
 * Holds helpers for formatting nanosecond durations, writing a labelled fine-level log line, and
 * sniffing whether peeked input looks like an MP4-family file. parseBoxes reads atom headers only
 * through the peek API, inside a search window that some containers extend. It descends into a
 * container simply by reading the next header. It returns null when the input is accepted, or a
 * failure object naming why it was rejected. knownBoxTypes is the list that 'ftyp' brands are
 * matched against.
 */
package unnamed;

import java.util.Arrays;
import java.util.logging.Logger;

public abstract class Mp4Parser {
    /**
     * Brand values searched linearly, so their order does not affect the result.
     */
    public static final int[] knownBoxTypes = {1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1769172793, 1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462, 862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600, 1903435808, 1297305174, 1684175153, 1769172332, 1885955686};

    /**
     * The unit is chosen by magnitude, and values are rounded half away from zero by adding or
     * subtracting half a unit before truncating division. For example, 1,499,999 gives (1,499,999
     * + 500,000) / 1,000,000 = 1 ms, 999,499 gives 999 µs, and -1,500 gives -2 µs. Zero falls in
     * the negative µs branch and still yields 0 µs.
     */
    public static final String formatDuration(long nanos) {
        String appendValue;
        if (nanos <= -999500000) {
            appendValue = StringConcat.appendValue(new StringBuilder(), (nanos - 500000000) / 1000000000, " s ");
        } else if (nanos <= -999500) {
            appendValue = StringConcat.appendValue(new StringBuilder(), (nanos - 500000) / 1000000, " ms");
        } else if (nanos <= 0) {
            appendValue = StringConcat.appendValue(new StringBuilder(), (nanos - 500) / 1000, " µs");
        } else if (nanos < 999500) {
            appendValue = StringConcat.appendValue(new StringBuilder(), (nanos + 500) / 1000, " µs");
        } else if (nanos < 999500000) {
            appendValue = StringConcat.appendValue(new StringBuilder(), (nanos + 500000) / 1000000, " ms");
        } else {
            appendValue = StringConcat.appendValue(new StringBuilder(), (nanos + 500000000) / 1000000000, " s ");
        }
        // Right-justifies to at least six characters; longer text is not cut.
        return String.format("%6s", Arrays.copyOf(new Object[]{appendValue}, 1));
    }

    public static final void logBox(Logger logger, NamedScheduledTask namedScheduledTask, TaskOwner taskOwner, String message) {
        // Writes the label, the message left-justified to 22 characters, then the task name.
        logger.fine(taskOwner.label + ' ' + String.format("%-22s", message) + ": " + namedScheduledTask.name);
    }

    public static SniffOutcome parseBoxes(PeekableInput input, boolean expectFragmented) {
        long length = input.getLength();
        // Searches at most 4096 bytes, or the whole input when its length is known and smaller.
        int bytesToSearch = (int) (length != -1L && length <= 4096L ? length : 4096L);
        ByteArrayReader buffer = new ByteArrayReader(64);
        int bytesSearched = 0;
        boolean foundBrand = false;
        boolean isFragmented = false;
        while (bytesSearched < bytesToSearch) {
            buffer.reset(8);
            // The scan ends when a full 8-byte header cannot be peeked.
            if (!input.peekFully(buffer.data, 0, 8, true)) {
                break;
            }
            long atomSize = buffer.readUnsignedInt();
            int atomType = buffer.readInt();
            int headerSize;
            if (atomSize == 1L) {
                // A 64-bit size follows the atom type
                input.peekInto(8, buffer.data, 8);
                headerSize = 16;
                buffer.setLimit(16);
                atomSize = buffer.readUnsignedLong();
            } else {
                if (atomSize == 0L) {
                    // Size 0: the atom runs to the end of the input
                    long inputLength = input.getLength();
                    if (inputLength != -1L) {
                        // The size covers the rest of the input from the peek position plus the 8
                        // header bytes already peeked. If the length is unknown, the size stays 0
                        // and is rejected below unless the atom is 'free'.
                        atomSize = inputLength - input.getPeekPosition() + 8L;
                    }
                }
                headerSize = 8;
            }
            if (atomSize < headerSize) {
                // Only an empty 'free' atom with a short header is tolerated
                if (atomType != 1718773093 || headerSize != 8) {
                    return new AtomSizeFailure(atomType, headerSize, atomSize);
                }
                atomSize = headerSize;
            }
            bytesSearched += headerSize;
            // 'moov' or 'uuid'
            if (atomType == 1836019574 || atomType == 1970628964) {
                // These atoms widen the search window by their size, capped at the known length.
                // 'moov' continues straight into its children, while 'uuid' falls through and is
                // skipped like any other atom.
                bytesToSearch += (int) atomSize;
                if (length != -1L && bytesToSearch > length) {
                    bytesToSearch = (int) length;
                }
                if (atomType == 1836019574) {
                    continue;
                }
            }
            // 'trak', 'mdia' or 'minf': descend into the container
            if (atomType == 1953653099 || atomType == 1835297121 || atomType == 1835626086) {
                continue;
            }
            // 'moof' or 'mvex'
            if (atomType == 1836019558 || atomType == 1836475768) {
                isFragmented = true;
                break;
            }
            // 'mdat'
            if (atomType == 1835295092) {
                foundBrand = true;
            }
            // Stop at an oversized 'stbl' or an atom beyond the search range
            if ((atomType == 1937007212 && atomSize > 1000000L) || bytesSearched + atomSize - headerSize >= bytesToSearch) {
                break;
            }
            int atomDataSize = (int) (atomSize - headerSize);
            bytesSearched += atomDataSize;
            // 'ftyp'
            if (atomType == 1718909296) {
                // 'ftyp' needs at least the major brand and the 4 bytes skipped after it.
                if (atomDataSize < 8) {
                    return new AtomSizeFailure(atomType, 8, atomDataSize);
                }
                buffer.reset(atomDataSize);
                input.peekInto(0, buffer.data, atomDataSize);
                int majorBrand = buffer.readInt();
                // '3gp' prefixed brands are always accepted
                boolean majorKnown = majorBrand >>> 8 == 3368816;
                for (int n = 0; !majorKnown && n < knownBoxTypes.length; n++) {
                    majorKnown = knownBoxTypes[n] == majorBrand;
                }
                if (majorKnown) {
                    foundBrand = true;
                }
                buffer.skipBytes(4);
                // The remaining bytes are read as 4-byte brands; a trailing partial brand is
                // ignored.
                int brandCount = buffer.bytesLeft() / 4;
                int[] compatibleBrands;
                // Compatible brands are checked only when neither the major brand nor an earlier
                // 'mdat' has set foundBrand. A rejection returns the fully read array, or null
                // when there were no brands.
                if (!foundBrand && brandCount > 0) {
                    compatibleBrands = new int[brandCount];
                    for (int k = 0; k < brandCount; k++) {
                        int brand = buffer.readInt();
                        compatibleBrands[k] = brand;
                        boolean known = brand >>> 8 == 3368816;
                        for (int n = 0; !known && n < knownBoxTypes.length; n++) {
                            known = knownBoxTypes[n] == brand;
                        }
                        if (known) {
                            foundBrand = true;
                            break;
                        }
                    }
                } else {
                    compatibleBrands = null;
                }
                if (!foundBrand) {
                    return new BrandsFailure(compatibleBrands, majorBrand);
                }
            } else if (atomDataSize != 0) {
                // Other atoms' data is skipped by moving the peek position past it.
                input.advancePeekPosition(atomDataSize);
            }
        }
        // foundBrand is set by a known brand or by an 'mdat' atom. A fragmented result only counts
        // as a match when expectFragmented agrees with what was seen.
        if (!foundBrand) {
            return NoBrandFailure.INSTANCE;
        }
        if (expectFragmented != isFragmented) {
            return isFragmented ? FragmentationFailure.FRAGMENTED : FragmentationFailure.NOT_FRAGMENTED;
        }
        return null;
    }
}
