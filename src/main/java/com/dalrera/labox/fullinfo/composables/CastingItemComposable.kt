/*
 * Builds one fixed-width tile of the cast rail from a name the caller has already formatted. Of
 * the cast entity, only characterName is read.
 */
package com.dalrera.labox.fullinfo.composables

import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.fullinfo.model.CastingResponseEntity

/**
 * One cast member of the cast rail: a round badge with the initials, the name under it and the
 * character played (when known) under the name. A tap runs castClickListener.
 */
@Keep
@Composable
fun LoadCastingItem(castMember: CastingResponseEntity, displayName: String, castClickListener: () -> Unit) {
    // Splitting on single spaces leaves empty parts for doubled spaces, and these are filtered
    // out. "Tom  Hanks Jr" gives "Tom", "Hanks", and then the initials "TH". A blank name gives an
    // empty badge.
    val initials = displayName.split(" ").filter { it.isNotBlank() }.take(2)
        .joinToString("") { it.first().uppercase() }
    // The whole column is the tap target. Its width equals the badge size, so the name and role
    // wrap or cut off to the badge's width.
    Column(
        modifier = Modifier
            .padding(end = dimensionResource(id = R.dimen.rails_poster_horizontal_space))
            .width(dimensionResource(id = R.dimen.casting_iv_width))
            .clickable(onClick = castClickListener),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.casting_iv_width))
                .clip(CircleShape)
                .background(colorResource(id = R.color.dalreraGrey)),
            contentAlignment = Alignment.Center
        ) {
            Text(text = initials, color = colorResource(id = R.color.colormainwhite))
        }
        Text(
            text = displayName,
            color = colorResource(id = R.color.colormainwhite),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center
        )
        // A null, empty or whitespace-only character name leaves the line out instead of showing a
        // blank row.
        castMember.characterName?.takeIf { it.isNotBlank() }?.let {
            Text(
                text = it,
                color = colorResource(id = R.color.colorRailsItemTime),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center
            )
        }
    }
}
