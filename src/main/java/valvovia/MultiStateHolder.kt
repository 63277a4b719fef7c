/*
 * Keeps one of several unrelated kinds of state in the same four slots, with the kind set by the
 * constructor: 0 is a registry of named metrics, 1 wraps an android Paint, 2 is a path of
 * descriptors and indices rendered as a string, 3 is a navigation entry's saved state, and 4 is
 * flow control for streams over a Transport and FrameWriter. target, count, data and extra change
 * meaning with the kind. Each method casts them to what its own kind stores, so a method used on
 * another kind fails with ClassCastException. Kind 4 keeps a connection-level FlowStream in extra,
 * which streams reach as controller.extra; sendData, transferTo and flushAll share its window.
 * getInstance hands out one lazily built kind-0 registry.
 */
package valvovia

import androidx.core.os.bundleOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import java.io.IOException
import java.io.Serializable
import java.util.Collections
import java.util.HashSet
import kotlin.math.round
import okio.Buffer

class MultiStateHolder {
    val kind: Int

    /**
     * Next metric id for kind 0, cached blend mode for kind 1, index of the last path entry for
     * kind 2, destination id for kind 3 and 65535 for kind 4.
     */
    var count: Int = 0
    val target: Any?
    var data: Any? = null
    var extra: Any? = null

    /**
     * The registry starts with no names, five metric slots and next id 0; target is a plain object
     * that registerMetric only locks on.
     */
    constructor() {
        kind = 0
        target = Any()
        data = HashSet<String>()
        extra = arrayOfNulls<Metric>(5)
    }

    /**
     * count -1 marks an empty path, because getPath walks entries 0 through count; every index
     * slot starts at -1, meaning none.
     */
    constructor(path: PathSource) {
        kind = 2
        target = path
        data = arrayOfNulls<Any>(8)
        extra = IntArray(8) { -1 }
        count = -1
    }

    /**
     * The entry's saved state is written into a fresh empty Bundle, so extra holds what it was at
     * construction.
     */
    constructor(entry: NavigationEntry, destId: Int) {
        kind = 3
        target = entry.id
        count = destId
        data = entry.impl.arguments()
        extra = bundleOf(*arrayOf<Pair<String, Any?>>())
        (entry.impl.savedStateController as SavedStateController).performSave(extra as Bundle)
    }

    constructor(
        receiver: Any?,
        field: Int,
        delegate: Serializable?,
        block: Any?,
        type: Int
    ) {
        this.kind = type
        this.target = receiver
        this.count = field
        this.data = delegate
        this.extra = block
    }

    /**
     * Reads the four kind-3 parts back from a bundle under the nav-entry-state keys.
     */
    constructor(bundle: Bundle) {
        kind = 3
        target = SavedStateReader.getString(bundle, "nav-entry-state:id")
        count = SavedStateReader.getInt(bundle, "nav-entry-state:destination-id")
        data = SavedStateReader.getBundle(bundle, "nav-entry-state:args")
        extra = SavedStateReader.getBundle(bundle, "nav-entry-state:saved-state")
    }

    constructor(socket: Transport, framedConnection: FrameWriter) {
        kind = 4
        target = socket
        data = framedConnection
        count = 65535
        extra = FlowStream(this, 0, 65535, null)
    }

    /**
     * count starts at 3 as the cached blend mode, so a first setBlendMode(3) returns without
     * touching the Paint.
     */
    constructor(android: Paint) {
        kind = 1
        target = android
        count = 3
    }

