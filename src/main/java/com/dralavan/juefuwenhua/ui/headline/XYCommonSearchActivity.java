/*
 * Runs a search screen that keeps past terms in the SQLite table record, shows them newest first
 * in gv_history, and fills gv_hot with trending terms from network action 14014. A search starts
 * from the Enter key, a history tap or a hot-term tap. Each opens XYCommonSearchResultActivity
 * with the term as "name" and kinds as "search_one". Enter and hot-term searches add the term to
 * history only when hasData finds no exact match, then queryData("") reloads the grid. onResume
 * shows or hides the history section from the current row count.
 */
package com.dralavan.juefuwenhua.ui.headline;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dralavan.juefuwenhua.logic.XYHeadLineProcessor;
import com.dralavan.juefuwenhua.ui.headline.adapter.XYHeadHotSAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYCommonSearchActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_search;
    private EditText et_search;
    private RelativeLayout rl_history;
    private MyGridView gv_history,gv_hot;
    private ImageView iv_clear;
    /**
     * Built in the field initializer with the activity as context; every query below opens its
     * database through it.
     */
    private DBHelper helper = new DBHelper(this);
    private BaseAdapter adapter;
    private SQLiteDatabase db;
    private List<String> list = new ArrayList<>();
    private XYHeadHotSAdapter hotSAdapter;
    /**
     * Read from the "kinds" extra (default 0) and forwarded unchanged to the results screen.
     */
    int kinds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xycommon_search);

        kinds=getIntent().getIntExtra("kinds",0);

        rl_history = (RelativeLayout) findViewById(R.id.rl_history);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        et_search = (EditText) findViewById(R.id.et_search);
        gv_history = (MyGridView) findViewById(R.id.gv_history);
        gv_hot= (MyGridView) findViewById(R.id.gv_hot);
        tv_search = (TextView) findViewById(R.id.tv_search);

        tv_search.setOnClickListener(XYCommonSearchActivity.this);
        iv_clear.setOnClickListener(XYCommonSearchActivity.this);

        //键盘监听
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN half of Enter triggers a search, so one key press starts
                // one search, not two.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(XYCommonSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (StringUtils.isEmpty(et_search.getText().toString().trim())) {
                        Toast.makeText(XYCommonSearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // The trimmed text is both checked and stored, so " abc " and "abc" count
                        // as the same history entry.
                        boolean isDataExists = hasData(et_search.getText().toString().trim());
                        if (!isDataExists) {
                            insertData(et_search.getText().toString().trim());
                            //清空后查询所有  为了显示所有记录
                            queryData("");
                        }
                        rl_history.setVisibility(View.VISIBLE);
                        gv_history.setVisibility(View.VISIBLE);
                        Intent intense=new Intent(XYCommonSearchActivity.this,XYCommonSearchResultActivity.class);
                        intense.putExtra("search_one",kinds);
                        intense.putExtra("name", et_search.getText().toString().trim());
                        startActivity(intense);
                    }
                }
                // Returning false leaves the key event to the EditText's own handling.
                return false;
            }
        });
        queryData("");
        gv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The term is read from the cell's R.id.test TextView, which SimpleCursorAdapter
                // fills from the name column.
                TextView tv_search = (TextView) view.findViewById(R.id.test);
                String search_item = tv_search.getText().toString();
                if (StringUtils.isEmpty(search_item)) {
                    Toast.makeText(XYCommonSearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    et_search.setText(search_item);
                    Intent intense=new Intent(XYCommonSearchActivity.this,XYCommonSearchResultActivity.class);
                    intense.putExtra("search_one",kinds);
                    intense.putExtra("name", search_item);
                    startActivity(intense);
                }
            }
        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        // Requests hot terms with no parameters; the answer arrives in onProcessUiResult under
        // action id 14014.
        processNetAction(XYHeadLineProcessor.getInstance(),
                14014, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_search:

                // The search label closes the screen rather than running a search.
                finish();
                break;
            case R.id.iv_clear:
                // Clears every history row, reloads the now-empty grid and hides the history
                // section.
                deleteData();
                queryData("");
                rl_history.setVisibility(View.GONE);
                gv_history.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 准备数据源
        db = helper.getWritableDatabase();
        // Only the row count is needed here, and the cursor is closed right after.
        Cursor cursor = db.rawQuery("select * from record", null);
        // 按是否有历史记录显示或隐藏
        if (cursor.getCount() == 0) {
            rl_history.setVisibility(View.GONE);
            gv_history.setVisibility(View.GONE);
        } else {
            rl_history.setVisibility(View.VISIBLE);
            gv_history.setVisibility(View.VISIBLE);
        }
        cursor.close();
        //使光标位于 所有输入内容之后
        String str = et_search.getText().toString().trim();
        et_search.setSelection(str.length());
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);

        // A result code of 0 means success; any other code shows the response's description.
        if (response.getResultCode() == 0) {
            if(14014 == request.getActionId()){
                // The field is replaced, and the click listener below reads it at click time, so
                // positions index the list shown in gv_hot.
                list= (List<String>) response.getResultData();
                if(list!=null&&list.size()>0){
                    hotSAdapter=new XYHeadHotSAdapter(XYCommonSearchActivity.this,list);
                    gv_hot.setAdapter(hotSAdapter);
                    gv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            rl_history.setVisibility(View.VISIBLE);
                            gv_history.setVisibility(View.VISIBLE);
                            // The hot term is added to history, put in the search box with the
                            // caret at its end, then searched.
                            boolean isDataExists = hasData(list.get(position));
                            if (!isDataExists) {
                                insertData(list.get(position));
                                //清空后查询所有  为了显示所有记录
                                queryData("");
                            }
                            et_search.setText(list.get(position));
                            //使光标位于 所有输入内容之后
                            et_search.setSelection(list.get(position).length());
                            Intent intense=new Intent(XYCommonSearchActivity.this,XYCommonSearchResultActivity.class);
                            intense.putExtra("search_one",kinds);
                            intense.putExtra("name", list.get(position));
                            startActivity(intense);
                        }
                    });
                }


            }

        } else {
            show(response.getResultDesc());
        }
    }
    /**
     * 插入数据
     */
    private void insertData(String tempName) {
        db = helper.getWritableDatabase();
        // The term is bound as a parameter rather than joined into the SQL text, so quotes in it
        // are stored as typed.
        db.execSQL("insert into record(name) values(?)", new Object[] { tempName });
        db.close();
    }

    /**
     * 模糊查询数据
     */
    private void queryData(String tempName) {
        // Matches any name containing tempName, newest id first; an empty tempName gives "%%",
        // which lists every row. The id is renamed _id because CursorAdapter needs a column of
        // that name.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,name from record where name like ? order by id desc ",
                new String[] { "%" + tempName + "%" });
        // changeCursor(null) closes the previous adapter's cursor before a new adapter takes the
        // fresh one.
        if (adapter != null) {
            ((CursorAdapter) adapter).changeCursor(null);
        }
        // 创建adapter适配器对象
        adapter = new SimpleCursorAdapter(this, R.layout.item_head_search, cursor,
                new String[] { "name" }, new int[] { R.id.test },
                CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        // 设置适配器
        gv_history.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 检查数据库中是否已经有该条记录
     */
    private boolean hasData(String tempName) {
        // Looks up the exact name; moveToNext is true when at least one row has it.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,name from record where name =?", new String[] { tempName });
        // 判断是否有下一个
        boolean exists = cursor.moveToNext();
        cursor.close();
        return exists;
    }

    /**
     * 清空数据
     */
    private void deleteData() {
        db = helper.getWritableDatabase();
        // Deletes all rows; the table itself stays for later inserts.
        db.execSQL("delete from record");
        db.close();
    }
}
