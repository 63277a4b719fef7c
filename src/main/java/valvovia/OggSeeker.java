/*
 * Seeks within an Ogg stream by granule position, steering the caller's input through a state
 * machine. read first records the start position, jumps near the payload end and scans to the last
 * page to learn the total granule count, then sends the caller back. startSeek clamps a target and
 * resets the bounds. After that, read bisects the byte range with getNextSeekPosition and then
 * walks pages forward to the first one past the target. A non-negative result from read is a byte
 * position to continue from, -1 means idle, and other negatives encode the granule found.
 */
package valvovia;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorUtil;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import kotlin.NoWhenBranchMatchedException;

public final class OggSeeker implements SeekerBase {
    public long startGranule;
    public long endGranule;
    public long startPosition;
    public long start;
    public long end;
    public long totalGranules;
    public long targetGranule;
    // 0: read start position, 1: find last page, 2: seek, 3: skip to target page, 4: idle
    public int state;
    public final MediaFormat2 dataSource;
    public final OggPage pageHeader;
    public final long payloadStartPosition;
    public final long payloadEndPosition;

    public OggSeeker(MediaFormat2 dataSource, long payloadStartPosition, long payloadEndPosition, long firstPageSize, long firstPageGranule, boolean isLastPage) {
        Assertions.checkArgument(payloadStartPosition >= 0 && payloadEndPosition > payloadStartPosition);
        this.dataSource = dataSource;
        this.payloadStartPosition = payloadStartPosition;
        this.payloadEndPosition = payloadEndPosition;
        // A first page that spans the whole payload, or is marked last, already carries the total
        // granule count, so no scan is needed and the seeker starts idle.
        if (firstPageSize != payloadEndPosition - payloadStartPosition && !isLastPage) {
            this.state = 0;
        } else {
            this.totalGranules = firstPageGranule;
            this.state = 4;
        }
        this.pageHeader = new OggPage(0);
    }

    @Override // valvovia.SeekerBase
    public final SeekMap getSeekMap() {
        if (this.totalGranules != 0) {
            return new BoundedSeekMap(this);
        }
        return null;
    }

    @Override // valvovia.SeekerBase
    public final void startSeek(long targetGranule) {
        // Clamps into 0 to totalGranules-1; for example, a target of 500 with 400 granules becomes
        // 399.
        this.targetGranule = Util.constrainValue(targetGranule, 0L, this.totalGranules - 1);
        this.state = 2;
        this.start = this.payloadStartPosition;
        this.end = this.payloadEndPosition;
        this.startGranule = 0L;
        this.endGranule = this.totalGranules;
    }