    fun registerMetric(
        name: String?,
        message: String?,
        description: String?,
        aggregationSpecs: ArrayList<*>?,
        measurementSpecs: ArrayList<*>?
    ): Metric {
        // Blank names are rejected before the lock is taken.
        Preconditions.checkArgument("missing metric name", !StringChecks.isBlank(name))
        val newInstrument: Metric
        val instrumentBuffers = target
        // Check and insert both run under the lock on target, so two threads cannot register the
        // same name or take the same id.
        synchronized(instrumentBuffers!!) {
            @Suppress("UNCHECKED_CAST")
            val names = data as HashSet<String?>
            if (names.contains(name)) {
                // A duplicate throws IllegalStateException and leaves names, slots and count
                // unchanged.
                throw IllegalStateException("Metric with name $name already exists")
            }
            val id = this.count
            @Suppress("UNCHECKED_CAST")
            val instrumentSpecs = extra as Array<Metric?>
            // The array grows by five when the new id would land in its last slot. With five slots
            // and id 4, it becomes ten slots before the metric is stored at index 4.
            if (id + 1 == instrumentSpecs.size) {
                extra = instrumentSpecs.copyOf(instrumentSpecs.size + 5)
            }
            newInstrument = Metric(id, name, aggregationSpecs, measurementSpecs)
            @Suppress("UNCHECKED_CAST")
            (extra as Array<Metric?>)[id] = newInstrument
            names.add(name)
            this.count++
        }
        return newInstrument
    }

    fun sendData(
        outFinished: Boolean,
        expectedContentLength: FlowStream,
        source: Buffer,
        byteCount: Boolean
    ) {
        // A write may use only the smaller of the stream's own window and the connection window
        // held by its controller.
        val windowSizeAvailable =
            Math.min(expectedContentLength.window, (expectedContentLength.controller.extra as FlowStream).window)
        val hasBufferedData = expectedContentLength.pendingBuffer.size > 0L
        val byteCountInt = source.size.toInt()
        // Data goes out directly only when nothing is queued and the window covers all of source;
        // otherwise already queued bytes stay ahead of the new ones.
        if (!hasBufferedData && windowSizeAvailable >= byteCountInt) {
            expectedContentLength.writeFrames(byteCountInt, outFinished, source)
        } else {
            // With an empty queue, as much as the window allows is sent without the end-of-stream
            // flag. Whatever is still in source is then moved into pendingBuffer by okio's
            // Buffer.write.
            if (!hasBufferedData && windowSizeAvailable > 0) {
                expectedContentLength.writeFrames(windowSizeAvailable, false, source)
            }
            expectedContentLength.pendingBuffer.write(source, source.size.toInt().toLong())
            // The end-of-stream request is OR-ed in, so once set it is not cleared here.
            expectedContentLength.endOfStreamPending = outFinished or expectedContentLength.endOfStreamPending
        }
        // The frame writer is flushed only when asked; an IOException from it goes to
        // ErrorHelpers.propagate.
        if (byteCount) {
            try {
                (data as FrameWriter).flush()
            } catch (e: IOException) {
                ErrorHelpers.propagate(e)
            }
        }
    }

    /**
     * From API 29 the Paint gives its color as a packed long. Earlier, the ARGB int is wrapped in
     * a Compose Color and that color's packed value is returned.
     */
    fun getColor(): Long {
        val paint = target as Paint
        return if (Build.VERSION.SDK_INT >= 29) {
            PaintApi29.getColorLong(paint)
        } else Color(paint.color).value.toLong()
    }

    /**
     * Starts with "$" and walks entries 0 through count. List descriptors add [index] unless it is
     * -1, other descriptors add .name for an index of 0 or more, the debug marker adds a fixed
     * note, tombstones add nothing, and any other value is quoted as a key. For example, a class
     * descriptor at index 1 whose element 1 is named user, followed by a list descriptor at index
     * 2, yields $.user[2].
     */
    fun getPath(): String {
        val path = StringBuilder("\$")
        val pathLength = count
        @Suppress("UNCHECKED_CAST")
        val segments = data as Array<Any?>
        var arrayIndex = 0
        while (arrayIndex < pathLength + 1) {
            val segment = segments[arrayIndex]
            if (segment is ElementDescriptor) {
                val lookSomethingUp = segment.kind == DescriptorKinds.LIST
                val indices = extra as IntArray
                if (lookSomethingUp) {
                    if (indices[arrayIndex] != -1) {
                        path.append("[")
                        path.append((extra as IntArray)[arrayIndex])
                        path.append("]")
                    }
                } else {
                    val indexFromThis = indices[arrayIndex]
                    if (indexFromThis >= 0) {
                        path.append(".")
                        path.append(segment.getElementName(indexFromThis))
                    }
                }
            } else if (segment === DebugInfoMarker.DISABLED) {
                path.append("[<debug info disabled>]")
            } else if (segment !== PathTombstone.INSTANCE) {
                path.append("['")
                path.append(segment)
                path.append("']")
            }
            arrayIndex += 1
        }
        return path.toString()
    }

