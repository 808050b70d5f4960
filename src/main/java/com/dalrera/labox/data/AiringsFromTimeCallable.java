/*
 * Callable that loads a channel's guide airings from a given time through LaboxDataHandler, so the
 * caller decides where the query runs.
 */
package com.dalrera.labox.data;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;

import java.util.List;
import java.util.concurrent.Callable;

@Keep
class AiringsFromTimeCallable implements Callable<List<GuideProgramAirings>> {
    @Keep
    Context context;
    @Keep
    int channelnumber;
    @Keep
    long timeInMs;

    @Override
    @Keep
    public List call(){
        // The fields are read when call runs, so they must all be set before then.
        return LaboxDataHandler.get(context).fetchAiringsFromTime(channelnumber, timeInMs);
    }

}
