/*
 * Plain holder for a named pitch, its number, a view id and an ok flag. Unlike the other models,
 * it does not extend BaseModel.
 */
package com.renmeria.model;

public class PitchModel {

    private String name;
    private int viewId;
    private int pitchNumber;
    private boolean isOk;

    public PitchModel(String name, int pitchNumber, int viewId) {
        this.name = name;
        this.pitchNumber = pitchNumber;
        this.viewId = viewId;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPitchNumber() {
        return pitchNumber;
    }

    public int getMaxPitchNumber() {
        // Five thirds of pitchNumber, truncated. Dividing by 3.0 keeps the fraction until the
        // cast, so 7 gives 11 rather than 10.
        return (int) ((pitchNumber / 3.0) * 5);
    }

    public int getMinPitchNumber() {
        // One third of pitchNumber, truncated toward zero, so 7 gives 2.
        return (int) (pitchNumber / 3.0);
    }

    public void setPitchNumber(int pitchNumber) {
        this.pitchNumber = pitchNumber;
    }
}