    /**
     * The codes match those setStrokeCap2 accepts; any other cap reads as 0.
     */
    val capIndex: Int
        get() = when ((target as Paint).strokeCap) {
            Paint.Cap.BUTT -> 0
            Paint.Cap.ROUND -> 1
            Paint.Cap.SQUARE -> 2
            else -> 0
        }

    /**
     * Only kind 2 has its own text; every other kind uses the default Object form.
     */
    override fun toString(): String {
        return when (kind) {
            2 -> getPath()
            else -> super.toString()
        }
    }

    val joinIndex: Int
        get() = when ((target as Paint).strokeJoin) {
            Paint.Join.MITER -> 0
            Paint.Join.ROUND -> 1
            Paint.Join.BEVEL -> 2
            else -> 0
        }

    /**
     * The new length is twice count, not twice the current length, so count 8 gives 16 slots. New
     * index slots are set to -1 before the old values are copied in, so they read as having no
     * index. Call this only while twice count is at least the current length, or copyInto throws.
     */
    fun growBuffers() {
        val newSize = count * 2
        data = (data as Array<*>).copyOf(newSize)

        val currentDescriptorIndex = IntArray(newSize)
        for (i in 0 until newSize) {
            currentDescriptorIndex[i] = -1
        }

        (extra as IntArray).copyInto(currentDescriptorIndex)

        extra = currentDescriptorIndex
    }

    /**
     * Maps 0..1 onto 0..255 with rounding: 0.5 gives 127.5, which round turns into 128.
     */
    fun setAlpha2(alpha: Float) {
        (target as Paint).alpha = round(alpha * 255.0f).toInt()
    }

    /**
     * count doubles as the last applied mode, so repeating a mode is a no-op. Below API 29 the
     * mode is converted into a PorterDuff xfermode.
     */
    fun setBlendMode(colorFilter: Int) {
        if (count == colorFilter) {
            return
        }
        count = colorFilter
        val android = target as Paint
        if (Build.VERSION.SDK_INT >= 29) {
            PaintApi29.setBlendMode(android, colorFilter)
        } else {
            android.xfermode = PorterDuffXfermode(BlendModeUtils.toPorterDuffMode(colorFilter))
        }
    }

    /**
     * Below API 29 the long color is converted by Compose's toArgb into a plain ARGB int.
     */
    fun setColor(color: Long) {
        val android = target as Paint
        if (Build.VERSION.SDK_INT >= 29) {
            PaintApi29.setColor(android, color)
        } else {
            android.color = Color(color.toULong()).toArgb()
        }
    }

    /**
     * The wrapper is kept in extra while the Paint gets its native filter; null clears both.
     */
    fun setColorFilter2(colorFilter: ColorFilterWrapper?) {
        extra = colorFilter
        (target as Paint).colorFilter = colorFilter?.nativeFilter
    }

    /**
     * Toggles whether or not to apply bilinear filtering to this paint.
     *
     * @param enable Nonzero to apply bilinear filtering
     */
    fun setFilterBitmap2(enable: Int) {
        (target as Paint).isFilterBitmap = (enable != 0)
    }

    /**
     * The shader is kept in data as well as set on the Paint.
     */
    fun setShader2(value: Shader?) {
        data = value
        (target as Paint).shader = value
    }

    fun setStrokeCap2(cap: Int) {
        (target as Paint).strokeCap = when (cap) {
            0 -> Paint.Cap.BUTT
            1 -> Paint.Cap.ROUND
            2 -> Paint.Cap.SQUARE
            // Fall back to the default cap.
            else -> Paint.Cap.BUTT
        }
    }

    fun setStrokeJoin2(stroke: Int) {
        (target as Paint).strokeJoin = when (stroke) {
            0 -> Paint.Join.MITER
            2 -> Paint.Join.BEVEL
            1 -> Paint.Join.ROUND
            // Fall back to the default join.
            else -> Paint.Join.MITER
        }
    }

