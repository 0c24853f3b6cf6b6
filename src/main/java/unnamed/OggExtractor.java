/*
 * Locates Ogg pages inside a byte range to learn the stream's total granule count and to seek to a
 * target granule. read is a state machine driven by the state field. Each call returns either a
 * byte position the caller should move the input to before calling again, or a negative value once
 * it is done. A first pass jumps near the end and walks the pages to record the last granule.
 * startSeek then arms a byte-range bisection followed by a page-by-page scan, and these steps
 * share the page header and window fields.
 */
package unnamed;

import java.io.EOFException;

public final class OggExtractor implements PageSeeker {
    public final FrameReader2 streamSource;
    public final OggPageHeader pageReader;
    public final long startOffset;
    public final long endOffset;
    /**
     * Stage codes: 0 needs the end scan, 1 is scanning for the last page, 2 is bisecting, 3 is
     * stepping page by page, and 4 is idle.
     */
    public byte state;
    /**
     * Input position when the end scan began; read returns it after the scan so the caller can go
     * back there.
     */
    public long startPosition;
    public long totalGranules;
    public long targetGranule;
    /**
     * Current search window in bytes, plus the granules known at its edges; each bisection step
     * narrows these.
     */
    public long pageStartPosition;
    public long pageEndPosition;
    public long pageGranule;
    public long endGranule;

    public OggExtractor(
        final FrameReader2 streamReader,
        final long startOffset,
        final long endOffset,
        final long firstPageSize,
        final long totalGranules,
        final boolean isLiveStream
    ) {
        super();

        Preconditions3.checkArgument(startOffset >= 0L && endOffset > startOffset);

        this.streamSource = streamReader;
        this.startOffset = startOffset;
        this.endOffset = endOffset;

        // When the first page spans the whole range or the stream is live, the supplied total is
        // used and no end scan is needed.
        if (firstPageSize == endOffset - startOffset || isLiveStream) {
            this.totalGranules = totalGranules;
            state = 4;
        } else {
            state = 0;
        }
        pageReader = new OggPageHeader();
    }

    @Override
    public void startSeek(final long time) {
        // The clamp keeps the target inside the known granules; for example, a total of 48000
        // allows targets 0 to 47999.
        targetGranule = MediaUtil.clamp(
            time,
            0L,
            totalGranules - 1L
        );

        state = 2;

        pageStartPosition = startOffset;
        pageEndPosition = endOffset;

        pageGranule = 0L;
        endGranule = totalGranules;
    }

    @Override
    public Event3 createSeekMap() {
        return
            totalGranules != 0L
                ? new OggSeekMap(this)
                :
                null;
    }

    @Override
    public long read(final PeekableInput input)
        throws EOFException, BaseException
    {
        final byte state;
        long result = 0L;
        long endOfPage = endOffset;
        final OggPageHeader pageReader = this.pageReader;

        if( (state = this.state) != 0
            && state != 1
        ) {

            if( state != 2) {
                if (state != 3) {
                    if (state == 4) {
                        return -1L;
                    }

                    ThrowHelper.throwIllegalState();
                    return result;
                }
            } else {

                // An empty window means bisection is over, and -1 hands control to the linear scan
                // below.
                if (pageStartPosition == pageEndPosition) {
                    result = -1L;
                } else {
                    long inputPos = input.getPosition();
                    if (!pageReader.skipToNextPage(input, pageEndPosition)) {
                        result = pageStartPosition;
                        if (result == inputPos) {
                            Logger2.log("No ogg page can be found.");
                            return 0L;
                        }
                    } else {

                        pageReader.populate(input, false);
                        input.resetPeekPosition();

                        result = pageReader.granulePosition;
                        final long granuleDiff = targetGranule - result;

                        int length = pageReader.headerSize + pageReader.bodySize;
                        // A page that lies fewer than 72000 granules before the target is close
                        // enough, so the search finishes by stepping forward.
                        if (0L <= granuleDiff && granuleDiff < 72000L) {
                            result = -1L;
                        } else {

                            if (granuleDiff < 0L) {
                                pageEndPosition = inputPos;
                                endGranule = result;
                            } else {
                                inputPos = input.getPosition();

                                pageStartPosition = inputPos + (long) length;
                                pageGranule = pageReader.granulePosition;
                            }

                            final long pageDiff = pageEndPosition - pageStartPosition;
                            // Once fewer than 100000 bytes remain, the window collapses to its
                            // start so that the next call ends bisection.
                            if (pageDiff < 100000L) {
                                pageEndPosition = pageStartPosition;
                                result = pageStartPosition;
                            } else {

                                long granuleDuration = endGranule - pageGranule;
                                final long backOffset = length * (granuleDiff <= 0L ? 2L : 1L);

                                // Guesses the next position by granule ratio. Example: window
                                // 10,000 to 1,000,000 bytes, granules 48,000 to 1,000,000, target
                                // 500,000, and a 5,000-byte page read with the input at 5,000.
                                // That gives 990,000 × 452,000 / 952,000 + 0, about 470,042.
                                result = MediaUtil.clamp(
                                    pageDiff * granuleDiff / granuleDuration
                                        + (input.getPosition() - backOffset),
                                    pageStartPosition,
                                    pageEndPosition - 1L
                                );
                            }
                        }
                    }
                }

                if (result != -1L) {
                    return result;
                }
                this.state = 3;
            }

            do {
                pageReader.skipToNextPage(input, -1L);
                pageReader.populate(input, false);

                result = pageReader.granulePosition;
                if (result > targetGranule) {
                    input.resetPeekPosition();

                    this.state = 4;
                    // Returns minus the last passed page's granule minus two, so the result is at
                    // most -2 and stays apart from the idle state's -1; for example, granule
                    // 47,000 gives -47,002.
                    return -(pageGranule + 2L);
                }

                input.skipFully(pageReader.headerSize + pageReader.bodySize);
                pageStartPosition = input.getPosition();
                pageGranule = pageReader.granulePosition;
            } while (true);
        }

        if (state == 0) {
            long position = input.getPosition();
            startPosition = position;

            this.state = 1;
            // Asks the caller to jump to 65307 bytes before endOffset when that lies past the
            // current position; for example, end 1,000,000 from position 500 returns 934,693.
            position = endOfPage - 65307L;

            if (position > startPosition) {
                return position;
            }
        }

        pageReader.type = 0;
        pageReader.granulePosition = 0L;
        pageReader.segmentCount = 0;

        pageReader.headerSize = 0;
        pageReader.bodySize = 0;

        if (!pageReader.skipToNextPage(input, -1L)) {
            throw new EOFException();
        }

        pageReader.populate(input, false);

        input.skipFully(pageReader.headerSize + pageReader.bodySize);
        result = pageReader.granulePosition;

        // Walk the remaining pages to find the granule position of the last one
        while ((
            pageReader.type & 4
        )!= 4) {
            // The walk stops at end of input, at or past endOffset, or at a header that fails to
            // populate, and keeps the last granule seen.
            if( !pageReader.skipToNextPage(input, -1L)
                || input.getPosition() >= endOfPage
                || !pageReader.populate(input, true)
            ) {
                break;
            }

            final int length = pageReader.headerSize + pageReader.bodySize;
            try {
                input.skipFully(length);
            } catch (EOFException ignored) {
                break;
            }

            result = pageReader.granulePosition;
        }

        // Records the last granule as the total and returns startPosition so the caller restores
        // its place.
        totalGranules = result;
        this.state = 4;

        return startPosition;
    }
}
