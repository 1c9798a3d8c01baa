// Stand-in for ConvenientBanner 2.0.5 (com.bigkoo, not served at that version): one page of a
// ConvenientBanner; createView makes its view, UpdateUI fills it with the page's data.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
