package com.raltero.view.calendar.numberpicker;

/**
 * What a CustomNumPickerDialog asks for: year and month, year, month and day, day alone, or year
 * alone.
 */
public enum PickerEnum {
    YYYYMM(1), YYYYMMDD(2), DD(3), YYYY(4);

    private final int value;

    PickerEnum(int value) {
        this.value = value;
    }

    /** The pick type number a dialog is given. */
    public int value() {
        return value;
    }
}
