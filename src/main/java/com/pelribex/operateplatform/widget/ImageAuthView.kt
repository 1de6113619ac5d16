/*
 * A slider-captcha image view. When the view gets a size, onSizeChanged makes a bitmap that size
 * and calls restTouch to pick a random cut. Each write to unitMoveDistance redraws the view.
 * onDraw paints the drawable into slider, darkens the cut square and draws a copy of that square
 * at currentX on the same row. The view only stores the Callback and never invokes it.
 */
package com.pelribex.operateplatform.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.random.Random

/**
 * The slider captcha's picture: a square piece is cut out at a random place (startX) and drawn
 * again at unitMoveDistance, which the seek bar moves. The piece fits when it is dropped within
 * tolerance of the cut.
 */
class ImageAuthView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /**
     * Set through callback or setPuzzleListener. Nothing in this class calls onVerifySuccess or
     * onVerifyFailure.
     */
    interface Callback {
        fun onVerifySuccess()

        fun onVerifyFailure()
    }

    var callback: Callback? = null

    /** The side of the piece, in pixels; the piece travels over the picture less this. */
    val padding: Int = (48 * resources.displayMetrics.density).toInt()

    /** How far from the cut, in pixels, a dropped piece still fits. */
    val tolerance: Float = 6 * resources.displayMetrics.density

    /** The picture as drawn, the width the piece travels over. */
    var slider: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        private set

    /**
     * Left edge of the cut, from padding up to width - padding - 1. restTouch sets it again each
     * time.
     */
    var startX = 0f
        private set
    /**
     * Top edge of both the cut and the piece, so the piece only moves sideways.
     */
    private var startY = 0f

    /**
     * Left edge of the piece, in pixels. The setter invalidates, so every step of the seek bar is
     * redrawn.
     */
    var unitMoveDistance = 0f
        set(value) {
            field = value
            invalidate()
        }

    val currentX: Float
        get() = unitMoveDistance

    private val holePaint = Paint().apply { color = Color.argb(160, 0, 0, 0) }
    private val piecePaint = Paint()
    private val edgePaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    fun setPuzzleListener(callback: Callback) {
        this.callback = callback
    }

    /** A new cut at a random place, the piece back at the start. */
    fun restTouch() {
        // coerceAtLeast(1) stops Random.nextInt from getting a bound of zero or less, which it
        // rejects. Example at density 2: padding is 96, so a 600 by 300 view gives a travel of
        // 408. startX then falls in 96..503 and startY in 0..203, which keeps the whole square
        // inside the view.
        val travel = (width - 2 * padding).coerceAtLeast(1)
        startX = padding + Random.nextInt(travel).toFloat()
        startY = Random.nextInt((height - padding).coerceAtLeast(1)).toFloat()
        unitMoveDistance = 0f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            // The bitmap matches the new size, so the coordinates used to copy the piece line up
            // with the view.
            slider = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            restTouch()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A view no larger than one piece draws only what super drew.
        if (width <= padding || height <= padding) return
        drawable?.let {
            // The drawable is stretched over the whole view into slider, and the piece is cut from
            // there.
            val picture = Canvas(slider)
            it.setBounds(0, 0, width, height)
            it.draw(picture)
        }
        // The dark hole goes on the screen canvas, not into slider, so the copied piece keeps the
        // original picture.
        canvas.drawRect(startX, startY, startX + padding, startY + padding, holePaint)
        // A new piece bitmap is made for every frame, from the cut position, whatever the piece's
        // current position is.
        val piece = Bitmap.createBitmap(slider, startX.toInt(), startY.toInt(), padding, padding)
        canvas.drawBitmap(piece, currentX, startY, piecePaint)
        // A white outline around the piece at its current position.
        canvas.drawRect(currentX, startY, currentX + padding, startY + padding, edgePaint)
    }
}
