package com.dalrera.labox.home.task;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.ondemand.presentation.model.ActiveRentalsEntity;
import com.dalrera.labox.ondemand.presentation.model.Title;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Response;

/**
 * This background asynchronous task is responsible to fetch Active Rentals.
 */
@Keep
public class FetchActiveRentalsTask extends BaseCallable<Object> {

    /**
     * Starter utility method.
     *
     * @param _context Android context.
     */
    @Keep
    public static Subscriber start(@NonNull Context _context, @NonNull Subscriber subscriber) {

        FetchActiveRentalsTask lTask = new FetchActiveRentalsTask(_context);
        return BaseCallable.createObservable(lTask, true, (ResourceSubscriber) subscriber);
    }

    /**
     * In a non-static, internal constructor define the exact name of your task and log tag in proguard.
     *
     * @param _context Android context.
     */
    @Keep
    protected FetchActiveRentalsTask(@NonNull Context _context) {

        super(_context, FetchActiveRentalsTask.class.getSimpleName());
    }

    /**
     * Runs on an internal (non UI) thread: fetches the active rentals and hands the titles
     * with a rental period to {@link LibraryStub}.
     *
     * @param _context Android context.
     * @return {@link BaseCallable.EmptyObject#INSTANCE}.
     */
    @Keep
    @Override
    @SneakyThrows
    protected Object process(@NonNull Context _context) {
        LCrashlyticsManager.logEvent(TAG, "fetchActiveRentals task started");

        Utils.retrieveDeviceIdAndAccessToken(_context);
        // Set the in-progress flag before the network call, so listeners see a pending fetch until
        // setRentalsTitles reports a result from this method or from onFailure.
        LibraryStub.setIsFetchingVODRentalsInProgress();

        String url = _context.getString(R.string.activerentals_url);

        url = addHost(url);
        Response<ActiveRentalsEntity> response = getHttpService().getActiveRentals(url).execute();

        if (response.isSuccessful() && response.body() == null) {
            LibraryStub.setRentalsTitles(true, "", null);
        } else if (response.isSuccessful()) {
            ActiveRentalsEntity activeRentals = response.body();
            // Only a status of "success" (in any letter case) with non-null data and titles counts
            // as a result; anything else goes to the server-message branch.
            if ("success".equalsIgnoreCase(activeRentals.getStatus()) && ((activeRentals.getData() != null) && ((activeRentals.getData().getTitles() != null)))) {
                List<Title> rentals = new ArrayList<>();
                for(Title rental : activeRentals.getData().getTitles()){
                    // Only titles with a non-zero rental period are kept. For example, three
                    // titles with periods 48, 0 and 24 give a list of two.
                    if(rental.getRentalPeriod() != 0){
                        rental.setOmnitureRailsItemName("active_rentals");
                        rentals.add(rental);
                    }
                }

                // An empty filtered list is still reported as success with an empty message.
                LibraryStub.setRentalsTitles(true, "", rentals);
            } else {
                String status = "Active rental vod is empty, message received:" + activeRentals.getError_description();

                // This is still reported with success true, but with the server's description and
                // a null list. Callers tell it apart by the null list, not by the flag.
                LibraryStub.setRentalsTitles(true, activeRentals.getError_description(), null);
            }


        } else {
            LRqError err = parseError(response);
            // A non-2xx response is thrown, so no titles are reported from this path.
            throw new ServerException(err);
        }
        return BaseCallable.EmptyObject.INSTANCE;
    }

    /**
     * This method handles failure cases.
     *
     * @param _context   Android context.
     * @param _Exception Exception raised in the process method.
     */
    @Keep
    @Override
    protected void onFailure(@NonNull Context _context, @NonNull Exception _Exception) {
        // Failure is reported with success false, an empty message and no titles.
        LibraryStub.setRentalsTitles(false, "", null);
    }

}
