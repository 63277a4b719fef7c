/*
 * Multi-purpose holder whose constructor picks a kind, which sets what storage and position mean.
 * The kinds include a growable char array written as JSON-style text, a growable ByteBuffer with
 * byte and bit reads, a map of per-key weak-entry lists, scratch bytes for variable-length
 * integers, a brand list, a latch and an object array. Methods cast storage to the type they need,
 * so a call that does not match the kind fails at the cast. position is a text or byte write
 * cursor, a count of varint bytes read, a call counter for the weak map, or the major brand.
 */
package valvovia

import android.database.sqlite.SQLiteDatabase
import android.view.View
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch

class TypedBuffer : ViewPredicate, CharWriter, Clock2 {
  var storage: Any? = null

  var kind: Int = 0

  var position: Int = 0

  override fun writeChar(c: Char) {
    ensureCapacity(position, 1)
    val d = storage as CharArray
    d[position++] = c
  }

  /**
   * Sweeps only on every eleventh call, with position as the counter: calls at 0 through 9 just
   * increment it, and the call at 10 sweeps and resets it.
   */
  fun removeStaleEntries() {
    if (position++ >= 10) {
      position = 0
      val iterator = (storage as LinkedHashMap<*, *>).values.iterator()
      while (iterator.hasNext()) {
        val list = iterator.next() as ArrayList<*>
        if (list.size <= 1) {
          val first = list.firstOrNull() as WeakEntry?
          if ((first?.reference?.get() as CapturedValue?) == null) {
            iterator.remove()
          }
        } else {
          var removed = 0
          for (index in 0 until list.size) {
            // Subtracting removed keeps the index on the right element after removals shift the
            // list; for [cleared, live, cleared] it reads slots 0, 0 and 1.
            val entry = list[index - removed] as WeakEntry
            if (entry.reference.get() == null) {
              list.removeAt(index - removed)
              removed++
            }
          }
          if (list.isEmpty()) {
            iterator.remove()
          }
        }
      }
    }
  }

  /**
   * The char is unused; kind 10 builds the weak-entry map, 12 and 13 build eight-byte scratch
   * arrays, and any other kind gets 256 slots for addObject.
   */
  constructor(marker: Char, kind: Int) {
    this.kind = kind
    when (kind) {
      10 -> {
        storage = LinkedHashMap<Any?, Any?>()
      }

      TYPE_WRITER_PARSABLE_BYTE_ARRAY_SIZE -> {
        storage = ParsableByteArray(8)
      }

      TYPE_BIT_LOG -> {
        storage = ScratchBytes(8)
      }

      else -> {
        storage = arrayOfNulls<Any>(256)
      }
    }

  }

  constructor(marker: Short, kind: Int) {
    this.kind = kind
  }

  constructor(storage: BufferTarget?, capacity: Int) : this(capacity, TYPE_BUFFER_TARGET) {
    this.storage = storage
  }

  constructor(storage: ResourceHandle?, position: Int) {
    kind = 18
    checkNotNull(storage)
    this.storage = storage
    this.position = position
  }

  constructor(position: Int, brands: IntArray?) {
    kind = 17
    this.position = position
    storage = if (brands != null && brands.isNotEmpty()) {
      // Copied, so later changes to the caller's array do not reach this instance.
      val copy = brands.copyOf()
      IntArrayView(copy, copy.size)
    } else {
      IntArrayView.EMPTY
    }
  }

  constructor(writerlength: Int, typeofbrand: Int) {
    kind = typeofbrand
    // Kind 11 only records writerlength in position, 14 adds a one-count latch, and any other kind
    // gets a ByteBuffer of that capacity with position 0 as the write count.
    when (typeofbrand) {
      TYPE_BUFFER_TARGET -> position = writerlength
      TYPE_CLOCK -> {
        storage = CountDownLatch(1)
        position = writerlength
      }
      else -> {
        storage = ByteBuffer.allocate(writerlength)
        position = 0
      }
    }
  }

  constructor(start: Int, arraylistsize: Int, variablename: Any?) {
    kind = arraylistsize
    storage = variablename
    position = start
  }

  /**
   * Copies the old buffer from index 0 to its limit, so the new capacity must be at least that
   * limit, then restores the write position so that writes continue where they stopped.
   */
  fun resizeBuffer(capacity: Int) {
    val newBytes = ByteBuffer.allocate(capacity)
    val position = (storage as ByteBuffer).position()
    (storage as ByteBuffer).position(0)
    newBytes.put(storage as ByteBuffer)
    newBytes.position(position)
    storage = newBytes
  }

  fun byteAt(index: Int): Byte {
    // Bounds come from position, the bytes written, not from capacity; the absolute get leaves the
    // buffer's own position unchanged.
    if (index < 0 || position <= index) {
      throw IndexOutOfBoundsException(
        String.format(
          "Bad index: index=%d, length=%d",
          index,
          position
        )
      )
    } else {
      return (storage as ByteBuffer).get(index)
    }
  }

