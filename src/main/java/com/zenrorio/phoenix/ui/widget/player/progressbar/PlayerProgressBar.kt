/*
 * A horizontal player seek bar that draws a background track, an optional second (buffered)
 * progress, the played progress, ad markers and a thumb, and turns touches into progress values.
 * Every value between min and max maps to a pixel through progressToFraction times seekBarWidth.
 * Each setter and touch step calls updateLayout to recompute the three rects and thumbX, then
 * invalidates so onDraw paints them. Touches run ACTION_DOWN hit-test, seekToTouch on move, then
 * stop, and each stage is reported to the SeekChangeListener. setPopupView must be called before
 * setProgress, setPopupVisible or any drag, because those paths read the lateinit popup, which
 * then follows the thumb showing progress as time.
 */
package com.zenrorio.phoenix.ui.widget.player.progressbar

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.BundleCompat

import com.zenrorio.tricoloronline.mobile.R

import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

import kotlin.math.roundToInt
import kotlin.math.roundToLong

import valvovia.ErrorReporter
import valvovia.SeekChangeListener
import valvovia.SeekDirection
import valvovia.SeekEvent
import valvovia.StyleableIds
import valvovia.dpToPx
import valvovia.getThemeColor
import valvovia.toSafeFloat

class PlayerProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Shared "unset" sentinel for colors, sizes and seekStep. An adMarkerColor or
         * adMarkerWidth equal to it turns ad markers off in onDraw.
         */
        const val NO_VALUE = 0

        private val TAG = PlayerProgressBar::class.simpleName

        /**
         * Every rect here has top equal to bottom, so the line runs horizontally through its
         * centre and strokeWidth gives the bar its thickness.
         */
        private fun drawStrokeLine(canvas: Canvas, rect: RectF, paint: Paint, color: Int, strokeWidth: Int) {
            paint.color = color
            paint.strokeWidth = strokeWidth.toFloat()
            canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint)
        }
    }

    /**
     * Hit-test tolerance in pixels. While null it is filled lazily with 5 dp on the first
     * ACTION_DOWN and reused afterwards.
     */
    var touchSlop: Float? = null

    /**
     * The three rects are zero-height segments on the view's vertical centre line, rebuilt by
     * updateLayout.
     */
    val progressRect = RectF()
    val secondProgressRect = RectF()
    val backgroundRect = RectF()
    private val paint = Paint()

    var showThumb = true
    /**
     * Both showThumb and thumbVisible must be true for onDraw to paint the thumb.
     */
    private var thumbVisible = true

    var secondProgressEnabled = false
    var progressEnabled = false

    private var progress = 0L

    /**
     * Progress before the latest change. setSeekListener compares it with progress, so the
     * listener fires only on a real change.
     */
    var lastProgress = 0L

    private var secondProgress = 0L

    private var min = 0L

    private var max = 0L

    private var adMarkers: List<Long>? = null

    var dragging = false
    var seekable = true

    private var seekListener: SeekChangeListener? = null

    var progressColor = NO_VALUE

    var secondProgressColor = NO_VALUE

    var thumbColor = NO_VALUE

    private var backgroundColor = NO_VALUE

    var adMarkerColor: Int = NO_VALUE

    var progressStrokeWidth = 0
        private set
    var secondProgressStrokeWidth = 0
        private set
    var backgroundStrokeWidth = 0
        private set
    var thumbSize = 0

    var adMarkerWidth = 0
        private set

    private var thumbDrawable: Drawable? = null

    private var thumbRadius = 0F

    private var pressedThumbRadius = 0F

    /**
     * Horizontal centre of the thumb, kept by updateLayout so a full thumb radius stays on the
     * track side.
     */
    var thumbX = thumbRadius
        private set

    private var thumbBitmap: Bitmap? = null

    private var pressedThumbBitmap: Bitmap? = null

    private lateinit var mPopup: TextView

    private var popupMargin = 0

    /**
     * When positive, updateLayout keeps a dragged progress at least this many units below max.
     */
    var seekStep = NO_VALUE

    /**
     * Drawable track length: measured width minus start and end padding, set in onMeasure.
     */
    private var seekBarWidth = 0F

    private var viewWidth = 0
    private var startPadding = 0
    private var endPadding = 0

    /**
     * A larger pressed radius applies only while a drag is in progress.
     */
    private fun getCurrentThumbRadius(): Float {
        return if (dragging) {
            pressedThumbRadius
        } else {
            thumbRadius
        }
    }

    /**
     * Used as the divisor in seekToTouch. A zero width is replaced by 1, and a null from
     * toSafeFloat also gives 1, so the division always has a non-zero denominator.
     */
    private fun getSafeSeekBarLength(): Long {
        return (if (seekBarWidth == 0F) 1F else seekBarWidth).toSafeFloat()?.roundToLong() ?: 1L
    }

    private fun setSeekListener(fromUser: Boolean) {
        if (seekListener != null && lastProgress != progress) {
            seekListener?.onSeekProgress(newSeekEvent(fromUser))
        }
    }

    /**
     * Position of a value within min..max, clamped to 0..1. For example, with min 0 and max 200, a
     * value of 50 gives 0.25 and 300 gives 1.
     */
    private fun progressToFraction(progress: Long): Float {
        val f = (progress - min).toFloat() / (max - min).toFloat()
        return f.coerceIn(0f, 1f)
    }

    /**
     * Example with second progress on, min 0, max 100 and secondProgress 60: a request of 80 is
     * clamped to 60. A secondProgress at or below min forces min. When secondProgress has reached
     * max, plain min..max applies.
     */
    private fun clampProgress(progress: Long): Long {
        return if (secondProgressEnabled && (max > secondProgress)) {
            // Progress may not run ahead of the second progress
            if (secondProgress > min) progress.coerceIn(min, secondProgress) else min
        } else {
            progress.coerceIn(min, max)
        }
    }

    fun newSeekEvent(fromUser: Boolean): SeekEvent {
        return SeekEvent(this, progress, secondProgress, fromUser)
    }

    /**
     * Stops the parent (for example a scrolling container) from taking over the gesture from
     * ACTION_DOWN until the finger lifts or the gesture is cancelled.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        parent?.run {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * The popup changes only when the requested state differs. Hiding uses INVISIBLE, so the popup
     * keeps its layout space, and showing at once repositions and re-texts it.
     */
    @Synchronized
    fun setPopupVisible(show: Boolean) {
        val isVisible = mPopup.visibility == View.VISIBLE
        if (isVisible != show) {
            mPopup.visibility = if (show) View.VISIBLE else View.INVISIBLE
            if (show) refreshPopup()
        }
    }

    fun updatePopupText() {
        positionPopup()
        // The offset from min is shown as seconds. 125 becomes "2:05"; from 3600 on, hours are
        // added, so 3725 becomes "1:02:05".
        val time = progress - min
        val shortFormat = time < 3600
        val formatter =
            DateTimeFormatter.ofPattern(if (shortFormat) "m:ss" else "H:mm:ss")

        val dateTime = LocalDateTime.ofEpochSecond(time, 0, ZoneOffset.ofHours(0))
        mPopup.text = formatter.format(dateTime)
    }

    /**
     * Returns null for a null drawable. Otherwise it renders the drawable into a new ARGB bitmap
     * whose size is chosen below.
     */
    private fun createThumbBitmap(drawable: Drawable?, defaultThumbSize: Int): Bitmap? {

        if (drawable == null) {
            return null
        }

        // If the drawable is too large, the width and height will be clipped to thumbMaxSize
        val thumbMaxSize = dpToPx(40, context)

        var width = defaultThumbSize
        var height: Int

        // A drawable wider than 40 dp takes defaultThumbSize as its width and keeps its aspect
        // ratio, capped at 40 dp. With a 120 px cap, a 200x100 drawable and a default of 96, the
        // bitmap is 96x48; with a default of 150 it is 120x60. Narrower drawables keep their
        // intrinsic size, and defaultThumbSize is ignored.
        if (drawable.intrinsicWidth > thumbMaxSize) {
            height = (defaultThumbSize.toFloat() * drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth).toSafeFloat()?.roundToInt() ?: 1
            if (defaultThumbSize > thumbMaxSize) {
                width = thumbMaxSize
                height = (width.toFloat() * drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth).toSafeFloat()?.roundToInt() ?: 1
            }
        } else {
            width = drawable.intrinsicWidth
            height = drawable.intrinsicHeight
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Both listeners re-place the popup whenever this bar or the popup is laid out again while
     * visible, so the popup keeps tracking the thumb after size or position changes.
     */
    fun setPopupView(v: TextView) {

        mPopup = v

        addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            if (view.visibility == View.VISIBLE) {
                refreshPopup()
            }
        }

        mPopup.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            if (view.visibility == View.VISIBLE) {
                refreshPopup()
            }
        }
    }

    /**
     * Skips the work when the popup or any ancestor is not shown.
     */
    private fun refreshPopup() {
        if (mPopup.isShown) {
            updatePopupText()
        }
    }

    /**
     * The popup is centred over thumbX only when both views are laid out, share a parent and start
     * at the same left edge, so the thumb's x can be used directly. It is then clamped to the root
     * view's width; otherwise its translation is reset to 0.
     */
    private fun positionPopup() {
        val newLeft: Float =
            if (isLaidOut && mPopup.isLaidOut && mPopup.parent === parent && mPopup.left == left) {
                val adjustedPositionX = thumbX - mPopup.width / 2f
                val positionX = adjustedPositionX.toSafeFloat()?.roundToInt() ?: 0
                val root = rootView as ViewGroup
                positionX.coerceIn(
                    -popupMargin,
                    root.width - mPopup.width - popupMargin
                ).toFloat()
            } else {
                0f
            }
        mPopup.translationX = newLeft
    }

    /**
     * Paint order is background, second progress, progress, ad markers, then thumb, so each layer
     * covers the ones before it.
     */
    override fun onDraw(canvas: Canvas) {
        drawStrokeLine(canvas, backgroundRect, paint, backgroundColor, backgroundStrokeWidth)

        if (secondProgressEnabled) {
            drawStrokeLine(canvas, secondProgressRect, paint, secondProgressColor, secondProgressStrokeWidth)
        }

        if (progressEnabled) {
            drawStrokeLine(canvas, progressRect, paint, progressColor, progressStrokeWidth)
        }

        val seekBarTop: Float = this.progressRect.top
        adMarkers?.let { markers ->
            if (markers.isNotEmpty() && adMarkerColor != NO_VALUE && adMarkerWidth != NO_VALUE) {

                markers.forEach { adMarker ->

                    val adMarkerRect = RectF()

                    // A marker at or past max is pinned so its right edge meets the track end. Any
                    // other marker starts at its fraction of the track.
                    val adLeftPos: Float = if (adMarker >= max) {

                        backgroundRect.right - adMarkerWidth

                    } else {

                        backgroundRect.left + progressToFraction(adMarker) * seekBarWidth
                    }

                    adMarkerRect.left = adLeftPos
                    adMarkerRect.right = adLeftPos + adMarkerWidth

                    adMarkerRect.top = seekBarTop
                    adMarkerRect.bottom = seekBarTop

                    // Markers use the background stroke width, so they are exactly as thick as the
                    // track they cover.
                    drawStrokeLine(canvas, adMarkerRect, paint, adMarkerColor, backgroundStrokeWidth)
                }
            }
        }

        if (!thumbVisible || !showThumb) {
            return
        }

        if (thumbDrawable != null) {
            // Bitmaps are rebuilt lazily when missing. If they are still missing afterwards, the
            // drawable type is unsupported, so the error is reported and the thumb is skipped for
            // this frame.
            if (thumbBitmap == null || pressedThumbBitmap == null) {
                updateThumbBitmaps()
            }
            val thumbBmp: Bitmap? = thumbBitmap
            val pressedBmp: Bitmap? = pressedThumbBitmap
            if (thumbBmp == null || pressedBmp == null) {
                ErrorReporter.report("the format of the selector thumb drawable is wrong!")
                return
            }
            paint.alpha = 0xFF
            if (dragging) {
                // Bitmaps are centred vertically on the track line and shifted left by the current
                // radius so they sit centred on thumbX.
                canvas.drawBitmap(
                    pressedBmp,
                    thumbX - getCurrentThumbRadius(),
                    progressRect.top - pressedBmp.height / 2f,
                    paint
                )
            } else {
                canvas.drawBitmap(
                    thumbBmp,
                    thumbX - getCurrentThumbRadius(),
                    progressRect.top - thumbBmp.height / 2f,
                    paint
                )
                // In the layout editor only, the pressed bitmap is overlaid at half alpha to
                // preview both states.
                if (isInEditMode) {
                    paint.alpha = 0x80
                    val offset = if (thumbBmp.width == pressedBmp.height) {
                        0F
                    } else {
                        thumbBmp.height / 2f
                    }
                    canvas.drawBitmap(
                        pressedBmp,
                        thumbX - offset,
                        progressRect.top - pressedBmp.height / 2f,
                        paint
                    )
                }
            }
        } else {
            // Without a drawable the thumb is a circle in thumbColor. During a drag it is painted
            // transparent, which hides it.
            if (!dragging) paint.color = thumbColor
            else paint.color = Color.TRANSPARENT
            canvas.drawCircle(thumbX, progressRect.top, getCurrentThumbRadius(), paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height must fit the pressed thumb's diameter plus vertical padding. If toSafeFloat
        // yields null, the dimensions from super are kept and nothing below runs.
        val viewHeight = (pressedThumbRadius * 2F) + paddingTop + paddingBottom
        val viewHeightInt = viewHeight.toSafeFloat()?.roundToInt() ?: return
        setMeasuredDimension(
            View.resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec),
            View.resolveSize(viewHeightInt, heightMeasureSpec)
        )
        // Width and padding are cached here because touch hit-testing and updateLayout read these
        // fields instead of the live view values.
        viewWidth = measuredWidth
        startPadding = paddingStart
        endPadding = paddingEnd

        val start: Int = paddingTop
        val end: Int = paddingBottom

        seekBarWidth = viewWidth.toFloat() - startPadding - endPadding

        updateLayout(measuredHeight)
    }

    /**
     * Second progress is restored before progress because clampProgress may cap progress at the
     * second progress.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is Bundle) {
            setSecondProgress(state.getLong("ppb_second_progress"))
            setProgress(state.getLong("ppb_progress"))
            // The super state is unwrapped from the bundle that onSaveInstanceState built around
            // it.
            super.onRestoreInstanceState(BundleCompat.getParcelable(state, "ppb_instance_state", Parcelable::class.java))
            return
        }
        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable("ppb_instance_state", super.onSaveInstanceState())
        bundle.putLong("ppb_progress", progress)
        bundle.putLong("ppb_second_progress", secondProgress)
        return bundle
    }

    /**
     * Posting delays the layout update until after the current layout pass, when measuredHeight
     * reflects the new size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        post {
            updateLayout(measuredHeight)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val activity: Activity? = this.context as? Activity

        @Suppress("IfThenToSafeAccess")
        if (!isEnabled || (activity?.isDestroyed ?: false)) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                performClick()
                val x = event.x
                val y = event.y

                val slop = touchSlop ?: dpToPx(5, context).toFloat().also {
                    touchSlop = it
                }

                // The hit area is the track widened by two slops on each side. Vertically it is
                // the pressed thumb's radius plus one slop above and below the track line.
                val isTouchHorizontalPositionCorrect =
                    (x >= startPadding - slop * 2) && (x <= startPadding + seekBarWidth + slop * 2)
                val isTouchVerticalPositionCorrect =
                    (y >= (progressRect.top - pressedThumbRadius) - slop) && (y <= (progressRect.top + pressedThumbRadius) + slop)

                // Returning true only for hits keeps later move and up events for this view. Downs
                // outside the area fall through to super. A non-seekable bar still marks dragging
                // but does not seek.
                if (isTouchHorizontalPositionCorrect && isTouchVerticalPositionCorrect) {
                    dragging = true
                    if (seekable) {
                        seekListener?.onSeekStart(newSeekEvent(true))
                        seekToTouch(event)
                    }
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (seekable) {
                    seekToTouch(event)
                    refreshPopup()
                }
                return super.onTouchEvent(event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (seekable) {
                    refreshPopup()
                    seekListener?.onSeekStop(newSeekEvent(true))
                    updateLayout(measuredHeight)
                    invalidate()
                } else {
                    // On a non-seekable bar a tap only reports a direction: forward when released
                    // to the right of the current progress end, otherwise rewind.
                    seekListener?.onSeekDirection(
                        if ((event.x - progressRect.right) > 0)
                            SeekDirection.Fwd
                        else
                            SeekDirection.Rwd
                    )
                }
                return super.onTouchEvent(event)
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * A StateListDrawable's current child is read before the state is switched to pressed, so the
     * normal and pressed bitmaps come from different children. A BitmapDrawable shares one bitmap
     * for both states.
     */
    fun updateThumbBitmaps() {
        when (val drawable = thumbDrawable) {
            is BitmapDrawable -> {
                thumbBitmap = createThumbBitmap(drawable, thumbSize)
                pressedThumbBitmap = thumbBitmap
            }
            is StateListDrawable -> {
                val normalDrawable = drawable.current
                drawable.state = intArrayOf(android.R.attr.state_pressed)
                val pressedDrawable = drawable.current

                thumbBitmap = createThumbBitmap(normalDrawable, normalDrawable.intrinsicWidth)
                pressedThumbBitmap = createThumbBitmap(pressedDrawable, pressedDrawable.intrinsicWidth)
            }
            else -> {
                thumbBitmap = null
                pressedThumbBitmap = null
                ErrorReporter.report("Nonsupport this drawable's type for custom thumb drawable!")
            }
        }
    }

    private fun seekToTouch(event: MotionEvent) {

        // x is measured from the track start. If toSafeFloat rejects it, the pointer's raw screen
        // position relative to this view is used instead.
        val x = event.x - progressRect.left
        val xF = x.toSafeFloat() ?: pointerXToPos(event)
        // With no usable x, progress is left unchanged but the layout, listener check and redraw
        // still run.
        if (xF == null) {
            updateLayout(measuredHeight)
            setSeekListener(true)
            invalidate()
            return
        }
        var mx: Float = xF

        lastProgress = progress
        val pos = mx.roundToLong()

        // BigDecimal keeps the range times pixel product exact for large Long ranges. Because
        // Kotlin's BigDecimal division keeps the dividend's scale (0 here) with half-even
        // rounding, the result is a whole number. Example: min 0, max 100, track 200 px, x 130
        // gives 65.
        val timeRange: BigDecimal = (max - min).toBigDecimal()
        val scalar = (timeRange * pos.toBigDecimal()) / getSafeSeekBarLength().toBigDecimal()
        val newPosition = min.toBigDecimal() + scalar
        progress = clampProgress(newPosition.toLong())

        updateLayout(measuredHeight)
        setSeekListener(true)
        invalidate()
    }

    private fun updateLayout(height: Int) {

        // Example with max 100 and seekStep 10: dragging to 95 pulls progress back to 90.
        if (dragging && seekStep > 0 && (max - progress) < seekStep)
            progress = max - seekStep.toLong()

        var x = startPadding.toFloat()

        progressRect.left = x
        // The progress segment runs from the track start to the progress fraction of seekBarWidth.
        progressRect.right = x + (progressToFraction(progress) * seekBarWidth)

        var y: Float = height / 2F

        progressRect.top = y
        progressRect.bottom = y

        // When second progress is off, its rect collapses to zero at the origin.
        x = if (secondProgressEnabled) {
            startPadding.toFloat()
        } else {
            0F
        }
        secondProgressRect.left = x
        secondProgressRect.right = if (secondProgressEnabled) {
            x + (progressToFraction(secondProgress) * seekBarWidth)
        } else {
            0F
        }

        y = if (secondProgressEnabled) height / 2F else 0F
        secondProgressRect.top = y
        secondProgressRect.bottom = if (secondProgressEnabled) height / 2F else 0F

        x = startPadding.toFloat()
        backgroundRect.left = x
        backgroundRect.right = x + seekBarWidth

        y = height / 2F
        backgroundRect.top = y
        backgroundRect.bottom = y

        // Near either end, the thumb centre is held one current radius from x 0 or from the
        // track's right end, so the circle is not cut off.
        thumbX = when {
            progressRect.right < getCurrentThumbRadius() -> getCurrentThumbRadius()
            backgroundRect.right - progressRect.right < getCurrentThumbRadius() -> backgroundRect.right - getCurrentThumbRadius()
            else -> progressRect.right
        }
    }

    /**
     * Converts the pointer's raw screen x into an x relative to this view's left edge on screen.
     * Returns null if toSafeFloat rejects it.
     */
    private fun pointerXToPos(event: MotionEvent): Float? {
        val mx: Float
        val rawX = event.rawX
        val location = IntArray(2)
        this.getLocationOnScreen(location)
        val mapView: Point = Point(location[0], location[1])
        mx = (rawX - mapView.x).toSafeFloat() ?: return null
        return mx
    }

    /**
     * Calls during a user drag are ignored, so external updates such as playback ticks cannot
     * fight the finger. postInvalidate lets this run from a non-UI thread.
     */
    @Synchronized
    fun setProgress(progress: Long) {
        if (dragging) {
            return
        }
        lastProgress = this.progress
        this.progress = clampProgress(progress)
        setSeekListener(false)
        updateLayout(height)
        refreshPopup()

        postInvalidate()
    }

    @Synchronized
    fun setSecondProgress(progress: Long) {
        // Clamped to min..max only. The current progress is not re-clamped against the new value.
        secondProgress = progress.coerceIn(min, max)
        updateLayout(height)

        postInvalidate()
    }

    /**
     * setMin and setMax do not re-clamp progress. progressToFraction limits the drawn position to
     * the track instead.
     */
    @Synchronized
    fun setMin(min: Long) {
        this.min = min
        updateLayout(height)
        invalidate()
    }

    @Synchronized
    fun setMax(max: Long) {
        this.max = max
        updateLayout(height)
        invalidate()
    }

    /**
     * requestLayout is called here although onMeasure's height depends only on the pressed radius
     * and padding.
     */
    @Synchronized
    fun setThumbVisibility(visible: Boolean) {
        thumbVisible = visible
        requestLayout()
        invalidate()
    }

    @Synchronized
    fun setEnableProgress(enabled: Boolean) {
        progressEnabled = enabled
        updateLayout(height)
        invalidate()
    }

    @Synchronized
    fun setEnableSecondProgress(enabled: Boolean) {
        secondProgressEnabled = enabled
        updateLayout(height)
        invalidate()
    }

    /**
     * Any non-null drawable resets both radii to half of min(40 dp, thumbSize), even for a
     * StateListDrawable. A null drawable keeps the previous radii and falls back to the circle
     * thumb.
     */
    @Synchronized
    fun setThumbDrawable(drawable: Drawable?) {
        thumbDrawable = drawable
        if (drawable != null) {
            thumbRadius = minOf(dpToPx(40, context), thumbSize) / 2F
            pressedThumbRadius = thumbRadius
            updateThumbBitmaps()
        }
        requestLayout()
        invalidate()
    }

    fun setOnSeekChangeListener(listener: SeekChangeListener?) {
        seekListener = listener
    }

    fun setAdMarkers(markers: List<Long>) {
        adMarkers = markers
        postInvalidate()
    }

    init {
        thumbX = thumbRadius
        progressEnabled = true

        if (attrs != null) {

            val a = context.obtainStyledAttributes(
                attrs,
                StyleableIds.playerProgressBar
            )

            // Range defaults to 0..100 when inflated from XML. Built in code without attributes,
            // it stays at 0..0 until setMin or setMax is called.
            min = 0
            max = 100

            seekStep = a.getInteger(3, 10)

            progressStrokeWidth = dpToPx(3, context)
            secondProgressStrokeWidth = dpToPx(3, context)
            backgroundStrokeWidth = dpToPx(3, context)

            thumbSize = a.getDimensionPixelSize(8, dpToPx(32, context))
            adMarkerWidth = a.getDimensionPixelSize(1, 0)

            thumbDrawable = a.getDrawable(7)

            val theme = context.theme
            // Each color falls back to a theme color. adMarkerColor falls back to NO_VALUE, which
            // keeps ad markers hidden.
            progressColor = a.getColor(5, getThemeColor(R.attr.colorPrimary, theme))
            secondProgressColor = a.getColor(4, getThemeColor(R.attr.colorAccent, theme))
            backgroundColor = a.getColor(2, getThemeColor(R.attr.colorPrimaryDark, theme))
            thumbColor = a.getColor(6, getThemeColor(R.attr.colorPrimary, theme))
            adMarkerColor = a.getColor(0, NO_VALUE)

            a.recycle()

        }

        // Radii drive the measured height, hit-testing and thumb clamping. With no drawable and a
        // thumbSize of 32 px, the radius is 16 and the pressed radius is 19.2.
        thumbDrawable?.let { drawable ->
            when (drawable) {
                is StateListDrawable -> {

                    // Read the thumb radius of the normal and the pressed state,
                    // then restore the drawable's initial state

                    val initialState = drawable.state
                    val normalDrawable = drawable.current

                    thumbRadius = normalDrawable.intrinsicWidth / 2.0f

                    drawable.state = intArrayOf(android.R.attr.state_pressed)
                    val pressedDrawable = drawable.current

                    pressedThumbRadius = pressedDrawable.intrinsicWidth / 2.0f

                    drawable.state = initialState
                }
                else -> {
                    val maxThumbSize = dpToPx(40, context)
                    thumbRadius = minOf(maxThumbSize, thumbSize) / 2.0f
                    pressedThumbRadius = thumbRadius
                }
            }
        } ?: run {
            thumbRadius = thumbSize / 2.0f
            pressedThumbRadius = thumbRadius * 1.2F
        }

    }
}
