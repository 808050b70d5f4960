/*
 * Draws a vertical fast scroller made of a touch track, a thin line, a sliding pill and a floating
 * channel bubble, all driven by one QuickGuideFastScrollViewModel. Drags and taps on the wide
 * track write a pixel offset into verticalPosition, and the pill and bubble observe that LiveData
 * and redraw at a clamped offset. Both line canvases store their measured size in the shared
 * lineSize while drawing and recompute the model's ratio from listSize, so the clamping depends on
 * a first draw pass. Every drag step restarts a two-second job that shows the bubble and then
 * hides it again.
 */
package com.dalrera.labox.fullinfo.composables

import androidx.annotation.Keep
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.dalrera.labox.util.sansBold
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewmodel.compose.viewModel

import com.dalrera.labox.fullinfo.viewmodel.quickguide.QuickGuideFastScrollViewModel
import com.alticeusa.alticeone.prod.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fast Scroller [Composable] object
 * used for fast scrolling
 */
@Keep
object FastScrollerComposable {
    /**
     * One fade timer shared by every call of visibleDragState; holding it lets a new movement
     * cancel the pending hide.
     */
    @Keep
    private var job: Job? = null
    /**
     * Last measured canvas size, written from the onDraw of DrawLineWide and DrawLineThin and read
     * by limitedFloat, limitedFloatAsDp and the drag handler; it stays Size.Zero until one of them
     * has drawn.
     */
    @Keep
    var lineSize = Size.Zero

    /**
     * Function composable that includes
     * [DrawPositionIndicator] and [DrawLineWide]
     */
    @Keep
    @Composable
    fun inflate(model: QuickGuideFastScrollViewModel = viewModel()) {
        // The bubble column sits beside the Box rather than inside it, so its top offset is
        // measured from the Row's top while the track and pill start below the Box's 40.dp top
        // padding.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            //Channel Indication Visual
            DrawPositionIndicator(model.verticalPosition, model.channel, model.fastScrollerAlpha)
            //Draw LineWide Canvas
            Spacer(modifier = Modifier.width(10.dp))
            // Box children are drawn in call order, so the pill is painted over both lines, and
            // when both line canvases draw in the same pass, the lineSize and ratio left behind
            // are those written by DrawLineThin.
            Box(
                modifier = Modifier
                    .width(42.dp)
                    .fillMaxHeight()
                    .padding(top = 40.dp, bottom = 10.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                //Draw Scroll Indicator
                DrawLineWide()
                // DrawLineWide and DrawLineThin are called without the model, so they obtain it
                // through viewModel() from the current owner instead of using the one passed to
                // inflate.
                DrawLineThin()
                DrawIndicator(model)
            }
            Spacer(modifier = Modifier.width(11.dp))
        }
    }

    /**
     * Draws an Indicator for the current [FastScrollerComposable] Position
     */
    @Keep
    @Composable
    private fun DrawIndicator(model: QuickGuideFastScrollViewModel) {
        //Color
        val color = colorResource(R.color.guideIndicatorColor)
        //Indicator state
        val vertState by model.verticalPosition.observeAsState()

        // The pill's top edge follows verticalPosition after limitedFloat clamps it, and a null
        // position draws it at the top.
        Canvas(
            modifier = Modifier.fillMaxWidth(),
        ) {
            //Indicator Size
            val size = Size(10.dp.toPx(), 44.dp.toPx())
            // Subtracting 5 dp in pixels, half the pill's 10 dp width, centres it horizontally; a
            // width of 84 px at density 2 gives x = 32.
            val offset = Offset(this.size.width / 2 - 5 * this.density, vertState?.let {
                limitedFloat(
                    it, this.density
                )
            } ?: 0f)
            //Draw Rect
            drawRoundRect(
                color = color,
                topLeft = offset,
                size = size,
                cornerRadius = CornerRadius(50f, 50f)
            )
        }
    }

