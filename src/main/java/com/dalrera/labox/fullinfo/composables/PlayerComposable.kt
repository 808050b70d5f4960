/*
 * Builds the Compose pieces of a player overlay and decides which of them appear on the cover
 * screen for a program. The pieces are icon buttons for seeking, play/pause, start over, CC, SAP,
 * settings, PiP, close and casting. LoadPlayerControlRules draws the program artwork through
 * LoadPlayerProgramImageUI. Then, by module type, in-home status and flags on LinearMoreInfoBean,
 * it adds a close header, a centred row of play and start-over buttons, and an end-aligned
 * broadcast header. Every button receives its click as a lambda and keeps no state beyond a
 * remembered interaction source, so the caller owns playback state and passes it back in as
 * booleans. Plain helpers answer the rule questions: parental lock through
 * ParentalControlPresenter.STATE, broadcast availability through Utils, and out-of-home DVR
 * streaming through the channel record from LaboxDataHandler.
 */
package com.dalrera.labox.fullinfo.composables

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.data.db.LaboxDataHandler
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.utils.loadPicture
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.Utils
import com.dalrera.labox.util.sansBold
import com.dalrera.labox.util.sansRegular
import com.dalrera.labox.util.sansSemiBold

/**
 * Seek-back button: a fixed icon padded only on its end side, so in a row it keeps a
 * player_btn_margin gap towards the next control. Clicks go straight to backwardClickListener with
 * no ripple, because indication is null.
 */
@Keep
@Composable
fun LoadPlayer10BackwardButton(backwardClickListener: () -> Unit) {
    val image = painterResource(id = R.drawable.player_btn_10s)
    val modifier = Modifier
        .padding(end = dimensionResource(id = R.dimen.player_btn_margin))
        .width(width = dimensionResource(id = R.dimen.player_btn_width))
        .height(height = dimensionResource(id = R.dimen.player_btn_height))
    // The interaction source is remembered so the same instance survives recomposition instead of
    // a new one being handed to clickable each time.
    val interactionSource = remember { MutableInteractionSource() }
    Image(
        painter = image,
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = true,
            onClick = backwardClickListener
        ),
        contentDescription = "10sec back",
    )
}
/**
 * Seek-forward button that mirrors the backward one, with its padding on the start side instead.
 * isEnabled drives both the drawable (normal or disabled) and the clickable itself. When it is
 * false the disabled icon shows and taps never reach forwardClickListener.
 */
@Keep
@Composable
fun LoadPlayer30ForwardButton(isEnabled:Boolean, forwardClickListener: () -> Unit) {
    val image = if(isEnabled)painterResource(id = R.drawable.player_btn_30s) else painterResource(id = R.drawable.player_btn_30s_disable)
    val modifier = Modifier
        .padding(start = dimensionResource(id = R.dimen.player_btn_margin))
        .width(width = dimensionResource(id = R.dimen.player_btn_width))
        .height(height = dimensionResource(id = R.dimen.player_btn_height))
    val interactionSource = remember { MutableInteractionSource() }
    Image(
        painter = image,
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = isEnabled,
            onClick = forwardClickListener
        ),
        contentDescription = "10sec back",
    )
}
/**
 * Header-sized touch area for casting. The square Box of player_controls_layout_size always exists
 * and always takes clicks; visibility only controls whether the smaller icon is drawn inside it.
 * With the default false state the box is clickable but shows nothing, so callers that want the
 * icon pass a state holding true, as LoadPlayerControlRulesBroadcastIcon does.
 */
@Keep
@Composable
fun LoadPlayerBroadcastButton(castButtonListener: () -> Unit, visibility: MutableState<Boolean> = mutableStateOf(false)) {
    val modifierScreen = Modifier
        .height(height = dimensionResource(R.dimen.player_controls_layout_size))
        .width(width = dimensionResource(R.dimen.player_controls_layout_size))
    val interactionSource = remember { MutableInteractionSource() }
    Box(modifier = modifierScreen.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = true, onClick = castButtonListener
    ), contentAlignment = Alignment.Center){
        // Reading visibility.value during composition subscribes this scope, so setting the state
        // later redraws or hides the icon without any new parameters.
        if (visibility.value){
            Image(
                painter = painterResource(id = R.drawable.player_broadcast),
                contentDescription = "broadcast icon",
                modifier = Modifier
                    .width(width = dimensionResource(R.dimen.player_btn_broad_width))
                    .height(height = dimensionResource(R.dimen.player_btn_header_height)),
                alignment = Alignment.Center
            )
        }
    }

}
/**
 * CC toggle: isCCOn only picks between the active and the plain drawable. Nothing here stores the
 * on/off state, so the listener must change it and the caller must recompose with the new value
 * for the icon to change.
 */