  fun getBit(bitPosition: Int): Boolean {
    // Bits count from the low end of each byte: bit 10 is byte 1, mask 1 shl 2 = 4.
    val bytePosition = bitPosition / 8
    val mask = 1 shl bitPosition % 8
    return byteAt(bytePosition).toInt() and mask != 0
  }

  fun copyFrom(source: DataProvider, dstOffset: Int, byteCount: Int) {
    val otherBuffer = SourceAdapter(source)
    (storage as BufferTarget).write(otherBuffer, dstOffset, byteCount)
  }

  fun writeByte(value: Int) {
    // Grows only when full, to 1024 bytes past position: at position 16 with capacity 16 the
    // buffer becomes 1040 bytes.
    val expectedCapacity = MAX_BYTES_WRITTEN_CAPACITY + position
    if ((storage as ByteBuffer).capacity() < position + 1) {
      resizeBuffer(expectedCapacity)
    }
    (storage as ByteBuffer).put(value.toByte())
    ++position
  }

  fun writeBytes(bytes: ByteArray) {
    val expectedCapacity = MAX_BYTES_WRITTEN_CAPACITY + position
    if ((storage as ByteBuffer).capacity() < position + bytes.size) {
      resizeBuffer(expectedCapacity + bytes.size)
    }
    (storage as ByteBuffer).put(bytes)
    position += bytes.size
  }

  fun readBits(numBits: Int, bitPosition: IntArray): Int {
    // bitPosition is an in/out cursor that moves by numBits; bits are read low-order first, so
    // bits 1, 0, 1 give 1 + 4 = 5.
    var pos = bitPosition[0]
    var value = 0
    var multiplier = 1
    for (i in 0 until numBits) {
      if (getBit(pos + i)) {
        value += multiplier
      }
      multiplier *= 2
    }
    bitPosition[0] = bitPosition[0] + numBits
    return value
  }

  /**
   * Decodes a length-prefixed integer: the count of zero bits before the first set bit of the
   * first byte gives how many more bytes follow.
   */
  @Throws(IOException::class)
  fun readVarInt(input: ExtractorInput): Long {
    val byteArray = storage as ParsableByteArray
    input.peekFully(byteArray.data, 0, 1)
    val first = byteArray.data[0].toInt() and 0xFF
    // A zero first byte has no marker bit, so Long.MIN_VALUE signals an invalid length.
    if (first == 0) return Long.MIN_VALUE
    var mask = 0x80
    var length = 0
    for (i in 0 until 8) {
      if ((first and mask) != 0) {
        length = i
        break
      }
      mask = mask shr 1
    }
    // Clearing the marker bit keeps the first byte's value bits: 0x40 has its marker at i = 1,
    // leaves 0, and so the result is just the next byte.
    var varInt = (first and mask.inv()).toLong()
    input.peekFully(byteArray.data, 1, length)
    var index = 0
    while (index < length) {
      varInt = (varInt shl 8) + (byteArray.data[++index].toInt() and 0xFF)
    }
    // The input is only peeked; position adds the bytes read, 2 in the 0x40 case.
    position += length + 1
    return varInt.toLong()
  }

  /**
   * Same decoding as readVarInt, over ScratchBytes and a PeekableInput.
   */
  fun readVarLongFrom(input: PeekableInput): Long {
    val byteArray = storage as ScratchBytes
    input.peekFully(byteArray.data, 0, 1, false)
    val first = byteArray.data[0].toInt() and 0xFF
    if (first == 0) return Long.MIN_VALUE
    var mask = 0x80
    var length = 0
    for (i in 0 until 8) {
      if ((first and mask) != 0) {
        length = i
        break
      }
      mask = mask shr 1
    }
    var varInt = (first and mask.inv()).toLong()
    input.peekFully(byteArray.data, 1, length, false)
    var index = 0
    while (index < length) {
      varInt = (varInt shl 8) + (byteArray.data[++index].toInt() and 0xFF)
    }
    position += length + 1
    return varInt.toLong()
  }

  override fun perform(el: View): Boolean {
    (storage as BottomSheetBehavior<*>)
      .P(position)
    return true
  }

  override fun writeQuotedString(str: String) {
    val maxRequiredCapacity = str.length + 2
    ensureCapacity(position, maxRequiredCapacity)
    val d = storage as CharArray
    val start = position
    d[start] = '"'
    val strLength = str.length
    str.toCharArray(d, start + 1, 0, strLength)
    val lastChar = start + 1 + strLength
    // Scans the raw copy; if no char needs escaping, the closing quote follows it and no second
    // pass runs.
    for (index in start + 1 until lastChar) {
      val char = d[index]
      if (char.code >= JsonEscapes.codes.size || JsonEscapes.codes[char.code].toInt() == 0) {
        continue
      }
      // from the first character that needs escaping, rewrite the rest with escapes
      var out = index
      // Maps the buffer index back into str: with start 0, a match at index 2 resumes at str[1]
      // and overwrites the raw copy from out = 2.
      for (strIndex in index - (start + 1) until str.length) {
        ensureCapacity(out, 2)
        val char = str[strIndex]
        if (char.code >= JsonEscapes.codes.size || JsonEscapes.codes[char.code].toInt() == 0) {
          (storage as CharArray)[out++] = char
          continue
        }
        val escapeChar = JsonEscapes.codes[char.code]
        // A code of 1 selects a string from JsonEscapes.replacements; any other nonzero code is
        // the char written after a backslash.
        if (escapeChar == ESCAPE_WITH_REPLACEMENT) {
          val replacement = JsonEscapes.replacements[char.code]
          ensureCapacity(out, replacement.length)
          val d2 = storage as CharArray
          replacement.toCharArray(d2, out, 0, replacement.length)
          out += replacement.length
          position = out
          continue
        }
        // Reread because ensureCapacity may have swapped in a larger array.
        val d2 = storage as CharArray
        d2[out] = '\\'
        d2[out + 1] = escapeChar.toInt().toChar()
        out += 2
        position = out
      }
      ensureCapacity(out, 1)
      val d2 = storage as CharArray
      d2[out] = '"'
      position = out + 1
      return
    }
    d[lastChar] = '"'
    position = lastChar + 1
  }

