/*
 * Static shortcuts to EventBus's default instance: subscribe and unsubscribe register and
 * unregister subscribers, and event posts an object to those registered for its type.
 */
package com.app.social.utils;

import org.greenrobot.eventbus.EventBus;

public class Bus  {

    public static void subscribe(Object object){
        EventBus.getDefault().register(object);
    }

    public static void unsubscribe(Object subsciber){
        EventBus.getDefault().unregister(subsciber);
    }

    public static void event(Object event){
        EventBus.getDefault().post(event);
    }
}