    /**
     * Draws a thin vertical line using [DrawScope.drawLine] function
     * and updates the [QuickGuideFastScrollViewModel] ratio from its size
     */
    @Keep
    @Composable
    private fun DrawLineThin(model: QuickGuideFastScrollViewModel = viewModel()) {
        val lineWidth = 4.dp
        val color = colorResource(R.color.dalreraBlue)
        // After drawing the line, ratio becomes listSize divided by the height minus 100 px;
        // listSize 500 with a height of 1100 gives 0.5, and a null listSize gives 0.
        Canvas(modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(),
            onDraw = {
                //Measure line size
                lineSize = this.size
                //Draw line
                drawLine(
                    color = color,
                    start = Offset(
                        this.size.width / 2, 0f
                    ),
                    end = Offset(this.size.width / 2, this.size.height),
                    strokeWidth = lineWidth.value
                )
                //Set ratio to calculate positions
                model.ratio = (model.listSize.value ?: 0) / (this.size.height - 100)
            })
    }

    /**
     * Function to draw a Composable [Canvas] that represents the
     * vertical line of the bars
     */
    @Keep
    @Composable
    private fun DrawLineWide(model: QuickGuideFastScrollViewModel = viewModel()) {
        val lineWidth = 2.dp
        val lineColor = colorResource(R.color.colormainwhite)
        // scrollable and pointerInput come before padding, so touches are caught across the full
        // width while the rounded track is drawn only in the area left after 15 dp on each side.
        // This canvas computes ratio with the height minus 150 px instead of 100.
        Canvas(modifier = Modifier
            .fillMaxHeight()
            .width(52.dp)
            .scrollable(
                state = rememberScrollableState { delta ->
                    visibleDragState(model)
                    //Keep the indicator inside the line before moving it by the delta
                    if (model.verticalPosition.value!! < 0f) {
                        // An out-of-range position is only pulled back to the bound and that
                        // event's delta is dropped; the !! reads throw if verticalPosition holds
                        // no value.
                        model.verticalPosition.value = 0f
                    } else if (model.verticalPosition.value!! > lineSize.height - 80f) {
                        // The lowest allowed position is 80 px above the measured height; a height
                        // of 1000 caps it at 920.
                        model.verticalPosition.value = lineSize.height - 80f
                    } else if (model.verticalPosition.value!! >= 0f &&
                        model.verticalPosition.value!! <= lineSize.height - 80f
                    ) {
                        // In range, the delta is added without checking the result, so one step
                        // can pass a bound; the next event pulls it back.
                        model.verticalPosition.value = model.verticalPosition.value?.plus(delta)
                    }
                    // Returning the full delta reports the whole drag as consumed.
                    delta
                },
                orientation = Orientation.Vertical,
                flingBehavior = object : FlingBehavior {
                    // Returning zero without scrolling means lifting the finger ends the movement
                    // with no momentum.
                    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float =
                        0f
                }
            )
            .pointerInput(Unit) {
                // Press and tap post the touch y straight into verticalPosition, so the pill jumps
                // under the finger; postValue delivers it on the main thread, so it appears on a
                // later frame.
                detectTapGestures(
                    onDoubleTap = {

                    },
                    onLongPress = {},
                    onPress = {
                        val valid = it.isValid()

                        visibleDragState(model, false)
                        model.verticalPosition.postValue(it.y)
                    },
                    onTap = {
                        model.verticalPosition.postValue(it.y)
                    }
                )
            }
            .padding(start = 15.dp, end = 15.dp),
            onDraw = {
                //Measure line
                lineSize = this.size
                drawRoundRect(
                    color = lineColor,
                    topLeft = Offset(0f, 0f),
                    size = Size(this.size.width, this.size.height + 1),
                    cornerRadius = CornerRadius(20f, 20f)
                )
                //Ratio of change
                model.ratio = (model.listSize.value ?: 0) / (this.size.height- 150f)
            })
    }

    /**
     * Function that limits a [Float] to the size of the view [lineSize]
     */
    @Keep
    fun limitedFloat(currentFloat: Float, density: Float): Float {
        // Clamps a pixel offset to the range from 0 to lineSize.height minus 44 dp in pixels,
        // keeping the 44 dp pill inside the line; a height of 1000 at density 2 caps it at 912.
        // While lineSize is still zero, every non-negative input returns the negative bound, -88
        // at density 2.
        return if (currentFloat < 0) {
            0f
        } else if (currentFloat > (lineSize.height - (44f * density))) {
            (lineSize.height - (44f * density))
        } else {
            currentFloat
        }
    }

