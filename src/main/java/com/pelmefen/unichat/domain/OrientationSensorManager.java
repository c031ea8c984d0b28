/*
 * Wraps one shared h instance made with the app context. The constructor configures it only when
 * mSensor.a() returns true, and isInited records that. isOned tracks whether onSensor is in
 * effect, so a repeated onSensor or offSensor does nothing until the other runs. Observer calls
 * pass straight through.
 */
package com.pelmefen.unichat.domain;

import com.a.a.h;
import com.a.a.i;
import com.pelmefen.unichat.AppUniChat;

public enum  OrientationSensorManager {
    INSTANCE ;

    private h mSensor = new h(AppUniChat.getAppContext());
    private boolean isInited = false;
    private boolean isOned = false;

    OrientationSensorManager(){
        if(mSensor.a())
        {
            mSensor.a(1.0d, 1.0d, 1.0d);
            isInited = true;
        }
    }

    public void onSensor(){
        if(isInited && !isOned) {
            mSensor.a(3);
            isOned = true;
        }
    }

    public void offSensor(){
        if(isInited && isOned){
            mSensor.b();
            isOned = false;
        }
    }

    public void addObserver(i observer){
        mSensor.a(observer);
    }

    public void removeObserver(i observer){
        mSensor.b(observer);
    }

    public void clearObserver(){
        mSensor.d();
    }

    public void forceDispose(){
        mSensor.f();
    }
}