@Keep
@Composable
fun LoadPlayerCCButton(isCCOn:Boolean, onCCClickListener: () -> Unit) {
    val image = if(isCCOn) painterResource(id = R.drawable.player_btn_cc_active) else painterResource(id = R.drawable.player_btn_cc)
    // Margins on both sides, unlike the seek buttons, which have one side each, so this button
    // keeps a player_btn_margin gap from neighbours on either side.
    val modifier = Modifier
        .padding(
            start = dimensionResource(id = R.dimen.player_btn_margin),
            end = dimensionResource(id = R.dimen.player_btn_margin)
        )
        .width(width = dimensionResource(id = R.dimen.player_btn_width))
        .height(height = dimensionResource(id = R.dimen.player_btn_height))
    val interactionSource = remember { MutableInteractionSource() }
    Image(
        painter = image,
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = true, onClick = onCCClickListener
        ),
        contentDescription = "close caption",
    )
}
/**
 * Close button for the header. The click area is the full player_controls_layout_size square,
 * while the drawn icon uses the smaller close width and header height, centred, so the touch
 * target is larger than the image.
 */
@Keep
@Composable
fun LoadPlayerCloseButton(stopPlaybackListener: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    // clickable comes last in the chain, after height and width, so the clickable region is
    // exactly the sized square.
    val modifierScreen = Modifier
        .height(height = dimensionResource(id = R.dimen.player_controls_layout_size))
        .width(width = dimensionResource(id = R.dimen.player_controls_layout_size))
        .clickable(interactionSource = interactionSource,
            indication = null,
            enabled = true, onClick = stopPlaybackListener )
    Box(modifier = modifierScreen, contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(id = R.drawable.player_fullscreen_close),
            contentDescription = "close icon",
            modifier = Modifier
                .width(width = dimensionResource(R.dimen.player_btn_close_width))
                .height(height = dimensionResource(R.dimen.player_btn_header_height)),
            alignment = Alignment.Center
        )
    }
}
/**
 * PiP button built the same way as the close button, except that its image reuses the broadcast
 * icon width.
 */
@Keep
@Composable
fun LoadPlayerPiPButton(onPIPClickListener: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val modifier = Modifier
        .height(height = dimensionResource(R.dimen.player_controls_layout_size))
        .width(width = dimensionResource(R.dimen.player_controls_layout_size))
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = true, onClick = onPIPClickListener
        )
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(id = R.drawable.pip_icon),
            contentDescription = "pip icon",
            modifier = Modifier
                .width(width = dimensionResource(R.dimen.player_btn_broad_width))
                .height(height = dimensionResource(R.dimen.player_btn_header_height)),
            alignment = Alignment.Center
        )
    }
}
/**
 * Play/pause button that may compose nothing at all. playPauseToggleValue picks the drawable
 * through selectImage: true shows the play icon, false the pause icon. Inside
 * LoadPlayerControlRules every call passes true, so there it always draws play. The module check
 * is an exact, case-sensitive comparison with LINEAR, so any other spelling counts as non-linear.
 */
@Keep
@Composable
fun LoadPlayerPlayPauseButton(playStartButtonClickListener: () -> Unit, playPauseToggleValue:Boolean, moduleType:String) {
    // On linear content the pause button is only shown after a headphone unplug or a low battery event
    if(!moduleType.equals("LINEAR") || (moduleType.equals("LINEAR") && selectImage(playPauseToggleValue) != R.drawable.player_btn_pause|| Utils.isHeadPhoneUnplugged || Utils.isBatteryLow)) {
        // Because && binds tighter than ||, the condition above reads: not LINEAR, or LINEAR
        // showing the play icon, or either Utils flag set. Example: LINEAR with toggle false and
        // both flags false fails every clause, so neither the button nor its padding is composed
        // and the neighbours in the row close up.
        val image = painterResource(id = selectImage(playPauseToggleValue))
        val modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.player_btn_margin),
                end = dimensionResource(id = R.dimen.player_btn_margin)
            )
            .width(width = dimensionResource(id = R.dimen.player_btn_width))
            .height(height = dimensionResource(id = R.dimen.player_btn_height))
        val interactionSource = remember { MutableInteractionSource() }
        Image(
            painter = image,
            modifier = modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClick = playStartButtonClickListener
            ),
            contentDescription = "10sec back",
        )
    }
}
/**
 * Maps the toggle to a drawable id. LoadPlayerPlayPauseButton calls it both in its visibility test
 * and to load the painter, so the two always agree on which icon is meant.
 */
