/*
 * Holds the stored state shared by each notification kind: when it was last shown, whether the app
 * was opened since then, and whether a dialog is waiting for the next launch.
 */
package ru.brivinor.auto.service.notifications;

public abstract class BaseNotification {
    /**
     * Milliseconds since the epoch; the default 0 makes the service's first tick fire at once.
     */
    long lastDisplayedTime = 0;
    private boolean mAppWasOpened = false;
    private boolean mShowDialog = false;

    public void setLastDisplayedTime(long lastDisplayedTime){
        this.lastDisplayedTime = lastDisplayedTime;
    }

    public long getLastDisplayedTime(){
        return lastDisplayedTime;
    }

    public boolean appWasOpened(){
        return mAppWasOpened;
    }

    public void setAppWasOpened(boolean appWasOpened){
        this.mAppWasOpened = appWasOpened;
    }

    public boolean showDialog() {
        return mShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.mShowDialog = showDialog;
    }
}