    @Override // valvovia.SeekerBase
    public final long read(ExtractorInput extractorInput) throws IOException {
        long position;
        int currentState = this.state;
        long endPosition = this.payloadEndPosition;
        OggPage oggPage = this.pageHeader;
        if (currentState == 0) {
            position = extractorInput.getPosition();
            this.startPosition = position;
            this.state = 1;
            // 65307 bytes is the largest an Ogg page can be, so the last page starts no earlier
            // than this; if that point lies ahead, the caller is sent there and the next read
            // continues in state 1.
            long lastPageSearchPosition = endPosition - 65307;
            if (lastPageSearchPosition > position) {
                return lastPageSearchPosition;
            }
        } else {
            if (currentState != 1) {
                if (currentState != 2) {
                    if (currentState != 3) {
                        if (currentState == 4) {
                            return -1L;
                        }
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    // Equal bounds mean the range has collapsed, so bisection ends and the forward
                    // page walk begins.
                    position = this.start == this.end ? -1L : getNextSeekPosition(extractorInput);
                    if (position != -1) {
                        return position;
                    }
                    this.state = 3;
                }
                while (true) {
                    // Advances start and startGranule past each page whose granule does not exceed
                    // the target, stopping at the first page beyond it.
                    oggPage.skipToPage(extractorInput, -1L);
                    oggPage.readPage(extractorInput, false);
                    if (oggPage.granulePosition > this.targetGranule) {
                        break;
                    }
                    extractorInput.skipFully(oggPage.headerSize + oggPage.payloadSize);
                    this.start = extractorInput.getPosition();
                    this.startGranule = oggPage.granulePosition;
                }
                extractorInput.resetPeekPosition();
                this.state = 4;
                // Encodes the granule as a negative value that cannot clash with a position or -1:
                // startGranule 0 gives -2, and 10 gives -12.
                return -(this.startGranule + 2);
            }
        }
        // Clears the page header so a stale end-of-stream flag or size from an earlier read cannot
        // affect the scan.
        oggPage.headerType = 0;
        oggPage.granulePosition = 0L;
        oggPage.segmentCount = 0;
        oggPage.headerSize = 0;
        oggPage.payloadSize = 0;
        if (!oggPage.skipToPage(extractorInput, -1L)) {
            throw new NoWhenBranchMatchedException();
        }
        oggPage.readPage(extractorInput, false);
        extractorInput.skipFully(oggPage.headerSize + oggPage.payloadSize);
        long lastGranule = oggPage.granulePosition;
        // Walks the remaining pages until the end-of-stream flag or the payload end.
        while ((oggPage.headerType & 4) != 4 && oggPage.skipToPage(extractorInput, -1L) && extractorInput.getPosition() < endPosition && oggPage.readPage(extractorInput, true)) {
            if (!ExtractorUtil.skipFullyQuietly(extractorInput, oggPage.headerSize + oggPage.payloadSize)) {
                break;
            }
            lastGranule = oggPage.granulePosition;
        }
        // The last full page's granule becomes the total; state 4 makes later reads return -1
        // until startSeek, and returning startPosition sends the caller back.
        this.totalGranules = lastGranule;
        this.state = 4;
        return this.startPosition;
    }

    // Narrows the search range around the target granule; returns -1 once the target is close enough.
    private long getNextSeekPosition(ExtractorInput extractorInput) throws IOException {
        OggPage oggPage = this.pageHeader;
        long position = extractorInput.getPosition();
        // If no page is found before end, the caller is sent back to start; if the input is
        // already at start, the search fails.
        if (!oggPage.skipToPage(extractorInput, this.end)) {
            long startBound = this.start;
            if (startBound == position) {
                DispatchAdapter.failWith("No ogg page can be found.");
                return 0L;
            }
            return startBound;
        }
        oggPage.readPage(extractorInput, false);
        extractorInput.resetPeekPosition();
        long pageGranule = oggPage.granulePosition;
        long granuleDistance = this.targetGranule - pageGranule;
        int pageSize = oggPage.headerSize + oggPage.payloadSize;
        // A target from 0 to 71999 granules after this page is close enough to finish with the
        // forward walk.
        if (granuleDistance >= 0 && granuleDistance < 72000) {
            return -1L;
        }
        if (granuleDistance < 0) {
            this.end = position;
            this.endGranule = pageGranule;
        } else {
            this.start = extractorInput.getPosition() + pageSize;
            this.startGranule = oggPage.granulePosition;
        }
        // With under 100000 bytes left between the bounds, bisection stops and the caller is sent
        // to start.
        if (this.end - this.start < 100000) {
            this.end = this.start;
            return this.start;
        }
        // Interpolates by granule share: a range of 1000000 bytes over 1000 granules with a
        // distance of 100 moves 100000 bytes past the current position, minus one page size (two
        // when the target lies behind), clamped into start to end-1.
        long offset = pageSize * (granuleDistance <= 0 ? 2L : 1L);
        long nextPosition = extractorInput.getPosition() - offset;
        return Util.constrainValue((this.end - this.start) * granuleDistance / (this.endGranule - this.startGranule) + nextPosition, this.start, this.end - 1);
    }
}