@Keep
private fun selectImage(playPauseFlag:Boolean):Int{
    return if(playPauseFlag) R.drawable.player_btn_play else R.drawable.player_btn_pause
}
/**
 * SAP toggle that follows the CC pattern: isSAPOn only chooses the active or plain drawable, and
 * the state lives with the caller.
 */
@Keep
@Composable
fun LoadPlayerSAPButton(isSAPOn:Boolean, onSAPClickListener: () -> Unit) {
    val image = if(isSAPOn) painterResource(id = R.drawable.player_btn_sap_active) else painterResource(id = R.drawable.player_btn_sap)
    val modifier = Modifier
        .padding(
            start = dimensionResource(id = R.dimen.player_btn_margin),
            end = dimensionResource(id = R.dimen.player_btn_margin)
        )
        .width(width = dimensionResource(id = R.dimen.player_btn_width))
        .height(height = dimensionResource(id = R.dimen.player_btn_height))
    val interactionSource = remember { MutableInteractionSource() }
    Image(
        painter = image,
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = true,
            onClick = onSAPClickListener
        ),
        contentDescription = "SAP",
    )
}
/**
 * Settings header button: a player_controls_layout_size square click area holding a narrower,
 * centred settings icon. Clicks go to openSettingListener without a ripple.
 */
@Keep
@Composable
fun LoadPlayerSettingsButton(openSettingListener: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val modifierScreen = Modifier
        .height(height = dimensionResource(id = R.dimen.player_controls_layout_size))
        .width(width = dimensionResource(id = R.dimen.player_controls_layout_size))
        .clickable(interactionSource = interactionSource,
            indication = null,
            enabled = true, onClick = openSettingListener )
    Box(modifier = modifierScreen, contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(id = R.drawable.player_btn_settings),
            contentDescription = "settings icon",
            modifier = Modifier
                .width(width = dimensionResource(R.dimen.player_btn_settings_width))
                .height(height = dimensionResource(R.dimen.player_btn_header_height)),
            alignment = Alignment.Center
        )
    }
}
/**
 * Start-over button with margins on both sides. It is always enabled, so whether it can be pressed
 * depends only on whether a caller composes it, as the isRestartable checks in
 * LoadPlayerControlRules decide.
 */
@Keep
@Composable
fun LoadPlayerStartOverButton(startOverClickListener: () -> Unit) {
    val image = painterResource(id = R.drawable.player_btn_start_over)
    val modifier = Modifier
        .padding(
            start = dimensionResource(id = R.dimen.player_btn_margin),
            end = dimensionResource(id = R.dimen.player_btn_margin)
        )
        .width(width = dimensionResource(id = R.dimen.player_btn_width))
        .height(height = dimensionResource(id = R.dimen.player_btn_height))
    val interactionSource = remember { MutableInteractionSource() }
    Image(
        painter = image,
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = true, onClick = startOverClickListener
        ),
        contentDescription = "10sec back",
    )
}
/**
 * Returns true only when a bean is present, ParentalControlPresenter.STATE is set, and that state
 * reports the program locked for its callsign, MPAA rating and TV rating. A null bean or a null
 * STATE gives false, so with no parental state the program is treated as unlocked.
 */
