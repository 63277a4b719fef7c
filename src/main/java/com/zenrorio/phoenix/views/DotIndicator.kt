/*
 * Draws a row of dots whose opacity pulses in a staggered wave while the view is attached to a
 * window. The attributes read in init set the dot count, size, spacing, colour, alpha range and
 * step duration, and initAlphas seeds one alpha and one start delay per dot. start builds one
 * repeating animator per dot; each animator writes into alphas and requests a redraw, and onDraw
 * paints every dot with its stored alpha.
 */
package com.zenrorio.phoenix.views

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View

import com.zenrorio.tricoloronline.mobile.R.dimen as DimenIds
import com.zenrorio.tricoloronline.mobile.R.styleable as StyleableAttrs

class DotIndicator(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs), Animatable {

    private var dotCount: Int
    private var dotSize: Int
    private var dotSpacing: Int
    private var dotColor: Int
    private var alphas = arrayListOf<Int>()
    private var minAlpha: Int
    private var maxAlpha: Int
    private var radius: Float
    private var startDelays = arrayListOf<Long>()
    private var durationMillis: Long
    private var animators = listOf<ValueAnimator>()
    /**
     * Listeners are attached only in startAnimators, so creating the animators alone never touches
     * alphas.
     */
    private val updateListeners: HashMap<ValueAnimator, AnimatorUpdateListener> = HashMap()

    init {
        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.DotIndicator, 0, 0).run {

            dotCount = getInt(StyleableAttrs.DotIndicator_dotCount, 3)
            dotSize = getDimension(StyleableAttrs.DotIndicator_dotSize, this@DotIndicator.resources.getDimensionPixelSize(DimenIds.dot_indicator_size).toFloat()).toInt()
            dotSpacing = getDimension(StyleableAttrs.DotIndicator_dotSpacing, this@DotIndicator.resources.getDimensionPixelSize(DimenIds.dot_indicator_spacing).toFloat()).toInt()
            dotColor = getColor(StyleableAttrs.DotIndicator_dotColor, Color.WHITE)
            // Fractions are scaled to 0..255, so the defaults .8 and .25 become 204 and 63.
            maxAlpha = toAlphaInt(getFloat(StyleableAttrs.DotIndicator_maxAlpha, .8f))
            minAlpha = toAlphaInt(getFloat(StyleableAttrs.DotIndicator_minAlpha, .25f))
            durationMillis = getInt(StyleableAttrs.DotIndicator_duration, 300).toLong()
            recycle()
        }

        // Integer division: a dotSize of 9 gives a radius of 4.0.
        radius = (dotSize / 2).toFloat()

        initAlphas()

    }

    private fun putUpdateListener(animator: ValueAnimator, updateListener: AnimatorUpdateListener) {
        updateListeners[animator] = updateListener
    }

    private fun createAnimators(): List<ValueAnimator> {
        return mutableListOf<ValueAnimator>().apply {

            // Each cycle lasts as long as the largest start delay. With 3 dots and 300 ms, the
            // cycle is 900 ms and the dots start at 300, 600 and 900 ms, so their fades are a
            // third of a cycle apart.
            val duration = startDelays.lastOrNull() ?: 0

            for (i in 0 until dotCount) {

                // Counts down from maxAlpha to minAlpha, then restarts at maxAlpha on each repeat.
                val animator = ValueAnimator.ofInt(maxAlpha, minAlpha).apply {
                    this.duration = duration
                    this.repeatCount = ValueAnimator.INFINITE
                    startDelay = startDelays[i]
                    putUpdateListener(this, AnimatorUpdateListener {
                        updateAlpha(i, it)
                    })
                }

                add(animator)

            }
        }
    }

    private fun updateAlpha(index: Int, animator: ValueAnimator) {
        // postInvalidate makes the redraw request valid from whichever thread delivers the update.
        alphas[index] = animator.animatedValue as Int
        postInvalidate()
    }

    private fun drawDots(canvas: Canvas) {

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        for (i in 0 until dotCount) {

            paint.color = dotColor

            // Each dot moves right by one dot width plus one spacing per index; with dotSize 10
            // and spacing 4, dot 2 is centred at x = 5 + 20 + 8 = 33, and every centre sits at y =
            // radius.
            val posX = radius + dotSize * i + if (i <= dotCount) dotSpacing * i else 0

            paint.alpha = alphas[i]

            canvas.drawCircle(posX, radius, radius, paint)

        }
    }

    private fun toAlphaInt(value: Float): Int {
        return (value * 255).toInt()
    }

    /**
     * The loop starts at 1, so even the first dot waits one durationMillis before it starts. Every
     * dot stays at minAlpha until its animator updates it.
     */
    private fun initAlphas() {
        for (i in 1..dotCount) {
            alphas.add(minAlpha)
            startDelays.add((durationMillis * i))
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawDots(canvas)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measure specs are ignored, so 3 dots of 10 px with 4 px spacing always measure 38 by
        // 10.
        setMeasuredDimension(dotSize * dotCount + dotSpacing * (dotCount - 1), dotSize)


    }

    override fun start() {
        if (hasStartedAnimator()) {
            return
        }

        // The animators are rebuilt on each start, so a stopped indicator restarts from the first
        // frame.
        animators = createAnimators()
        startAnimators()
    }

    // Only the first animator is checked.
    private fun hasStartedAnimator() = animators.firstOrNull()?.isStarted == true


    private fun startAnimators() {
        for (animator in animators) {
            updateListeners[animator]?.let {
                animator.addUpdateListener(it)
            }
            animator.start()
        }
    }

    private fun stopAnimators() {
        for (animator in animators) {
            // Listeners are removed before end, so the jump to the final value never reaches
            // alphas and each dot keeps the alpha it last had.
            if (animator.isStarted) {
                animator.removeAllUpdateListeners()
                animator.end()
            }
        }
    }

    override fun stop() {
        stopAnimators()
    }

    override fun isRunning(): Boolean {
        // ValueAnimator reports false during its start delay, so this stays false for the first
        // durationMillis after start.
        return animators.firstOrNull()?.isRunning == true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    companion object


}
