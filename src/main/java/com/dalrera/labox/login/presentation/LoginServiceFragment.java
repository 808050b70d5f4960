/*
 * Shows a dialog that lists the service titles from a string array resource in a RecyclerView, and
 * reacts when the adapter reports a chosen service. The context stored in onAttach is used by
 * every later step, so the view can only be built after attachment. Once the list has been laid
 * out, the dialog's height is capped at three quarters of the screen dimension for the current
 * orientation. A selection records which of the first two titles was picked, then passes the
 * stored launch URI and URL type to loginServiceListener.
 */
package com.dalrera.labox.login.presentation;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.guide.presentation.adapter.DividerItemDecoration;
import com.dalrera.labox.login.adapter.LoginServiceAdapter;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.Arrays;

@Keep
public class LoginServiceFragment extends BaseDialogFragment implements LoginServiceAdapter.ServiceListener {
    @BindView(R.id.service_list)
    @Keep
    RecyclerView serviceItemList;

    @Keep
    LoginServiceAdapter serviceAdapter;

    @Keep
    private Context mContext;
    @Keep
    private View viewGroup;
    /**
     * 0 for the first title and 1 for the second. Any other title keeps the previous value.
     */
    @Keep
    private int currentSelection = 0;
    @Keep
    private LoginFragment loginServiceListener;
    @Keep
    private String launchURI;
    @Keep
    private int urlType;
    @Keep
    private LinearLayoutManager serviceLayoutManager;

    @Keep
    public LoginServiceFragment(){

    }

    @Override
    @Keep
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        viewGroup = inflater.inflate(R.layout.login_service, container, false);
        viewGroup.setTag("fragmentService");
        ButterKnife.bind(this, viewGroup);
        LCrashlyticsManager.logScreen("Login Service Fragment");
        initializeRecyclerView();
        serviceAdapter = new LoginServiceAdapter(mContext, getServiceTitles(), LoginServiceFragment.this);
        serviceItemList.setAdapter(serviceAdapter);
        // Posted so the height check runs after the current frame, against the laid-out view
        // rather than its pre-layout height.
        serviceItemList.post(new Runnable() {
            @Keep
            @Override
            public void run() {
                optimizeDialogHeight();
            }
        });

        return viewGroup;
    }

    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Keep
    private void initializeRecyclerView() {
        serviceLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        serviceItemList.setLayoutManager(serviceLayoutManager);
        serviceItemList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        serviceItemList.setLayoutManager(serviceLayoutManager);
    }

    @Keep
    private void optimizeDialogHeight()
    {
        int displayHeight;
        int orientation = mContext.getResources().getConfiguration().orientation;
        // Landscape uses Utils.DEVICE_WIDTH and portrait uses Utils.DEVICE_HEIGHT, each scaled by
        // 0.75 and truncated. For example, a DEVICE_HEIGHT of 1920 gives a portrait cap of 1440.
        displayHeight = (int) ((orientation == Configuration.ORIENTATION_LANDSCAPE) ? Utils.DEVICE_WIDTH *.75 : Utils.DEVICE_HEIGHT *.75);
        // Only ever shrinks the dialog: a view already shorter than the cap keeps its own height.
        if(viewGroup.getHeight() > displayHeight ) {
            ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
            layoutParams.height = displayHeight;
            viewGroup.setLayoutParams(layoutParams);
            viewGroup.requestLayout();
        }
    }


    @Override
    @Keep
    public void onStart() {
        super.onStart();
    }

    @Keep
    public ArrayList getServiceTitles() {
        // Builds a fresh list from the application resources on each call. enableConfirmButton can
        // call it up to twice for one selection.
        return new ArrayList<>(Arrays.asList(mContext.getApplicationContext().getResources().getStringArray(R.array.service_titles)));
    }

    @Keep
    @OnClick(R.id.service_cancel)
    public void onCancel() {
        dismiss();
    }

    @Keep
    @Override
    public void enableConfirmButton(String selectedService) {

        // Matches by exact string equality against the first two titles. If the first title does
        // not match, get(1) needs the array to hold at least two entries, or it throws.
        if (selectedService.equals(getServiceTitles().get(0))) {
            currentSelection = 0;
        } else if (selectedService.equals(getServiceTitles().get(1))) {
            currentSelection = 1;
        }
        loginServiceListener.launchWebUI(launchURI, urlType);
    }
}