@Keep
fun isPinPopupEnabled(linearFullInfoBean: LinearMoreInfoBean?): Boolean {
    var isShowPinPopup = false
    if (linearFullInfoBean != null) {
        // movieInfo may be null, in which case a null rating is passed on to isLocked.
        val rating = linearFullInfoBean.movieInfo?.mpaaRating
        // STATE is read once into a local, so the null check and the isLocked call use the same
        // reference and Kotlin can smart-cast it.
        val parentalControlState = ParentalControlPresenter.STATE
        if (parentalControlState != null && parentalControlState.isLocked(linearFullInfoBean.callsign, rating, linearFullInfoBean.tvRating)) {
            isShowPinPopup = true
        }
    }
    return isShowPinPopup
}
/**
 * Broadcasting to a box is offered only when all three Utils checks hold. && short-circuits, so
 * hasBoxes and hasRemoteFeature are not evaluated once the user is out of home.
 */
@Keep
fun isShowPlayerBroadcastButton():Boolean{
    return Utils.isUserInHome() && Utils.hasBoxes() && Utils. hasRemoteFeature()
}
/**
 * Decides from the channel's isDVROOHStreamable text, matched ignoring case, whether a recording
 * may stream out of home. For the program currently airing only InProgress qualifies; for any
 * other program InProgress or completed qualifies. Example: "Completed" gives false for the
 * current program and true for a past one. Any other value, No included, gives false.
 */
@Keep
fun checkOOHDVRStreamable(infoBean:LinearMoreInfoBean,context:Context):Boolean{
    var isDVROOHStreamable = false
    // The channel record is fetched by the bean's callsign on every call, which includes each
    // composition of the out-of-home DVR_RECORD branch.
    val channel = LaboxDataHandler.get(context).fetchChannelByCallsign(infoBean.callsign)
    isDVROOHStreamable = if(infoBean.isCurrentProgram()){
        "InProgress".equals(channel.isDVROOHStreamable, ignoreCase = true)
    } else {
        "InProgress".equals(channel.isDVROOHStreamable, ignoreCase = true) || (!"No".equals(channel.isDVROOHStreamable, ignoreCase = true) && "completed".equals(channel.isDVROOHStreamable, ignoreCase = true))
    }
    return isDVROOHStreamable
}
/**
 * Entry point for the pre-playback cover. It fills the space and draws the program image with its
 * overlay. When moduleType is not blank it adds the close header and the controls allowed for
 * LINEAR, VOD, STARTOVER or DVR_RECORD; any other value gets only the image and close header. All
 * parts are children of one TopStart Box, so later ones draw above earlier ones. The when switches
 * on the moduleType argument, while play/pause buttons receive infoBean.moduleType for their own
 * LINEAR check.
 */
