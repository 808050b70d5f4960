/*
 * Shows incoming caller-ID entries as rows in two overlay windows placed at the same spot near the
 * top of the screen: a touchable window holding a RecyclerView and a non-touchable mirror window
 * holding a LinearLayout of inflated rows. A "START" intent parses a JSON extra into an entity,
 * creates both windows if they are absent, and either moves the visible row for the same formatted
 * number to the top or inserts a new row. Each mirror row gets a background timer thread that
 * fades it after the configured timeout. Swipes on the recycler side slide the mirror row at the
 * same index away. When no mirror row is fully opaque, both windows are removed and the service
 * stops; "STOP" removes them at once.
 */
package com.dalrera.labox.global;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrera.labox.R;
import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.global.model.CallerIdEntity;
import com.dalrera.labox.util.BrandsUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

public class CallerIdService extends Service {

    /**
     * Timeout in milliseconds; it is static, so onCreate overwrites it for every later reader, and
     * each timer thread reads it when its sleep begins.
     */
    public static long CALLER_ID_NOTIFICATION_TIME_OUT = 7000;
    private static WindowManager windowManager;
    private View callerIdPopupview;
    private View callerIdPopupviewMirror;
    private LinearLayout rootLayoutMirror;
    Context mContext;
    /**
     * Start and end X of one gesture, shared by all rows because there is only one pair of fields.
     */
    private float x1, x2;
    /**
     * A swipe must move more than this horizontal distance, in the pixel units of
     * MotionEvent.getX.
     */
    private float MIN_DISTANCE = 50;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; all work arrives through onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        ConfigResponseEntity configResponseEntity = BrandsUtils.getConfig();
        // The config value is in seconds and may be fractional, e.g. "2.5" gives 2500 ms after the
        // cast truncates; a null or empty value keeps the 7000 ms default.
        if (configResponseEntity.getCallerIdNotificationTimeout() != null && !configResponseEntity.getCallerIdNotificationTimeout().isEmpty())
            CALLER_ID_NOTIFICATION_TIME_OUT = (long) (Double.parseDouble(configResponseEntity.getCallerIdNotificationTimeout()) * 1000);
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only "START" and "STOP" are acted on; any other action just returns START_NOT_STICKY.
        if(intent.getAction() != null && "START".equals(intent.getAction())){

            // Both windows are created together, keyed on the recycler window alone, so they are
            // added and removed as a pair.
            if(callerIdPopupview == null) {
                showCalleredIdPopup();
                showCalleredIdPopupMirror();
            }
            CallerIdEntity callerIdEntity = new Gson().fromJson(intent.getStringExtra("callerIdDetails"), CallerIdEntity.class);

            // Returns true when a visible row for this number already exists (moved to the top in
            // both lists). A newly added row is then also given to the recycler adapter, which keeps
            // the two lists in step.
            if(!addNewCallerIdPopUpViewMirror(callerIdEntity)) {
                addNewCallerIdRecyclerView(callerIdEntity);
            }
        }else if(intent.getAction() != null && "STOP".equals(intent.getAction())){

            // The fields are cleared after removal so a later START builds fresh windows.
            if(windowManager != null && callerIdPopupview != null) {
                windowManager.removeView(callerIdPopupview);
                windowManager.removeView(callerIdPopupviewMirror);
                callerIdPopupview = null;
                callerIdPopupviewMirror =  null;
            }
            stopSelf();
        }

