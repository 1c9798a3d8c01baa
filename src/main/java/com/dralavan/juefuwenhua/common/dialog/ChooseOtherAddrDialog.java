/*
 * Docks three lists at the bottom, each filled by the tap before it. Picking a province fills the
 * city list and empties the district list, and picking a city either finishes the choice or fills
 * the district list. The last province and city tapped are held in fields so a later tap can join
 * their names. The place tree is parsed once per process into a static list that every dialog
 * shares, and pick closes the dialog before telling the callback.
 */
package com.dralavan.juefuwenhua.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dralavan.juefuwenhua.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a district of China in three lists: province, then city, then district (a city with no
 * districts is picked itself). The pick is handed to the OnAddressCallBack as the names joined
 * ("北京市市辖区东城区") and the six-digit area code ("110101"). The places come from
 * res/raw/china_areas.txt.
 */
public class ChooseOtherAddrDialog extends Dialog {

    /** Told the picked place's full name and its area code. */
    public interface OnAddressCallBack {
        void OnAddressCallBack(String area, String areaId);
    }

    /** A place: its code, name and the places in it. */
    private static final class Area {
        final String code;
        final String name;
        final List<Area> children = new ArrayList<>();

        Area(String code, String name) {
            this.code = code;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * The cached tree, filled by the first call to areas and reused after; it is guarded by the
     * class lock that areas holds.
     */
    private static List<Area> provinces;

    private final ListView provinceList;
    private final ListView cityList;
    private final ListView districtList;
    private OnAddressCallBack callBack;
    /**
     * Read when a later list is tapped, so at pick time they hold the ancestors of the picked
     * place.
     */
    private Area province;
    private Area city;

    public ChooseOtherAddrDialog(Context context, Activity activity) {
        super(context);
        setOwnerActivity(activity);
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_addr);
        Window window = getWindow();
        // Sits at the bottom of the screen, as wide as the screen and as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        provinceList = (ListView) findViewById(R.id.lv_province);
        cityList = (ListView) findViewById(R.id.lv_city);
        districtList = (ListView) findViewById(R.id.lv_district);
        show(provinceList, areas(context.getResources()));
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new province replaces the city list and clears the district list, so no
                // district of the old province can be tapped and joined with the new province's
                // name.
                province = (Area) parent.getItemAtPosition(position);
                show(cityList, province.children);
                show(districtList, new ArrayList<Area>());
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city = (Area) parent.getItemAtPosition(position);
                // A city with no districts under it is the final pick and hands back its own code.
                if (city.children.isEmpty()) {
                    pick(province.name + city.name, city.code);
                } else {
                    show(districtList, city.children);
                }
            }
        });
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Area district = (Area) parent.getItemAtPosition(position);
                pick(province.name + city.name + district.name, district.code);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnAddressCallBack(OnAddressCallBack callBack) {
        this.callBack = callBack;
    }

    private void show(ListView list, List<Area> areas) {
        // The adapter shows each Area through its toString, which is its name.
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1, areas));
    }

    private void pick(String area, String areaId) {
        // The dialog closes before the callback runs; with no callback set, a pick just closes it.
        dismiss();
        if (callBack != null) {
            callBack.OnAddressCallBack(area, areaId);
        }
    }

    /**
     * The provinces, read once from the list: one place a line, "code name", indented by one space
     * for a city and two for a district; lines starting with # are comments.
     */
    private static synchronized List<Area> areas(Resources resources) {
        // Later calls and later dialogs get the same list without reading the file again; the
        // method is synchronized so two first calls cannot both parse it.
        if (provinces != null) {
            return provinces;
        }
        List<Area> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                resources.openRawResource(R.raw.china_areas), StandardCharsets.UTF_8))) {
            Area lastProvince = null, lastCity = null;
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // depth counts the leading spaces as the line's length minus its length with them
                // stripped, e.g. "  110101 东城区" (12 chars) against "110101 东城区" (10) gives 2.
                int depth = line.length() - line.replaceAll("^ +", "").length();
                // Split at the first space only, so a name holding spaces stays whole; "110101
                // 东城区" gives code 110101 and name 东城区.
                String[] parts = line.trim().split(" ", 2);
                Area area = new Area(parts[0], parts[1]);
                // Each line goes under the nearest line above it that is one level shallower, so
                // the file must list each city right after its province and each district right
                // after its city.
                if (depth == 0) {
                    list.add(area);
                    lastProvince = area;
                } else if (depth == 1) {
                    lastProvince.children.add(area);
                    lastCity = area;
                } else {
                    // Any depth of two or more is taken as a district.
                    lastCity.children.add(area);
                }
            }
        } catch (IOException e) {
            // A read failure surfaces as an unchecked exception; provinces stays null, so the next
            // call tries again.
            throw new IllegalStateException("can't read the area list", e);
        }
        // Set only after a full read, so a failed read is never cached.
        provinces = list;
        return provinces;
    }
}
