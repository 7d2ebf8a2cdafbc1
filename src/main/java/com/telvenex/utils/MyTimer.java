/*
 * Runs an optional ICompleteTask callback once, after a delay in milliseconds. Each startTimer
 * call builds a fresh inner Timer and schedules a one-shot MyTimerTask on it. When the task fires,
 * it cancels that Timer and then calls the stored callback, if one is set.
 */
package com.telvenex.utils;

import android.app.Activity;
import android.content.Context;

import com.telvenex.interfaces.ICompleteTask;

import java.util.Timer;
import java.util.TimerTask;

public class MyTimer extends Timer{

    Timer timer;
    Long _time;
    Context _content;
    Activity _activity;
    ICompleteTask _callback = null;
    MyTimerTask myTimerTask;

    public void startTimer(Long _time){

        this._time = _time;
        timer = new Timer();
        myTimerTask = new MyTimerTask();
        timer.schedule(myTimerTask,_time);

    }

    public void startTimer(Long _time, ICompleteTask _callback){

        this._time = _time;
        this._callback = _callback;
        timer = new Timer();
        myTimerTask = new MyTimerTask();
        timer.schedule(myTimerTask, _time);

    }

    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Calling cancel from inside the running task is allowed; the timer's background
            // thread ends once this run returns.
            timer.cancel();
            // The single-argument startTimer sets no callback.
            if (_callback != null) _callback.execute();
        }
    }


}