@Keep
@Composable
fun LoadPlayerControlRules(infoBean: LinearMoreInfoBean, moduleType:String, closeButtonClickListener: () -> Unit, startPlaybackListener: () -> Unit, startOverClickListener: () -> Unit, castToSTBListener: () -> Unit) {
    val context = LocalContext.current
    val modifierScreen = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
        .clickable(enabled = false, onClick = {})
    Box(modifier = modifierScreen, contentAlignment = Alignment.TopStart) {
        LoadPlayerProgramImageUI(infoBean)
        // A blank moduleType, including one made only of whitespace, stops after the image, with
        // no close icon and no controls.
        if(!moduleType.isBlank()) {
            LoadPlayerControlRulesCloseIcon(closeButtonClickListener)
            when (moduleType) {
                "LINEAR" -> {
                    // LINEAR in home: a currently airing, authorised, streamable, non-PVV,
                    // non-future program gets play, plus start over when restartable, and the cast
                    // header if broadcasting is allowed. The same program failing only
                    // playStreamableChannel gets just the cast header.
                    if(Utils.isUserInHome()){
                        if (infoBean.isAuthorizedChannel() && infoBean.playStreamableChannel() && !infoBean.isPVVChannel() && !infoBean.isFutureProgram() && infoBean.isCurrentlyAiring()) {
                            Row(modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                                LoadPlayerPlayPauseButton(startPlaybackListener, true, infoBean.moduleType)
                                if(infoBean.isRestartable()){
                                    LoadPlayerStartOverButton(startOverClickListener)
                                }
                            }
                            if (isShowPlayerBroadcastButton()){
                                LoadPlayerControlRulesBroadcastIcon(castToSTBListener)
                            }
                        } else if (infoBean.isAuthorizedChannel() && !infoBean.playStreamableChannel() && !infoBean.isPVVChannel() && !infoBean.isFutureProgram() && infoBean.isCurrentlyAiring()) {
                            if (isShowPlayerBroadcastButton()){
                                LoadPlayerControlRulesBroadcastIcon(castToSTBListener)
                            }
                        }
                    } else {
                        // Out of home the same eligibility test applies, but no cast header is
                        // added, and isShowPlayerBroadcastButton would return false anyway because
                        // it requires isUserInHome.
                        if(infoBean.isAuthorizedChannel() && infoBean.isCurrentlyAiring() && infoBean.playStreamableChannel() && !infoBean.isPVVChannel() && !infoBean.isFutureProgram()) {
                            Row(modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                                LoadPlayerPlayPauseButton(startPlaybackListener, true, infoBean.moduleType)
                                if(infoBean.isRestartable()){
                                    LoadPlayerStartOverButton(startOverClickListener)
                                }
                            }
                        }
                    }
                }
                "VOD" -> {
                    // VOD offers controls only in home. A playable asset gets a centred play
                    // button and the cast header, and one that is only isPlaySTB gets just the
                    // cast header. Out of home nothing but the close icon appears.
                    if(Utils.isUserInHome()){
                        if(infoBean.isVodPlayable()){
                            Row(modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                                LoadPlayerPlayPauseButton(startPlaybackListener, true, infoBean.moduleType)
                            }
                            if (isShowPlayerBroadcastButton()){
                                LoadPlayerControlRulesBroadcastIcon(castToSTBListener)
                            }
                        } else if(infoBean.isPlaySTB()){
                            if (isShowPlayerBroadcastButton()){
                                LoadPlayerControlRulesBroadcastIcon(castToSTBListener)
                            }
                        }
                    }
                }
                "STARTOVER" -> {
                    if(Utils.isUserInHome()){
                        // STARTOVER in home needs an eligible program whose start-over window is
                        // still open, which must then be current, or elapsed and restartable.
                        // isPastProgram is tested first, so a past restartable program shows start
                        // over alone; a current restartable one shows start over then play. The
                        // cast header follows whichever branch matched, even none: a current
                        // program that is not restartable passes the outer test, draws no row and
                        // still gets the cast header.
                        if(infoBean.isAuthorizedChannel() && infoBean.playStreamableChannel() && !infoBean.isPVVChannel() && !infoBean.isFutureProgram() && !infoBean.isStartOverWindowPeriodClosed()) {
                            if((infoBean.isCurrentProgram() || (infoBean.isStartOverPeriodElapsed() && infoBean.isRestartable()))) {
                                if (infoBean.isPastProgram() && infoBean.isRestartable()) {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxHeight()
                                            .fillMaxWidth(),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        LoadPlayerStartOverButton(startOverClickListener)
                                    }
                                } else if (infoBean.isCurrentProgram() && infoBean.isRestartable()) {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxHeight()
                                            .fillMaxWidth(),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        LoadPlayerStartOverButton(startOverClickListener)
                                        LoadPlayerPlayPauseButton(startPlaybackListener, true, infoBean.moduleType)
                                    }
                                } else if (infoBean.isStartOverPeriodElapsed() && infoBean.isRestartable() && !infoBean.isCurrentProgram()) {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxHeight()
                                            .fillMaxWidth(),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        LoadPlayerStartOverButton(startOverClickListener)
                                    }
                                }
                                if (isShowPlayerBroadcastButton()) {
                                    LoadPlayerControlRulesBroadcastIcon(castToSTBListener)
                                }
                            }
                        } else if (infoBean.isAuthorizedChannel() && !infoBean.playStreamableChannel() && !infoBean.isPVVChannel() && !infoBean.isFutureProgram() && infoBean.isCurrentProgram()) {
                            if (isShowPlayerBroadcastButton()){
                                LoadPlayerControlRulesBroadcastIcon(castToSTBListener)
                            }
                        }
                    } else {
                        // Out of home start over is offered only for the current program, with
                        // play placed before start over (the reverse of the in-home order), and
                        // isRestartable is not consulted.
                        if (infoBean.isAuthorizedChannel() && infoBean.isCurrentProgram() && infoBean.playStreamableChannel() && !infoBean.isPVVChannel() && !infoBean.isFutureProgram()) {
                            Row(modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                                LoadPlayerPlayPauseButton(startPlaybackListener, true, infoBean.moduleType)
                                LoadPlayerStartOverButton(startOverClickListener)
                            }
                        }
                    }
                }
                "DVR_RECORD" -> {
                    // DVR_RECORD needs isAbrPlayBack for anything beyond the close icon. In home
                    // it shows play plus the cast header. Out of home play appears only when
                    // checkOOHDVRStreamable passes and the brand config's dvr_ooh_enabled equals
                    // true ignoring case; the channel lookup runs first, before the config is
                    // read.
                    if(infoBean.isAbrPlayBack()) {
                        if (Utils.isUserInHome()) {
                            Row(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                LoadPlayerPlayPauseButton(startPlaybackListener, true, infoBean.moduleType)
                            }
                            if (isShowPlayerBroadcastButton()){
                                LoadPlayerControlRulesBroadcastIcon(castToSTBListener)
                            }
                        } else {
                            if (checkOOHDVRStreamable(infoBean, context) && "true".equals(BrandsUtils.getConfig().dvr_ooh_enabled, ignoreCase = true)) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    LoadPlayerPlayPauseButton(startPlaybackListener, true, infoBean.moduleType)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
/**
 * Blocked-program screen: a centred single-line message over the full area, where the whole area
 * forwards taps to pinUnlockListener. isInPIPMode selects the pip font size dimension and leaves
 * out the close header, which is composed only outside picture-in-picture.
 */
@Keep
@Composable
fun LoadProgramBlockedUI(
	isInPIPMode: Boolean,
	pinUnlockListener:()->Unit,
	closeButtonClickListener: () -> Unit
) {
    val modifierScreen = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
    Box(modifier = modifierScreen, contentAlignment = Alignment.TopStart) {
        val modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .clickable(onClick = pinUnlockListener)
        // This inner Box is the unlock target, so a tap anywhere on the screen, not only on the
        // text, calls pinUnlockListener. The close Row is composed after it and so sits above it
        // in the header band.
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(R.string.program_blocked),
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .background(colorResource(R.color.blackFFopacity)),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = TextStyle(
                    fontSize =  if(isInPIPMode) dimensionResource(R.dimen.program_blocked_pip_text_fontSize).value . sp else dimensionResource(R.dimen.program_blocked_text_fontSize).value . sp,
                    color = colorResource(R.color.colorNavigationTitle),
                    fontFamily = sansSemiBold
                )
            )
        }
        if(!isInPIPMode) {
            Row(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.player_header_margin),
                        top = dimensionResource(R.dimen.player_header_margintop),
                        end = dimensionResource(R.dimen.player_header_margin)
                    )
                    .height(height = dimensionResource(id = R.dimen.player_controls_layout_height))
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                LoadPlayerCloseButton(closeButtonClickListener)
            }
        }
    }
}
/**
 * Artwork backdrop for the player. A sub type is chosen only for a program with programId above
 * zero that is not parental-locked, with precedence programType, then showType, then subType, then
 * the Utils default; otherwise it is empty. The picture is requested whenever programId is above
 * zero, so a locked program still loads, with the empty sub type. The overlay Spacer is always
 * drawn last, over the image if one is shown.
 */
