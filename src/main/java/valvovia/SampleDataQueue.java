/*
 * Holds sample bytes in a linked chain of fixed-size allocation nodes taken from an allocator,
 * each node covering a range of absolute stream positions, and reads them back into decoder
 * buffers. The static readers walk forward from a given node to the one containing a position and
 * copy across node boundaries, returning the node where reading stopped so the next read can start
 * there. readSampleData strips the encryption and supplemental-data headers, moving the extras
 * holder's offset and size forward as it goes. discardTo frees nodes behind a position, and
 * preAppend makes sure the write node has storage.
 */
package valvovia;

import com.google.android.exoplayer2.decoder.CryptoInfo;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.Allocation;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SampleDataQueue {
    public final Allocator allocator;
    public final int allocationLength;
    public final ParsableByteArray scratch;
    /**
     * readHead is the oldest retained node, lastReadNode trails the reads and writeNode receives
     * appended bytes; all three start on one node at position 0.
     */
    public AllocationNode readHead;
    public AllocationNode lastReadNode;
    public AllocationNode writeNode;
    public long totalBytesWritten;

    public SampleDataQueue(Allocator allocator) {
        this.allocator = allocator;
        this.allocationLength = allocator.getIndividualAllocationLength();
        this.scratch = new ParsableByteArray(32);
        AllocationNode node = new AllocationNode(0L, this.allocationLength);
        this.readHead = node;
        this.lastReadNode = node;
        this.writeNode = node;
    }

    public static AllocationNode readToBuffer(AllocationNode latestNode, long l, ByteBuffer byteBuffer, int n) {
        AllocationNode node = latestNode;
        // Skips whole nodes that end at or before the position, so the copy starts inside the
        // right node.
        while (l >= node.endPosition) {
            node = node.next;
        }
        while (n > 0) {
            // Copies no further than the current node's end: with 10 bytes left in the node and n
            // = 25, it copies 10 now and 15 from the next node.
            int toCopy = Math.min(n, (int)(node.endPosition - l));
            Allocation allocation = node.allocation;
            byteBuffer.put(allocation.data, (int)(l - node.startPosition) + allocation.offset, toCopy);
            n -= toCopy;
            // Moves to the next node only when the copy reached this node's end exactly, so the
            // returned node is the one holding the next unread byte.
            if ((l += (long)toCopy) != node.endPosition) continue;
            node = node.next;
        }
        return node;
    }

    public static AllocationNode readToArray(AllocationNode latestNode, long l, byte[] byArray, int n) {
        AllocationNode node = latestNode;
        while (l >= node.endPosition) {
            node = node.next;
        }
        int remaining = n;
        while (remaining > 0) {
            int toCopy = Math.min(remaining, (int)(node.endPosition - l));
            Allocation allocation = node.allocation;
            System.arraycopy(allocation.data, (int)(l - node.startPosition) + allocation.offset, byArray, n - remaining, toCopy);
            remaining -= toCopy;
            l += (long)toCopy;
            if (l == node.endPosition) {
                node = node.next;
            }
        }
        return node;
    }

    public static AllocationNode readSampleData(AllocationNode inputData, DecoderInputBuffer decoderInputBuffer, SampleExtrasHolder extrasHolder, ParsableByteArray parsableByteArray) {
        AllocationNode node;
        if (decoderInputBuffer.isEncrypted()) {
            // Encryption data precedes the sample: signal byte, IV and optional subsample layout.
            long offset = extrasHolder.offset;
            int subsampleCount = 1;
            parsableByteArray.reset(1);
            AllocationNode signalNode = SampleDataQueue.readToArray(inputData, offset, parsableByteArray.getData(), 1);
            long position = offset + 1L;
            byte signalByte = parsableByteArray.getData()[0];
            // The high bit flags a subsample layout and the low seven bits give the IV length, so
            // a signal byte of 0x88 means subsamples with an 8-byte IV.
            boolean subsampleEncryption = (signalByte & 0x80) != 0;
            int ivSize = signalByte & 0x7F;
            CryptoInfo cryptoInfo = decoderInputBuffer.cryptoInfo;
            byte[] iv = cryptoInfo.iv;
            // The IV array is 16 bytes; an existing one is zeroed so that a shorter IV leaves zero
            // padding after it.
            if (iv == null) {
                cryptoInfo.iv = new byte[16];
            } else {
                Arrays.fill(iv, (byte)0);
            }
            node = SampleDataQueue.readToArray(signalNode, position, cryptoInfo.iv, ivSize);
            position += ivSize;
            if (subsampleEncryption) {
                parsableByteArray.reset(2);
                node = SampleDataQueue.readToArray(node, position, parsableByteArray.getData(), 2);
                position += 2L;
                subsampleCount = parsableByteArray.readUnsignedShort();
            }
            int[] clearData = cryptoInfo.numBytesOfClearData;
            // Existing count arrays are reused when they are long enough; otherwise they are
            // replaced by new arrays of exactly subsampleCount entries.
            if (clearData == null || clearData.length < subsampleCount) {
                clearData = new int[subsampleCount];
            }
            int[] encryptedData = cryptoInfo.numBytesOfEncryptedData;
            if (encryptedData == null || encryptedData.length < subsampleCount) {
                encryptedData = new int[subsampleCount];
            }
            if (subsampleEncryption) {
                // Each subsample entry is 6 bytes: a 2-byte clear count followed by a 4-byte
                // encrypted count.
                int dataSize = subsampleCount * 6;
                parsableByteArray.reset(dataSize);
                node = SampleDataQueue.readToArray(node, position, parsableByteArray.getData(), dataSize);
                position += (long)dataSize;
                parsableByteArray.setPosition(0);
                for (int i = 0; i < subsampleCount; ++i) {
                    clearData[i] = parsableByteArray.readUnsignedShort();
                    encryptedData[i] = parsableByteArray.readUnsignedIntToInt();
                }
            } else {
                clearData[0] = 0;
                // Without subsamples, everything after the header is encrypted: a size of 100 with
                // an 8-byte IV leaves 100 - 9 = 91 encrypted bytes.
                encryptedData[0] = extrasHolder.size - (int)(position - extrasHolder.offset);
            }
            TrackOutput.CryptoData cryptoData = Util.castNonNull(extrasHolder.cryptoData);
            cryptoInfo.set(subsampleCount, clearData, encryptedData, cryptoData.encryptionKey, cryptoInfo.iv, cryptoData.cryptoMode, cryptoData.encryptedBlocks, cryptoData.clearBlocks);
            int bytesRead = (int)(position - extrasHolder.offset);
            extrasHolder.offset += (long)bytesRead;
            extrasHolder.size -= bytesRead;
        } else {
            node = inputData;
        }
        // With supplemental data, a 4-byte length precedes the main sample; the main bytes go to
        // data and whatever remains goes to supplementalData.
        if (decoderInputBuffer.hasSupplementalData()) {
            parsableByteArray.reset(4);
            AllocationNode sizeNode = SampleDataQueue.readToArray(node, extrasHolder.offset, parsableByteArray.getData(), 4);
            int sampleSize = parsableByteArray.readUnsignedIntToInt();
            extrasHolder.offset += 4L;
            extrasHolder.size -= 4;
            decoderInputBuffer.ensureSpaceForWrite(sampleSize);
            AllocationNode dataNode = SampleDataQueue.readToBuffer(sizeNode, extrasHolder.offset, decoderInputBuffer.data, sampleSize);
            extrasHolder.offset += (long)sampleSize;
            decoderInputBuffer.resetSupplementalData(extrasHolder.size -= sampleSize);
            return SampleDataQueue.readToBuffer(dataNode, extrasHolder.offset, decoderInputBuffer.supplementalData, extrasHolder.size);
        }
        decoderInputBuffer.ensureSpaceForWrite(extrasHolder.size);
        return SampleDataQueue.readToBuffer(node, extrasHolder.offset, decoderInputBuffer.data, extrasHolder.size);
    }

    public final void discardTo(long l) {
        // A position of -1 discards nothing.
        if (l == -1L) {
            return;
        }
        // Releases each node that ends at or before the position and clears its allocation and
        // link, which drops it from the chain.
        while (l >= this.readHead.endPosition) {
            this.allocator.release(this.readHead.allocation);
            AllocationNode node = this.readHead;
            node.allocation = null;
            AllocationNode next = node.next;
            node.next = null;
            this.readHead = next;
        }
        // Keeps lastReadNode from pointing at a node that was just freed.
        if (this.lastReadNode.startPosition < this.readHead.startPosition) {
            this.lastReadNode = this.readHead;
        }
    }

    public final int preAppend(int n) {
        AllocationNode node = this.writeNode;
        // Storage is attached lazily, and the successor node that starts at this node's end is
        // created at the same time.
        if (node.allocation == null) {
            Allocation allocation = this.allocator.allocate();
            AllocationNode next = new AllocationNode(this.writeNode.endPosition, this.allocationLength);
            node.allocation = allocation;
            node.next = next;
        }
        // Returns how many bytes fit before the write node ends: an end of 100, 90 bytes written
        // and n = 50 give 10.
        return Math.min(n, (int)(this.writeNode.endPosition - this.totalBytesWritten));
    }
}
