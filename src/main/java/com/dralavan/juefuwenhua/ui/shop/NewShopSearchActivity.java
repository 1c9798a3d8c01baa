/*
 * Drives the shop search screen. initViews builds the views and a history adapter that starts
 * without a cursor, and initEvents sends the Enter key and both grids to search. initData asks
 * ShopIndexProcessor for hot words under action 8013, and onProcessUiResult turns the reply into
 * the hot grid. search writes the words into the records table through DBHelper and then calls
 * showHistory, which onResume also calls to load the first cursor. hotList is shared between the
 * reply handler and the hot grid's click listener, so a tapped position indexes the list last
 * received.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;
import cn.segi.framework.util.StringUtils;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.view.MyGridView;
import com.dralavan.juefuwenhua.db.DBHelper;
import com.dralavan.juefuwenhua.logic.ShopIndexProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The shop's search entry: the typed words (Enter), a past search or a hot word (8013) open the
 * goods results with "search" and "class_id" 0 (all categories). Past searches are kept, newest
 * first and each once, in the "records" table (the headlines keep theirs in "record").
 */
public class NewShopSearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_search;
    private TextView tv_search;
    private RelativeLayout rl_history;
    private MyGridView gv_history, gv_hot;
    /**
     * Created in initViews; every read and write of the records table goes through this one
     * helper.
     */
    private DBHelper helper;
    private SimpleCursorAdapter historyAdapter;
    /**
     * Empty until the 8013 reply arrives, then replaced by that reply's list; the hot grid's click
     * listener reads from it by position.
     */
    private List<String> hotList = new ArrayList<>();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_new_shop_search);
        helper = new DBHelper(this);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        rl_history = (RelativeLayout) findViewById(R.id.rl_history);
        gv_history = (MyGridView) findViewById(R.id.gv_history);
        gv_hot = (MyGridView) findViewById(R.id.gv_hot);
        // No cursor yet: showHistory supplies each one. SimpleCursorAdapter needs an _id column,
        // which is why showHistory's query aliases id as _id; the name column fills the item's
        // text view.
        historyAdapter = new SimpleCursorAdapter(this, R.layout.item_head_search, null,
                new String[]{"name"}, new int[]{R.id.test}, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        gv_history.setAdapter(historyAdapter);
        tv_search.setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The listener sees both key down and key up; acting only on ACTION_DOWN keeps one
                // Enter press from searching twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Trimmed, so input of only spaces counts as empty and shows the "search
                    // content can't be empty" toast instead of searching.
                    String words = et_search.getText().toString().trim();
                    if (StringUtils.isEmpty(words)) {
                        Toast.makeText(NewShopSearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        search(words);
                    }
                }
                // Returning false leaves the key event unconsumed, so the field still gets its own
                // handling of Enter.
                return false;
            }
        });
        gv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the word back from the row's text view, so the search uses exactly what
                // the row shows.
                search(((TextView) view.findViewById(R.id.test)).getText().toString());
            }
        });
        gv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches hotList because the hot grid's adapter was built on that
                // same list.
                search(hotList.get(position));
            }
        });
    }

    @Override
    protected void initData() {
        // The hot-word request sends an empty parameter map; its reply comes back through
        // onProcessUiResult.
        processNetAction(ShopIndexProcessor.getInstance(), 8013, new HashMap<String, String>());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading on each resume keeps the history grid in step with the table whenever the
        // screen comes back.
        showHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null cursor makes the adapter close the one it still holds.
        historyAdapter.changeCursor(null);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // For any request, a result code other than 0 is shown to the user as the response's
        // description.
        if (response.getResultCode() == 0) {
            // Only action 8013 fills the hot grid; a null result leaves the previous hot words in
            // place.
            if (8013 == request.getActionId() && response.getResultData() != null) {
                // The result data is cast unchecked to a list of strings, drawn with the same item
                // layout as the history.
                hotList = (List<String>) response.getResultData();
                gv_hot.setAdapter(new ArrayAdapter<>(this, R.layout.item_head_search, R.id.test, hotList));
            }
        } else {
            show(response.getResultDesc());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                finish();
                break;
            case R.id.iv_clear:
                // Empties the past searches; showHistory then sees a count of zero and hides both
                // the header and the grid.
                helper.getWritableDatabase().execSQL("delete from records");
                showHistory();
                break;
        }
    }

    /** Keeps the words as the newest past search and opens their results. */
    private void search(String words) {
        // Puts the chosen words in the field with the cursor at their end, so a tapped history or
        // hot word shows as if typed.
        et_search.setText(words);
        et_search.setSelection(words.length());
        // Deleting before inserting keeps each word once: searching "tea" again drops its old row
        // and adds a new one, which the id-descending query in showHistory relies on to list it
        // first.
        helper.getWritableDatabase().execSQL("delete from records where name = ?", new Object[]{words});
        helper.getWritableDatabase().execSQL("insert into records(name) values(?)", new Object[]{words});
        showHistory();
        Intent intent = new Intent(this, NewShopSearchResuleActivity.class);
        intent.putExtra("search", words);
        // 0 asks for all categories; the category screen passes a subcategory's id here instead.
        intent.putExtra("class_id", 0);
        startActivity(intent);
    }

    /** Past searches, newest first (the cursor shown before is closed); hidden while there are none. */
    private void showHistory() {
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id, name from records order by id desc", null);
        // The header and the grid are hidden together while the table has no rows.
        rl_history.setVisibility(cursor.getCount() == 0 ? View.GONE : View.VISIBLE);
        gv_history.setVisibility(cursor.getCount() == 0 ? View.GONE : View.VISIBLE);
        historyAdapter.changeCursor(cursor);
    }
}
