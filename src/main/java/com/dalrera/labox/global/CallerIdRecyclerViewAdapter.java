/*
 * Shows incoming caller-id entries as a newest-first list of rows that slide in from above, each
 * fading out and leaving after a fixed timeout. addCallerId inserts an entry at the top or moves
 * an existing one there. onBindViewHolder fills a row, tags its view with the entry's timestamp,
 * and schedules its dismissal on the shared handler with that view as the token. Removal, whether
 * by timeout or dismissRow, goes through notifyItemRemoveDelay, which finds the entry by that
 * timestamp tag and then calls removeItemList. itemList and rowViews are kept in the same order,
 * so one position indexes both.
 */
package com.dalrera.labox.global;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.common.CallerIDDialog;
import com.dalrera.labox.common.CallerIdListener;
import com.dalrera.labox.global.model.CallerIdEntity;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class to show list of caller ids.
 */
@Keep
public class CallerIdRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * CallerIdEntity items, newest at index 0.
     */
    @Keep
    List itemList = new ArrayList();
    @Keep
    Context mContext;
    @Keep
    CallerIdListener mCallerIDListener;
    /**
     * Inflated row views, newest first, reordered in step with itemList.
     */
    @Keep
    List rowViews = new ArrayList();
    /**
     * Runs the timed dismissals. Each is posted with its row view as the token so it can be
     * cancelled row by row.
     */
    @Keep
    Handler handler = new Handler();
    /**
     * Set on each change to decide whether the next bind slides in; onBindViewHolder sets it back
     * to true.
     */
    @Keep
    private boolean isAnimationNeeded = true;

    /** For CallerIdService, which handles the rows' touches itself: no listener. */
    @Keep
    public CallerIdRecyclerViewAdapter(Context context, CallerIdEntity callerIdEntity) {
        this(context, callerIdEntity, null);
    }

    @Keep
    public CallerIdRecyclerViewAdapter(Context context, CallerIdEntity callerIdEntity, CallerIdListener callerIdListener) {
        mContext = context;
        mCallerIDListener = callerIdListener;
        itemList.clear();
        itemList.add(callerIdEntity);
        hasStableIds();
    }

    /**
     * Entries are matched by caller-id number, and an entry with a null number never matches, so
     * it is always added as new. For example, with [A, B] and B arriving again, row is 1, both
     * lists become [B, A], B's pending fade is cancelled, and the insertion at the top animates.
     */
    @Keep
    public void addCallerId(CallerIdEntity callerIdEntity) {
        int row = -1;
        for (int i = 0; i < itemList.size(); i++) {
            if (callerIdEntity.getCallerIdNumber() != null && callerIdEntity.getCallerIdNumber().equals(((CallerIdEntity) itemList.get(i)).getCallerIdNumber())) {
                row = i;
                break;
            }
        }

        if (row >= 0) {
            //Item already present => move to top
            itemList.remove(row);
            notifyItemRemoved(row);
            itemList.add(0, callerIdEntity);
            View v = (View) rowViews.get(row);
            rowViews.remove(row);                                       //Do the same re-ordering also here
            rowViews.add(0, v);
            // With a single row, every pending dismissal is cancelled and the row is redrawn
            // without sliding. The rebind then starts a fresh timeout, so a repeated call restarts
            // the countdown.
            if (itemList.size() == 1) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                isAnimationNeeded = false;
                notifyDataSetChanged();

            } else {
                handler.removeCallbacksAndMessages(v);
                isAnimationNeeded = true;
                notifyItemInserted(0);
            }
        } else {
            //A new caller id just detected. So display it on top if no
            // item is there. Else insert to top of the list.
            itemList.add(0, callerIdEntity);
            if (itemList.size() == 1) {
                isAnimationNeeded = true;
                notifyDataSetChanged();
            } else {
                isAnimationNeeded = true;
                notifyItemInserted(0);
            }
        }
    }

    @Override
    @Keep
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View rowView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.caller_id_dialog_layout, viewGroup, false);
        // Prepended so new views line up with entries inserted at index 0.
        rowViews.add(0, rowView);
        return new CallerIdViewHolder(rowView);
    }

    @Override
    @Keep
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final CallerIdViewHolder callerIdViewHolder = (CallerIdViewHolder) holder;
        if (((CallerIdEntity) itemList.get(position)).getCallerIdName() != null && !((CallerIdEntity) itemList.get(position)).getCallerIdName().isEmpty()) {
            callerIdViewHolder.callerIdName.setText(((CallerIdEntity) itemList.get(position)).getCallerIdName());
        } else {
            callerIdViewHolder.callerIdName.setText("");
        }

        callerIdViewHolder.callerIdName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        if (((CallerIdEntity) itemList.get(position)).getCallerIdNumber() != null && !((CallerIdEntity) itemList.get(position)).getCallerIdNumber().isEmpty()) {
            String number = adjustPhoneNumber(((CallerIdEntity) itemList.get(position)).getCallerIdNumber());
            callerIdViewHolder.callerIdNumber.setText(number);
        } else {
            callerIdViewHolder.callerIdNumber.setText("");
        }
        // This view carries the animation, the timestamp tag that removal matches on, the touch
        // listener and the dismissal timer token.
        final View v = callerIdViewHolder.callerIdName.getRootView();
        if (isAnimationNeeded) {
            v.setAnimation(moveToViewFromTop());
        }
        v.setTag(((CallerIdEntity) itemList.get(position)).getTimestamp());
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @Keep
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (CallerIdRecyclerViewAdapter.this.mCallerIDListener != null) {
                    // The position is looked up again from the shown formatted number instead of
                    // being taken from the bind position. Without a listener, returning false
                    // leaves the touch unhandled.
                    return CallerIdRecyclerViewAdapter.this.mCallerIDListener.onCallerIDTouchEvent(view, motionEvent, getCurrentPosition(callerIdViewHolder.callerIdNumber.getText().toString()));
                } else {
                    return false;
                }
            }
        });
        setDismissThread(v);

        isAnimationNeeded = true;             //Reset
    }

    @Keep
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * A number with a non-US plus prefix, or a "+1" number that is not 12 characters long, is
     * returned unchanged. Otherwise every "+1" is removed; then 10 digits become "(555) 123-4567"
     * style, 7 become "123-4567", and other lengths pass through. For example, "+15551234567"
     * gives "(555) 123-4567".
     */
    @Keep
    private String adjustPhoneNumber(String callerIDNumber) {
        int callerIDNumberLength = callerIDNumber.length();
        if ((callerIDNumber.contains("+") && !callerIDNumber.contains("+1")) || (callerIDNumber.contains("+1") && callerIDNumberLength != 12)) {
            return callerIDNumber;
        } else {
            String finalPhoneNumber = "";

            // Strip the US country code
            callerIDNumber = callerIDNumber.replace("+1", "");

            if (callerIDNumber.length() == 10) {
                finalPhoneNumber = "(" + (callerIDNumber.substring(0, 3)) + ") " + callerIDNumber.substring(3, 6) + "-" + callerIDNumber.substring(6, 10);
            } else if (callerIDNumber.length() == 7) {
                finalPhoneNumber = callerIDNumber.substring(0, 3) + "-" + callerIDNumber.substring(3, 7);
            } else {
                finalPhoneNumber = callerIDNumber;
            }
            return finalPhoneNumber;
        }
    }

    /**
     * Returns the first index whose formatted number equals the given text, ignoring case and
     * skipping null numbers, or -1 if none match.
     */
    @Keep
    private int getCurrentPosition(String callerIDNumber) {
        for (int i = 0; i < itemList.size(); i++) {
            if (((CallerIdEntity) itemList.get(i)).getCallerIdNumber() == null || !adjustPhoneNumber(((CallerIdEntity) itemList.get(i)).getCallerIdNumber()).equalsIgnoreCase(callerIDNumber)) {
                // Not a match
            } else {
                return i;
            }
        }
        //Caller id not in list
        return -1;
    }

    @Keep
    private class CallerIdViewHolder extends RecyclerView.ViewHolder {

        @Keep
        TextView callerIdName;
        @Keep
        TextView callerIdNumber;

        @Keep
        CallerIdViewHolder(View itemView) {
            super(itemView);
            callerIdName = itemView.findViewById(R.id.caller_id_name);
            callerIdNumber = itemView.findViewById(R.id.caller_id_number);
        }
    }

    /**
     * Fires CALLER_ID_NOTIFICATION_TIME_OUT milliseconds of uptime from now. It fades the row over
     * 1.5 seconds, then posts the removal on a new Handler with calledFromDismiss false.
     */
    @Keep
    private void setDismissThread(final View v) {
        // Fade out the caller id after the timeout, then remove it from the list
        handler.postAtTime(new Runnable() {
            @Override
            @Keep
            public void run() {
                v.animate().alpha(0F)
                        .setDuration(1500L)
                        .setListener(new AnimatorListenerAdapter() {
                            @Keep
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                new Handler().post(new Runnable() {
                                    @Keep
                                    @Override
                                    public void run() {
                                        notifyItemRemoveDelay(v, false);
                                    } //Stop showing to user
                                });
                            }
                        });
            }
        }, v, SystemClock.uptimeMillis() + CallerIDDialog.CALLER_ID_NOTIFICATION_TIME_OUT);
    }

    /** A row swiped away goes at once, the way a timed-out row goes. */
    @Keep
    public void dismissRow(int position) {
        // Bounds are checked against rowViews.
        if (position >= 0 && position < rowViews.size()) {
            notifyItemRemoveDelay((View) rowViews.get(position), true);
        }
    }

    //Called to remove item from ArrayList
    @Keep
    public void removeItemList(int position, View view) {
        // Position is checked only against the upper bound. notifyItemRangeChanged makes rows
        // after the removed one rebind with their new positions, and the listener is told so it
        // can drop the view as well.
        if (itemList != null && itemList.size() > 0 && position < itemList.size()) {
            itemList.remove(position);
            rowViews.remove(view);
            notifyItemRemoved(position);
            if (getItemCount() > 1) {
                notifyItemRangeChanged(position, getItemCount() - position);
            }
            if (mCallerIDListener != null) {
                mCallerIDListener.onRemoveCallerIDView(view);
            }
        }
    }

    @Keep
    //Logic to remove views per view
    public void notifyItemRemoveDelay(View v, boolean calledFromDismiss) {
        if (itemList != null && itemList.size() > 0) {
            // A view without a timestamp tag removes nothing.
            if (v.getTag() != null) {
                for (int i = 0; i < itemList.size(); i++) {
                    if (((CallerIdEntity) itemList.get(i)).getTimestamp().equals(v.getTag())) {
                        // All pending timers are cancelled only when the last row is dismissed
                        // directly.
                        if (itemList.size() == 1 && calledFromDismiss) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        removeItemList(i, v);
                    }
                }
            }
        }
    }

    @Keep
    public TranslateAnimation moveToViewFromTop() {
        // The row starts two of its own heights above its place and slides down into it.
        TranslateAnimation moveAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -2.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        moveAnimation.setDuration(1500L);
        return moveAnimation;
    }

}
