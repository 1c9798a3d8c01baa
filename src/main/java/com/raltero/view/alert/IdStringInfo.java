package com.raltero.view.alert;

/**
 * An id with its display name, one entry of a list dialog.
 */
public class IdStringInfo {
    public int id;
    public String name;
}
