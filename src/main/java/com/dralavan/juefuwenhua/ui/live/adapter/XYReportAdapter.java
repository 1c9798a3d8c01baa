package com.dralavan.juefuwenhua.ui.live.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The report form's photo grid: the same grid as the verification form's, add tile last.
 */
public class XYReportAdapter extends VerifiedImageAdapter {

    public XYReportAdapter(ArrayList<String> images, Context context) {
        super(images, context);
    }
}
