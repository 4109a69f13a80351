/*
 * Maps lifecycle events for AutoDispose, so that a subscription started at any event from
 * ON_CREATE through ON_STOP is disposed at ON_DESTROY.
 */
package com.taltedex.mmm.net;

import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;
import com.uber.autodispose.lifecycle.LifecycleEndedException;

import io.reactivex.functions.Function;

/**
 * <p>描述：对 Rxjava生命周期的 一个操作
 *
 */
public class RxLifecycleUtils {

    /**
     * Throwing here keeps the class from being instantiated, even through reflection; only its
     * static field is meant for use.
     */
    private RxLifecycleUtils() {
        throw new IllegalStateException("Can't instance the RxLifecycleUtils");
    }

    /**
     * 当 {@link Observable} 监听的请求的生命周期处于 {@link Lifecycle.Event#ON_CREATE} 和 {@link Lifecycle.Event#ON_STOP} 之间时，在 {@link Lifecycle.Event#ON_DESTROY} 时取消请求
     */
    public static final CorrespondingEventsFunction<Lifecycle.Event> CUSTOM_CORRESPONDING_EVENTS = new CorrespondingEventsFunction<Lifecycle.Event>() {

        @Override
        public Lifecycle.Event apply(Lifecycle.Event lastEvent) throws LifecycleEndedException {
            switch (lastEvent) {
                case ON_CREATE:
                case ON_START:
                case ON_RESUME:
                case ON_PAUSE:
                case ON_STOP:
                    return Lifecycle.Event.ON_DESTROY;
                default:
                    // ON_DESTROY or ON_ANY as the last event leaves no later event to bind to, so
                    // the lifecycle counts as ended.
                    throw new LifecycleEndedException("Lifecycle has ended! Last event was " + lastEvent);
            }
        }
    };

}
