/*
 * Composable loading indicator: a full-size transparent row that centers one circular spinner,
 * tinted with the same color resource the fragment progress dialog uses.
 */
package com.dalrera.labox.common.loader

import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.alticeusa.alticeone.prod.R

@Keep
object LoaderComposable {

    @Keep
    @Composable
    fun inflate() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(colorResource(id = R.color.transparent)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The 180 dp top padding counts toward this row's height while the outer row centers
            // the whole row, so the spinner sits about 90 dp below the vertical center rather than
            // on it.
            Row(
                modifier = Modifier
                    .padding(top = 180.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                CircularProgressIndicator(color = colorResource(R.color.customProgressBarColor))
            }
        }
    }

}
