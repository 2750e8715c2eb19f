/*
 * Stand-in for the event tracking service, which is not rebuilt here: it records each event it gets.
 */
package com.stub.tracking;

import android.content.Context;

import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventTracker {

    public static final List<EfunTrackingEventEntity> events =
            Collections.synchronizedList(new ArrayList<EfunTrackingEventEntity>());

    public static void track(Context context, EfunTrackingEventEntity entity) {
        events.add(entity);
    }
}
