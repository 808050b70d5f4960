/*
 * Holds thirteen single-line button labels for the full info page. Each one is a composable lambda
 * that draws one Text from a string resource, in white, at the shared button font size. Every
 * field wraps its body with composableLambdaInstance under its own integer key and the false
 * tracking flag. The object is set up on first access, so every caller then reuses the same lambda
 * instances. The Function3 type takes a RowScope, the Composer and an Int of change flags, which
 * fits a content slot that runs inside a row, and every label ignores the RowScope argument.
 */
package com.dalrera.labox.fullinfo.composables

import androidx.annotation.Keep
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.alticeusa.alticeone.prod.R

// Single-line white button labels for the full info page, each held as a keyed composable lambda.
@Keep
object `ComposableSingletons$FullInfoComposableKt` {
    /**
     * Watch-channel label. fontSize takes the raw number of the dimension and reads it as sp, so a
     * dimension of 16dp gives 16.sp text. The dp unit is dropped, and the text then follows the
     * user's font scale rather than screen density alone.
     */
    @Keep
    internal var lambda_1: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        -1001234432,
        false,
        @Composable { _: RowScope ->
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.full_info_page_btn_watch_channel).toString(),
                fontSize = dimensionResource(R.dimen.full_info_page_button_font).value.sp,
                maxLines = 1,
                style = TextStyle(color = colorResource(R.color.colormainwhite))
            )
        })

    @Keep
    internal var lambda_2: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        -1214290211,
        false,
        @Composable { _: RowScope ->
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.full_info_page_btn_record).toString(),
                fontSize = dimensionResource(R.dimen.full_info_page_button_font).value.sp,
                maxLines = 1,
                style = TextStyle(color = colorResource(R.color.colormainwhite))
            )
        })

    /**
     * Stop-record label. All thirteen keys in this object are distinct from one another, and each
     * is paired with exactly one label.
     */
    @Keep
    internal var lambda_3: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        932820735,
        false,
        @Composable { _: RowScope ->
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.full_info_page_btn_stopRecord).toString(),
                fontSize = dimensionResource(R.dimen.full_info_page_button_font).value.sp,
                maxLines = 1,
                style = TextStyle(color = colorResource(R.color.colormainwhite))
            )
        })

    /**
     * Delete label. With maxLines = 1 and Text's default clipping, a translation too long for its
     * space is cut off at the edge instead of wrapping onto a second line.
     */
    @Keep
    internal var lambda_4: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        -1978772553,
        false,
        @Composable { _: RowScope ->
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.full_info_page_btn_delete).toString(),
                fontSize = dimensionResource(R.dimen.full_info_page_button_font).value.sp,
                maxLines = 1,
                style = TextStyle(color = colorResource(R.color.colormainwhite))
            )
        })

    /**
     * Cancel-record label. All thirteen labels read the same colormainwhite resource, so changing
     * that color, or overriding it for a configuration, recolors every button label at once.
     */
    @Keep
    internal var lambda_5: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        712010615,
        false,
        @Composable { _: RowScope ->
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.full_info_page_btn_cancelRecord).toString(),
                fontSize = dimensionResource(R.dimen.full_info_page_button_font).value.sp,
                maxLines = 1,
                style = TextStyle(color = colorResource(R.color.colormainwhite))
            )
        })

    /**
     * Cancel-series label, built like the others and differing only in its string resource and
     * key.
     */
    @Keep
    internal var lambda_6: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        2092550685,
        false,
        @Composable { _: RowScope ->
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.full_info_page_btn_cancelSeries).toString(),
                fontSize = dimensionResource(R.dimen.full_info_page_button_font).value.sp,
                maxLines = 1,
                style = TextStyle(color = colorResource(R.color.colormainwhite))
            )
        })

    /**
     * Preview label. stringResource resolves against the current configuration, so a change of
     * locale yields the matching translated text.
     */
    @Keep
    internal var lambda_7: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        140687620,
        false,
        @Composable { _: RowScope ->
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.full_info_page_btn_preview).toString(),
                fontSize = dimensionResource(R.dimen.full_info_page_button_font).value.sp,
                maxLines = 1,
                style = TextStyle(color = colorResource(R.color.colormainwhite))
            )
        })

    /**
     * Remind label. Its text comes from full_info_page_btn_remind, and lambda_9 holds the
     * cancel-reminder text for the opposite action.
     */
    @Keep
    internal var lambda_8: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        1447372553,
        false,
        @Composable { _: RowScope ->
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.full_info_page_btn_remind).toString(),
                fontSize = dimensionResource(R.dimen.full_info_page_button_font).value.sp,
                maxLines = 1,
                style = TextStyle(color = colorResource(R.color.colormainwhite))
            )
        })

    /**
     * Cancel-reminder label. Like every field here, it is an internal var, so code in the same
     * module can replace it, and later reads then get the new lambda.
     */
    @Keep
    internal var lambda_9: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        1420677080,
        false,
        @Composable { _: RowScope ->
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.full_info_page_btn_cancelReminder).toString(),
                fontSize = dimensionResource(R.dimen.full_info_page_button_font).value.sp,
                maxLines = 1,
                style = TextStyle(color = colorResource(R.color.colormainwhite))
            )
        })

    /**
     * Label from full_info_page_btn_addfav. lambda_11 holds the full_info_page_btn_removefav text
     * for the opposite action.
     */
    @Keep
    internal var lambda_10: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        -1418241018,
        false,
        @Composable { _: RowScope ->
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.full_info_page_btn_addfav).toString(),
                fontSize = dimensionResource(R.dimen.full_info_page_button_font).value.sp,
                maxLines = 1,
                style = TextStyle(color = colorResource(R.color.colormainwhite))
            )
        })

    /**
     * Label from full_info_page_btn_removefav. Font size and color come from the same dimension
     * and color resources as the add label, so the two render alike apart from their text.
     */
    @Keep
    internal var lambda_11: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        -1763271053,
        false,
        @Composable { _: RowScope ->
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.full_info_page_btn_removefav).toString(),
                fontSize = dimensionResource(R.dimen.full_info_page_button_font).value.sp,
                maxLines = 1,
                style = TextStyle(color = colorResource(R.color.colormainwhite))
            )
        })

    /**
     * Edit label. The font dimension is read as Dp and only its value is kept, so the dimension
     * resource must hold a dp value for the sp conversion to match the other labels.
     */
    @Keep
    internal var lambda_12: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        98127190,
        false,
        @Composable { _: RowScope ->
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.full_info_page_btn_edit).toString(),
                fontSize = dimensionResource(R.dimen.full_info_page_button_font).value.sp,
                maxLines = 1,
                style = TextStyle(color = colorResource(R.color.colormainwhite))
            )
        })

    /**
     * Unblock label, the last of the thirteen, using the same white color, single-line limit and
     * shared font dimension as the rest.
     */
    @Keep
    internal var lambda_13: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        -1776900823,
        false,
        @Composable { _: RowScope ->
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.full_info_page_btn_unblock).toString(),
                fontSize = dimensionResource(R.dimen.full_info_page_button_font).value.sp,
                maxLines = 1,
                style = TextStyle(color = colorResource(R.color.colormainwhite))
            )
        })
}