@Keep
@Composable
fun LoadPlayerProgramImageUI(infoBean: LinearMoreInfoBean) {
    val imageSubType: String
    if (infoBean.programId > 0 && !isPinPopupEnabled(infoBean)) {
        if (infoBean.programType != null) {
            imageSubType = Utils.checkPrecedenceForPlayerImages(infoBean.moduleType, infoBean.programType)
        } else if (infoBean.showType != null) {
            imageSubType = Utils.checkPrecedenceForPlayerImages(infoBean.moduleType, infoBean.showType)
        } else if (infoBean.subType != null) {
            imageSubType = Utils.checkPrecedenceForPlayerImages(infoBean.moduleType, infoBean.subType)
        } else {
            imageSubType = Utils.getDefaultPrecedenceForImage()
        }
    } else {
        imageSubType = ""
    }
    val modifierScreen = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
    Box(modifier = modifierScreen, contentAlignment = Alignment.Center) {
        // Example: programId 0 skips both the sub type lookup and the image request, leaving only
        // the overlay.
        if (infoBean.programId > 0) {
            // The URL combines the guide program path, the programId, a fixed 702 by 394 size
            // request and the chosen sub type. While bitmapState.value is null only the overlay
            // below is drawn.
            val urlValue = Utils.formURLToLoadImage("api/guideSvc/program/", infoBean.programId, "width=702&height=394", imageSubType)
            val bitmapState = loadPicture(urlValue)
            val bitmap = bitmapState.value
            if (bitmap != null) {
                val image = bitmap.asImageBitmap()
                // ContentScale.FillBounds stretches the bitmap to the full box without keeping its
                // aspect ratio, so a source not in a 702:394 shape is distorted.
                Image(
                    bitmap = image, modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    contentScale = ContentScale.FillBounds,
                    contentDescription = "cartridge program image",
                    alignment = Alignment.Center
                )
            }
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(colorResource(R.color.colorplayerOverlay)))
    }
}
/**
 * End-aligned header row for the cast button, using the same padding and height as the close
 * header so the two line up across the top band.
 */