    /**
     * Function that converts a [Float] to [Dp]
     * using the [Density] of the screen and the [lineSize]
     */
    @Keep
    @Composable
    private fun limitedFloatAsDp(currentFloat: Float, density: Float): Dp {
        // Pixels are divided by density to get dp. The upper bound converts lineSize.height the same
        // way and subtracts 150, the height of the position column.
        val floatDp = (currentFloat / density).dp
        // Example: 600 px at density 2 is 300 dp; with a 1000 px line the bound is 500 - 150 = 350
        // dp, so 300 dp is returned. With lineSize still zero the bound is -150 dp, and any
        // positive input returns it.
        return if (floatDp <= 0.dp) {
            0.dp
        } else {
            if (floatDp >= ((lineSize.height / density).dp - 150.dp)) {
                (lineSize.height / density).dp - 150.dp
            } else {
                floatDp
            }
        }
    }

    /**
     * Function responsible of the visible fast scroller
     * fading in or fading out for a few seconds after no movement is detected
     *
     * Calling this meaning there is a movement of the pointer
     */
    @Keep
    fun visibleDragState(model: QuickGuideFastScrollViewModel, autoFade: Boolean = true) {
        // Cancelling the running job restarts the two-second window, so the bubble stays shown
        // while movement keeps arriving.
        if (job?.isActive == true) {
            job?.cancel()
        }
        // The job runs on Dispatchers.Default, off the main thread, so the LiveData updates go
        // through postValue rather than setValue.
        job = CoroutineScope(Dispatchers.Default).launch {
            model.userDragging.postValue(true)
            model.fastScrollerAlpha.postValue(1f)
            // The hide is posted 2000 ms after the last call; DrawPositionIndicator then fades the
            // alpha out over its 1000 ms tween.
            delay(2000)
            model.userDragging.postValue(false)
            model.fastScrollerAlpha.postValue(0f)
        }
        job?.start()
    }

    /**
     * Draws the current position [channel] indicator
     */
    @Keep
    @Composable
    private fun DrawPositionIndicator(
        verticalPosition: MutableLiveData<Float> = MutableLiveData(0f),
        channel: MutableLiveData<Int> = MutableLiveData(0),
        fastScrollerAlpha: MutableLiveData<Float> = MutableLiveData()
    ) {
        //Color
        val color = colorResource(R.color.colorGuideScrollIndicatorBackground)
        //Indicator state
        val channelNumber by channel.observeAsState()
        //Indicator state
        val pos by verticalPosition.observeAsState()
        //Visible alpha
        val visibleAlpha by fastScrollerAlpha.observeAsState()

        //Animate alpha change
        val animatedAlpha by animateFloatAsState(
            targetValue = visibleAlpha ?: 0f,
            animationSpec = tween(1000)
        )
        //Calculate density
        val density = LocalDensity.current

        //Calculate offset transformation
        val limitedPos = pos?.let { limitedFloatAsDp(it, density.density) } ?: 0.dp
        //Location constraint
        val actPos: Dp = if (limitedPos < 0.dp) 0.dp else limitedPos

        // The top padding moves the whole column down by actPos, which catches the negative bound
        // limitedFloatAsDp returns while lineSize is zero. A null alpha value animates to 0, so
        // the column stays hidden until the first movement.
        Column(
            modifier = Modifier
                .padding(top = actPos)
                .width(52.dp)
                .height(150.dp)
                .alpha(animatedAlpha),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(contentAlignment = Alignment.Center) {
                // drawCircle with no radius uses half the smaller side, giving a 52 dp circle
                // behind the centred channel number.
                Canvas(modifier = Modifier
                    .width(52.dp)
                    .height(52.dp), onDraw = {
                    drawCircle(color = color, center = Offset(size.width / 2, size.height / 2))
                })
                //Text
                Text(
                    text = printChannel(channelNumber ?: 0).toString(),
                    color = colorResource(R.color.colorGuideScrollIndicatorText),
                    fontSize = 18.sp,
                    fontFamily = sansBold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    /**
     * Returns the channel number to show on screen
     */
    @Keep
    private fun printChannel(ch: Int): Int {
        //Set printable value
        return ch
    }
}