        // START_NOT_STICKY: if the process is killed, the system does not restart the service with
        // a null intent.
        return START_NOT_STICKY;
    }

    private void showCalleredIdPopup(){

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        // FLAG_NOT_FOCUSABLE keeps key input away from the overlay, and FLAG_NOT_TOUCH_MODAL lets
        // touches outside its bounds reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The mirror uses the same gravity and 40 px offset, so both windows line up row for row.
        params.y = 40;
        params.x = 0;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        callerIdPopupview = layoutInflater.inflate(R.layout.caller_id_popup_layout, null);
        windowManager.addView(callerIdPopupview, params);
    }

    private void showCalleredIdPopupMirror(){

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Unlike the recycler window, the mirror spans the full width and is FLAG_NOT_TOUCHABLE,
        // so it never takes touches; swipes are handled on the recycler side.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.y = 40;
        params.x = 0;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        callerIdPopupviewMirror = layoutInflater.inflate(R.layout.caller_id_popup_layout, null);
        windowManager.addView(callerIdPopupviewMirror, params);


    }

    private boolean addNewCallerIdPopUpViewMirror(CallerIdEntity callerIdEntity){
         // The container is looked up again on each call. Its existing layout transition is
         // stretched to 1000 ms so inserts and moves animate slowly.
         rootLayoutMirror = callerIdPopupviewMirror.findViewById(R.id.popup_parent_layout);
        LayoutTransition layoutTransition = rootLayoutMirror.getLayoutTransition();
        layoutTransition.setDuration(1000);
        rootLayoutMirror.setLayoutTransition(layoutTransition);
        for(int i=0; i<rootLayoutMirror.getChildCount(); i++) {
            View view = rootLayoutMirror.getChildAt(i);
            TextView textView = view.findViewById(R.id.caller_id_number);

            // A match needs the same formatted number, compared ignoring case, and alpha of
            // exactly 1. A row that is fading or was swiped therefore is not reused, and a new row
            // is created instead.
            if (callerIdEntity.getCallerIdNumber() != null && textView.getText().toString().equalsIgnoreCase(adjustPhoneNumber(callerIdEntity.getCallerIdNumber())) && view.getAlpha() == 1) {

                // A repeated caller is moved to the top and its timeout restarts. The recycler
                // adapter moves its entry to the top too, so swipe positions still match the rows.
                if(i != 0){
                    Logger.d("...........szzz........... caller id i = " + i);
                    rootLayoutMirror.removeView(view);
                    rootLayoutMirror.addView(view, 0);
                    addNewCallerIdRecyclerView(callerIdEntity);
                }
                // The timer restarts even when the matching row is already on top.
                setDismissThread(view);
                return true;

            }

        }

        // New rows use a separate row layout and go in at index 0, so the newest call is always
        // first, in step with the recycler adapter.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View newView = layoutInflater.inflate(R.layout.caller_id_dialog_layout, null);
        rootLayoutMirror.addView(newView, 0);
        // Slides the new row in from two of its own heights above its final place.
        newView.setAnimation(moveToViewFromTop());
        TextView textviewNumber = newView.findViewById(R.id.caller_id_number);
        TextView textviewName = newView.findViewById(R.id.caller_id_name);

        // A null or empty number shows blank text instead of being formatted.
        if(callerIdEntity.getCallerIdNumber() != null && !callerIdEntity.getCallerIdNumber().isEmpty())
            textviewNumber.setText(adjustPhoneNumber(callerIdEntity.getCallerIdNumber()));
        else
            textviewNumber.setText("");

        if(callerIdEntity.getCallerIdName() != null && !callerIdEntity.getCallerIdName().trim().isEmpty()){
            textviewName.setText(callerIdEntity.getCallerIdName());
        }else{
            textviewName.setText("");
        }

        setDismissThread(newView);

        return false;

    }

    public TranslateAnimation moveToViewFromTop() {
        // Only Y changes: from -2.0 times the view's height to its resting place, over 1500 ms.
        TranslateAnimation moveAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -2.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        moveAnimation.setDuration(1500);
        return moveAnimation;
    }

    private String adjustPhoneNumber(String number){// formats as (XXX) XXX-XXXX or XXX-XXXX

        // A null number would throw here; callers check for null first. For "+15551234567" (length
        // 12) the "+1" is stripped, giving "(555) 123-4567". For "5551234" the result is
        // "555-1234". For "+44..." or "+1555", the check below returns the input unchanged, as it
        // does for any stripped length other than 7 or 10.
        int length = number.length();
        if(  (number.contains("+") && !number.contains("+1") ) ||
                (number.contains("+1") && length != 12)){
            return number;
        }

        number = number.replace("+1", "");
        length = number.length();
        String areaCode = "";

        if(length == 10) {

            areaCode = "(" +  number.substring(0, 3) + ") ";
            number = number.substring(3, 6) + "-" + number.substring(6, 10);

        }else if(length == 7){
            number = number.substring(0, 3)+ "-" + number.substring(3, 7);
        }
        number = areaCode + number;

        return number;
    }

    void setDismissThread(final View view) {
        // The tag holds the row's previous timer. Interrupting it makes that thread's sleep throw,
        // so only the newest timer can fade the row.
        if(view.getTag() != null)
            ((Thread) view.getTag()).interrupt();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(CALLER_ID_NOTIFICATION_TIME_OUT);
                    Logger.d("..............szzz.........interrupted   " + Thread.interrupted());
                    // Rows that are already fading or were swiped (alpha below 1) are left alone.
                    if (view != null && view.getAlpha() == 1) {

                        // The fade is posted so that the animation starts on the view's UI thread
                        // and not on this timer thread.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.animate().alpha(0).setDuration(1500).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        super.onAnimationStart(animation);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);

                                        // After each fade, checks whether any row is still visible
                                        // before tearing the windows down.
                                        dismissCallerIdDialogView(view);
                                    }
                                });
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // An interrupted timer only logs; its replacement thread handles the row from
                    // here on.
                    Logger.d("..............szzz.........interrupted   InterruptedException " + Thread.interrupted());

                    e.printStackTrace();
                }
            }
        });
        // Stored so the next call for this view can cancel this timer.
        view.setTag(thread);
        thread.start();
    }

    void addNewCallerIdRecyclerView(CallerIdEntity callerIdEntity){

        final RecyclerView recyclerView = callerIdPopupview.findViewById(R.id.caller_id_recycler_view_parent_layout);
        // This move duration matches the 1500 ms slide-in of mirror rows.
        recyclerView.getItemAnimator().setMoveDuration(1500);

        // The recycler window is kept transparent; the mirror rows are what the user sees, and
        // sameCallerIdAnimation briefly swaps the two.
        recyclerView.setAlpha(0);
        // The first entry creates the adapter with that entity; later entries are appended through
        // addCallerId.
        if(recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(new CallerIdRecyclerViewAdapter(mContext, callerIdEntity));
        }else{
            ((CallerIdRecyclerViewAdapter)recyclerView.getAdapter()).addCallerId(callerIdEntity);
        }

    }

    /**
     * Returns the child at index position, or null when position is outside 0 to childCount-1;
     * tags are not consulted.
     */
    private View getViewWithTag(ViewGroup recyclerView, int position){
        for(int i=0; i < recyclerView.getChildCount(); i++) {

            View child = recyclerView.getChildAt(i);
            if(i == position){
                return child;
            }

        }
        return null;
    }

    private void dismissCallerIdDialogView(View view){

        // Reached from fade ends and swipe ends, which may finish after STOP has already cleared
        // the views, hence the null checks.
        if(callerIdPopupviewMirror != null) {
            rootLayoutMirror = callerIdPopupviewMirror.findViewById(R.id.popup_parent_layout);

            if (windowManager != null && rootLayoutMirror != null) {
                // true while any row is still fully visible
                boolean animationEnd = false;
                for (int i = 0; i < rootLayoutMirror.getChildCount(); i++) {
                    View row = rootLayoutMirror.getChildAt(i);
                    if (row.getAlpha() == 1) {
                        animationEnd = true;
                        break;
                    }
                }

                // Example: with two rows, when the first fades to 0 and the second is still at 1,
                // the windows stay; when the second fades, none is opaque, so both windows go and
                // the service stops.
                if (!animationEnd) {
                    windowManager.removeView(callerIdPopupview);
                    windowManager.removeView(callerIdPopupviewMirror);
                    callerIdPopupview = null;
                    callerIdPopupviewMirror = null;
                    stopSelf();
                }
            }
        }
    }

    /**
     * Handles a touch on the row at the given position. DOWN returns true so that the UP or CANCEL
     * of the same gesture arrives. Example: down at x=100 and up at x=170 gives deltaX 70 > 50, so
     * the mirror row at that index slides right by twice its width while fading over 800 ms. Up at
     * x=130 gives 30, and nothing happens.
     */
    boolean onTouchEvent(final View view, MotionEvent event, final int position) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                x1 = event.getX();

                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                x2 = event.getX();


                    float deltaX = x2 - x1;


                    if (Math.abs(deltaX) >  MIN_DISTANCE){
                        // Left to Right swipe action
                        if (x2 > x1) {

                            if(windowManager != null && callerIdPopupview != null) {

                                // mContext is this service, set in onCreate, so the cast reaches
                                // the same instance.
                                final View childView = ((CallerIdService) mContext).getViewWithTag(rootLayoutMirror, position);
                                // Alpha is forced to 1 first, so the fade starts from fully
                                // visible even if a timer fade was under way.
                                childView.setAlpha(1);
                                childView.animate().translationX(2* childView.getWidth()).alpha(0).setDuration(800).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // The windows may have been removed during the 800 ms
                                        // animation, by STOP or by the last timer fade.
                                        if (callerIdPopupview == null) return;

                                        // Removes the same position from the adapter, so recycler
                                        // entries stay aligned with the mirror rows.
                                        RecyclerView recyclerView = callerIdPopupview.findViewById(R.id.caller_id_recycler_view_parent_layout);
                                        ((CallerIdRecyclerViewAdapter)recyclerView.getAdapter()).dismissRow(position);

                                        dismissCallerIdDialogView(view);
                                    }
                                });


                            }
                        }
                        else {//Right to Left swipe action
                            if(windowManager != null && callerIdPopupview != null) {

                                final View childView = ((CallerIdService) mContext).getViewWithTag(rootLayoutMirror, position);
                                childView.setAlpha(1);
                                childView.animate().translationX(-2* childView.getWidth()).alpha(0).setDuration(800).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        if (callerIdPopupview == null) return;

                                        RecyclerView recyclerView = callerIdPopupview.findViewById(R.id.caller_id_recycler_view_parent_layout);
                                        ((CallerIdRecyclerViewAdapter)recyclerView.getAdapter()).dismissRow(position);

                                        dismissCallerIdDialogView(view);
                                    }
                                });
                            }
                        }
                        // A swipe consumes nothing; both swipes and short moves return false.
                        return false;
                    }
                break;
            }
        }
        return false;

    }




    /**
     * Makes the recycler visible and hides the mirror for 1800 ms, which covers the 1500 ms move
     * animation set on the recycler, then switches back.
     */
    void sameCallerIdAnimation(){

        final RecyclerView recyclerView = callerIdPopupview.findViewById(R.id.caller_id_recycler_view_parent_layout);

        recyclerView.setAlpha(1);
        rootLayoutMirror.setAlpha(0);

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // If interrupted, the stack trace is printed and the switch back happens at
                    // once.
                    Thread.sleep(1800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Posted so that the alpha changes run on the UI thread, not on this background
                // thread.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                            rootLayoutMirror.setAlpha(1);
                            recyclerView.setAlpha(0);

                    }
                });

            }
        }).start();

    }
}