@Keep
@Composable
fun LoadPlayerControlRulesBroadcastIcon(castToSTBListener:()->Unit) {
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.player_header_margin),
                top = dimensionResource(R.dimen.player_header_margintop),
                end = dimensionResource(R.dimen.player_header_margin)
            )
            .height(height = dimensionResource(id = R.dimen.player_controls_layout_height))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Visibility is passed as true, so the broadcast icon is drawn in the clickable area at
        // the end of the row.
        LoadPlayerBroadcastButton(castToSTBListener, remember { mutableStateOf(true) })
    }
}
/**
 * Start-aligned header row holding the close button; LoadPlayerControlRules composes it before the
 * controls, so its button sits at the top start.
 */
@Keep
@Composable
fun LoadPlayerControlRulesCloseIcon(closeIconListener: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.player_header_margin),
                top = dimensionResource(R.dimen.player_header_margintop),
                end = dimensionResource(R.dimen.player_header_margin)
            )
            .height(height = dimensionResource(id = R.dimen.player_controls_layout_height))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LoadPlayerCloseButton(closeIconListener)
    }
}
/**
 * Small tag label for qualifier text. Modifier order matters here: the first padding is an end
 * margin outside the coloured background, and the second adds start and end space inside the
 * background around the text.
 */
@Keep
@Composable
fun LoadPlayerTextQualifiersCcSapHd(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .padding(end = dimensionResource(R.dimen.player_hd_icon_marginRight))
            .background(colorResource(R.color.dalrera_color_999999))
            .padding(
                start = dimensionResource(R.dimen.player_icon_radius),
                end = dimensionResource(R.dimen.player_icon_radius)
            )
            .wrapContentWidth()
            .wrapContentHeight(),
        style = TextStyle(
            fontSize = dimensionResource(R.dimen.full_info_icons_font_size).value.sp,
            color = colorResource(R.color.dalrera_color_333333),
            fontFamily = sansBold
        )
    )
}
/**
 * Fixed tag showing the player_newicon_text string, laid out exactly like
 * LoadPlayerTextQualifiersCcSapHd but with its own background and text colours.
 */
@Keep
@Composable
fun LoadPlayerTextQualifiersNew() {
    Text(
        text = stringResource(R.string.player_newicon_text),
        modifier = Modifier
            .padding(end = dimensionResource(R.dimen.player_hd_icon_marginRight))
            .background(colorResource(R.color.dalrera_color_E8EDEF))
            .padding(
                start = dimensionResource(R.dimen.player_icon_radius),
                end = dimensionResource(R.dimen.player_icon_radius)
            )
            .wrapContentWidth()
            .wrapContentHeight(),
        style = TextStyle(
            fontSize = dimensionResource(R.dimen.full_info_icons_font_size).value.sp,
            color = colorResource(R.color.dalrera_color_999999),
            fontFamily = sansBold
        )
    )
}
/**
 * Text for the program time string that wraps to its content; it sets no maxLines, so a long value
 * can run onto several lines.
 */
@Keep
@Composable
fun LoadPlayerTextProgramTime(programTimeValue:String) {
    Text(
        text = programTimeValue,
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight(),
        style = TextStyle(
            fontSize = dimensionResource(R.dimen.player_program_time_size).value.sp,
            color = colorResource(R.color.colormainwhite),
            fontFamily = sansRegular
        )
    )
}
