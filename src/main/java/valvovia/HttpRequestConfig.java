/*
 * Rebuilds packets from paged input using lacing values, where a lace of 255 means the packet
 * continues into the next segment. The class also serves as a stream source factory. Kind 1 fills
 * a ParsableByteArray from an ExtractorInput, kind 2 fills a PacketBuffer from a MediaInput, and
 * the default kind only stores values for createDataSource. The page header, the segment cursor,
 * the scan counter and the completion flag are shared across calls, so each read call continues
 * exactly where the previous one stopped.
 */
package valvovia;

import androidx.media3.common.ParserException;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorUtil;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.EOFException;
import java.io.IOException;

public final class HttpRequestConfig implements StreamSourceFactory {
    public final int kind;
    public final Object source;
    /**
     * Index of the next segment to read in the current page; -1 means the next read must find and
     * parse a new page header. In the default kind it instead holds 8000, which is passed on to
     * NetworkStreamSource.
     */
    public int segmentIndex;
    /**
     * Number of lacing values consumed by the latest readSegmentLength call. The readers add it to
     * segmentIndex to find the next segment.
     */
    public int bytesRead;
    public Object payload;
    /**
     * Set once the gathered packet is complete, meaning its last lace was below 255. The next read
     * call clears it and empties the buffer before building a new packet.
     */
    public boolean continuedPacket;