    fun setStrokeWidth2(width: Float) {
        (target as Paint).strokeWidth = width
    }

    /**
     * Only 1 selects STROKE; every other value gives FILL.
     */
    fun setStyle2(style: Int) {
        (target as Paint).style = if (style == 1) Paint.Style.STROKE else Paint.Style.FILL
    }

    /**
     * A null stream stands for the connection: its window grows, and flushAll shares it among the
     * active streams. Otherwise only that stream's window grows, and it writes as much buffered
     * data as the smaller of its own and the connection window allows, flushing only if a frame
     * was written.
     */
    fun transferTo(targetStream: FlowStream?, bytesToTransfer: Int) {
        if (targetStream == null) {
            (extra as FlowStream).incrementWindow(bytesToTransfer)
            flushAll()
            return
        }

        targetStream.incrementWindow(bytesToTransfer)
        val writeStatus = WriteStatus()

        // Write the data to `targetStream` from any data we've buffered.
        val transferBytes = Math.min(targetStream.window, (targetStream.controller.extra as FlowStream).window)
        targetStream.writeBytes(transferBytes, writeStatus)
        if (writeStatus.numWrites > 0) {
            try {
                (data as FrameWriter).flush()
            } catch (e: IOException) {
                ErrorHelpers.propagate(e)
            }
        }
    }

    fun flushAll() {
        val target = this.target as Transport

        // Get and shuffle the streams.
        val flushableStreams = target.activeStreams()
        // asList is a view backed by the array, so shuffling it reorders the streams themselves
        // and no stream is always served first.
        Collections.shuffle(flushableStreams.asList())

        var bytesToFlush = (extra as FlowStream).window
        var streamsRemaining = flushableStreams.size
        // Each round splits the remaining connection window evenly among streams that still have
        // writable bytes, rounding up. Writable bytes are the smaller of a stream's window and
        // pending size, minus what is already allocated. For example, with a window of 100 and
        // three streams each wanting 60, the share is 34, so they get 34, 34 and then the 32 that
        // is left.
        while (streamsRemaining > 0 && bytesToFlush > 0) {
            val bytesToWrite = Math.ceil((bytesToFlush.toFloat() / streamsRemaining).toDouble()).toInt()
            var nextIndex = 0
            var i = 0
            while (i < streamsRemaining && bytesToFlush > 0) {
                val stream = flushableStreams[i]
                val byteCount = Math.max(0, Math.min(stream.window, stream.pendingBuffer.size.toInt())) - stream.allocatedBytes
                val localBytesToWrite = Math.min(bytesToFlush, Math.min(byteCount, bytesToWrite))
                if (localBytesToWrite > 0) {
                    stream.allocatedBytes += localBytesToWrite
                    bytesToFlush -= localBytesToWrite
                }

                if (Math.max(0, Math.min(stream.window, stream.pendingBuffer.size.toInt())) - stream.allocatedBytes > 0) {
                    // Streams that still have unallocated bytes are compacted to the front for the
                    // next round; nextIndex never passes i, so no unvisited stream is overwritten.
                    flushableStreams[nextIndex++] = stream
                }
                i++
            }
            streamsRemaining = nextIndex
        }

        // Write the allocated bytes of each stream, then flush once.
        val writeStatus = WriteStatus()
        // allocatedBytes is reset after each write, so the next flushAll counts from zero.
        for (stream in target.activeStreams()) {
            stream.writeBytes(stream.allocatedBytes, writeStatus)
            stream.allocatedBytes = 0
        }
        if (writeStatus.numWrites > 0) {
            try {
                (data as FrameWriter).flush()
            } catch (e: IOException) {
                ErrorHelpers.propagate(e)
            }
        }
    }

    companion object {
        private var instance: MultiStateHolder? = null

        /**
         * The class lock makes creation happen once even with concurrent callers; every call then
         * returns the same kind-0 holder.
         */
        @JvmStatic
        fun getInstance(): MultiStateHolder = synchronized(MultiStateHolder::class.java) {
            var current = instance
            if (current == null) {
                current = MultiStateHolder()
                instance = current
            }
            current
        }
    }
}
