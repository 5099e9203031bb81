/*
 * Mutable holder for three integer settings (a buffer time, a pause time and an update value),
 * each read and written through its own getter and setter with no range checks.
 */
package com.lormevio.maroc.radiotuner.dtos;

public class ParametersDto {

    private int bufferTime;

    private int pauseTime;

    private int update;

    public int getBufferTime() {
        return bufferTime;
    }

    public void setBufferTime(int bufferTime) {
        this.bufferTime = bufferTime;
    }

    public int getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }
}
