package com.app.social.utils;

import org.greenrobot.eventbus.c_2;

/**
 * Static entry points for the event bus; each subscribe should be paired with an unsubscribe.
 */
public class Bus  {

    public static void subscribe(Object object){
        c_2.a().a(object);
    }

    public static void unsubscribe(Object subsciber){
        c_2.a().b(subsciber);
    }

    public static void event(Object event){
        c_2.a().c(event);
    }
}