    public HttpRequestConfig(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.source = new PageHeader(0);
                this.payload = new ParsableByteArray(new byte[65025], 0);
                // Both packet readers start with segmentIndex at -1, so their first call begins by
                // reading a page header.
                this.segmentIndex = -1;
                return;
            case 2:
                this.source = new PageHeader(1);
                this.payload = new PacketBuffer(new byte[65025], 0);
                this.segmentIndex = -1;
                return;
            default:
                this.source = new AnimatedValue(6);
                this.segmentIndex = 8000;
                this.bytesRead = 8000;
                return;
        }
    }

    // Sums lacing values starting at the given segment until one is below 255.
    public int readSegmentLength(int start) {
        // For example, laces 255, 255, 10 from segment 0 give a length of 520 with bytesRead 3. If
        // the page runs out while the laces are still 255, the sum stops at the page end and the
        // packet continues on the next page.
        int kind = this.kind;
        Object header = this.source;
        int length = 0;
        switch (kind) {
            case 1:
                this.bytesRead = 0;
                while (true) {
                    int read = this.bytesRead;
                    int index = start + read;
                    PageHeader pageHeader = (PageHeader) header;
                    if (index >= pageHeader.segmentCount) {
                        break;
                    }
                    int[] laces = pageHeader.laceValues;
                    // bytesRead is advanced before the lace test, so the segment that ends the
                    // packet is counted as well.
                    this.bytesRead = read + 1;
                    int lace = laces[index];
                    length += lace;
                    if (lace != 255) {
                        break;
                    }
                }
                break;
            default:
                this.bytesRead = 0;
                while (true) {
                    int read = this.bytesRead;
                    int index = start + read;
                    PageHeader pageHeader = (PageHeader) header;
                    if (index >= pageHeader.segmentCount) {
                        break;
                    }
                    int[] laces = pageHeader.laceValues;
                    this.bytesRead = read + 1;
                    int lace = laces[index];
                    length += lace;
                    if (lace != 255) {
                        break;
                    }
                }
        }
        return length;
    }

    public boolean readPacket(ExtractorInput input) throws IOException {
        PageHeader pageHeader = (PageHeader) this.source;
        ParsableByteArray packetArray = (ParsableByteArray) this.payload;
        Assertions.checkState(input != null);
        // A packet completed by the previous call is discarded here, so this call starts building
        // a fresh one.
        if (this.continuedPacket) {
            this.continuedPacket = false;
            packetArray.reset(0);
        }
        while (!this.continuedPacket) {
            int segment = this.segmentIndex;
            int firstSegment = 0;
            if (segment < 0) {
                // At a page boundary, the reader seeks and parses the next header. If either step
                // fails, the call returns false.
                if (!pageHeader.skipToNextPage(input, -1L) || !pageHeader.readHeader(input, true)) {
                    return false;
                }
                int bytesToSkip = pageHeader.headerSize;
                // When bit 1 of the header type is set and nothing is buffered, the leading
                // segments up to the first lace below 255 are skipped together with the header,
                // because they continue a packet whose start was not kept. For example, leading
                // laces 255 and 40 add 295 bytes to the skip, and reading starts at segment 2.
                if ((pageHeader.headerType & 1) == 1 && packetArray.limit() == 0) {
                    bytesToSkip += readSegmentLength(0);
                    firstSegment = this.bytesRead;
                }
                if (!ExtractorUtil.skipFullyQuietly(input, bytesToSkip)) {
                    return false;
                }
                segment = firstSegment;
                this.segmentIndex = segment;
            }
            // size is 0 when the run is a single zero lace or the page has no segments left. In
            // that case no bytes are read and continuedPacket is unchanged.
            int size = readSegmentLength(segment);
            // Uses segmentIndex rather than segment; after a new page is read the two are equal.
            int nextSegment = this.segmentIndex + this.bytesRead;
            if (size > 0) {
                int limit = packetArray.limit() + size;
                packetArray.ensureCapacity(limit);
                // Reads straight into the array's backing data after the current limit, with the
                // capacity grown first so the bytes fit.
                if (!ExtractorUtil.readFullyQuietly(input, packetArray.getData(), packetArray.limit(), size)) {
                    return false;
                }
                packetArray.setLimit(packetArray.limit() + size);
                // The packet is complete when the last lace of this run is below 255. A run cut
                // off by the page end leaves the flag false, so the loop moves on to the next
                // page.
                this.continuedPacket = pageHeader.laceValues[nextSegment + (-1)] != 255;
            }
            // Consuming the last segment of the page resets the index to -1, so the next iteration
            // or call starts by reading a new page.
            if (nextSegment == pageHeader.segmentCount) {
                nextSegment = -1;
            }
            this.segmentIndex = nextSegment;
        }
        return true;
    }

    /**
     * Same algorithm as readPacket, working on MediaInput and PacketBuffer. Short input surfaces
     * here as EOFException and is turned into a false result.
     */
    public boolean readPacketFromStream(MediaInput input) throws ParserException, EOFException {
        PageHeader pageHeader = (PageHeader) this.source;
        PacketBuffer buffer = (PacketBuffer) this.payload;
        if (input == null) throw new IllegalStateException("Check failed.");
        if (this.continuedPacket) {
            this.continuedPacket = false;
            buffer.reset(0);
        }
        while (!this.continuedPacket) {
            int segment = this.segmentIndex;
            if (segment < 0) {
                if (!pageHeader.seekNextPage(input, -1L) || !pageHeader.parseHeader(input, true)) {
                    return false;
                }
                int bytesToSkip = pageHeader.headerSize;
                // Outside the case where the page starts mid-packet with an empty buffer, reading
                // starts at segment 0 after the header.
                if ((pageHeader.headerType & 1) != 1 || buffer.limit != 0) {
                    segment = 0;
                } else {
                    bytesToSkip += readSegmentLength(0);
                    segment = this.bytesRead;
                }
                try {
                    input.skipFully(bytesToSkip);
                    this.segmentIndex = segment;
                } catch (EOFException e) {
                    return false;
                }
            }
            int size = readSegmentLength(segment);
            int nextSegment = this.segmentIndex + this.bytesRead;
            if (size > 0) {
                buffer.ensureCapacity(buffer.limit + size);
                try {
                    byte[] data = buffer.data;
                    int offset = buffer.limit;
                    input.readFully(data, offset, size);
                    buffer.setLimit(offset + size);
                    this.continuedPacket = pageHeader.laceValues[nextSegment + (-1)] != 255;
                } catch (EOFException e) {
                    return false;
                }
            }
            if (nextSegment == pageHeader.segmentCount) {
                nextSegment = -1;
            }
            this.segmentIndex = nextSegment;
        }
        return true;
    }

    @Override
    public StreamSource createDataSource() {
        return new NetworkStreamSource((String) this.payload, this.segmentIndex, this.bytesRead, this.continuedPacket, (AnimatedValue) this.source);
    }
}