  override fun writeLong(L: Long) { return writeRawString(L.toString()) }

  override fun writeRawString(v: String) {
    val maxRequiredCapacity = v.length
    if (maxRequiredCapacity == 0) return
    ensureCapacity(position, maxRequiredCapacity)
    val d = storage as CharArray
    val start = position
    v.toCharArray(d, start, 0, v.length)
    position = position + maxRequiredCapacity
  }

  fun ensureCapacity(start: Int, count: Int) {
    val lastChar = start + count
    // Grows to double start or to start + count, whichever is larger: start 100 with count 2 in a
    // 101-char array grows it to 200.
    if ((storage as CharArray).size <= lastChar) {
      val double = start * 2;
      storage = Arrays.copyOf(storage as CharArray, if (lastChar < double) double else lastChar)
    }
  }

  fun addObject(writerlogstatus: Any?) {
    // Once every slot is filled, further objects are dropped without error.
    if (position < (storage as Array<Any?>).size) {
      (storage as Array<Any?>)[position++] = writerlogstatus
    }
  }

  fun putWeakEntry(
    closure: EntryKey,
    capturedoutputvalue: CapturedValue,
    source: Map<*, *>,
    location: Long
  ) {
    // Each key's list is kept in descending order of location.
    val list =
      (storage as LinkedHashMap<Any?, Any?>)
        .getOrPut(closure) { ArrayList<Any?>() } as ArrayList<Any?>
    val entry =
      WeakEntry(WeakReference(capturedoutputvalue), source, location)
    if (list.isNotEmpty()) {
      for (index in list.indices) {
        val existing = list[index] as WeakEntry
        // Skips entries with a larger location; at the first entry that is not larger, the same
        // captured value is replaced, and otherwise the new entry goes before it.
        if (location < existing.location) continue
        if (existing.reference.get() === capturedoutputvalue) {
          list[index] = entry
          break
        }
        list.add(index, entry)
        break
      }
      // True only when the loop skipped every entry, so the smallest location is appended.
      if (location < (list.last() as WeakEntry).location) {
        list.add(entry)
      }
    } else {
      list.add(entry)
    }
    removeStaleEntries()
    return
  }

  fun copyRange(beginIndex: Int, endIndex: Int): ByteArray? {
    val size = endIndex - beginIndex
    // The range is checked against the bytes written; a bad range is logged and gives null, while
    // an empty range gives an empty array.
    if (size < 0 || beginIndex < 0 || position < endIndex) {
      DebugLog.warn(
        "Bad range: beginIndex=%d, endIndex=%d, length=%d",
        beginIndex,
        endIndex,
        position
      )
      return null
    }
    val array = ByteArray(size)
    if (size != 0) {
      System.arraycopy((storage as ByteBuffer).array(), beginIndex, array, 0, size)
    }
    return array
  }

  override fun toString(): String {
    when (kind) {
      5 -> return String(storage as CharArray, 0, position)
      17 -> {
        val brands = storage as IntArrayView
        val count = brands.size
        val list = ArrayList<Any?>(count)
        for (i in 0 until count) {
          list.add(FourCc.format(brands.get(i)))
        }
        return "UnsupportedBrands{major=" + FourCc.format(position) + ", compatible=" + list + "}"
      }
      else -> return super.toString()
    }
  }

  companion object {
    const val TYPE_BUFFER_TARGET: Int = 11

    const val TYPE_WRITER_PARSABLE_BYTE_ARRAY_SIZE: Int = 12

    const val TYPE_BIT_LOG: Int = 13

    const val TYPE_CLOCK: Int = 14

    private const val MAX_BYTES_WRITTEN_CAPACITY = 1024

    private const val ESCAPE_WITH_REPLACEMENT = 1.toByte()

    @JvmStatic
    fun deleteDatabaseFile(fileName: String) {
      // In-memory and blank names have no file to delete.
      if (!fileName.equals(":memory:", ignoreCase = true)) {
        if (fileName.trim { it <= ' ' }.length == 0) {
          return
        }
        try {
          SQLiteDatabase.deleteDatabase(File(fileName))
        } catch (e: Exception) {
          // deletion failures are ignored
        }
      }
    }
  }
}
