/*
 * Runs a news search entry page with a local search history and server-provided hot terms. History
 * rows live in the SQLite table record, opened through DBHelper. queryData reloads them into
 * gv_history through a SimpleCursorAdapter. Hot terms come from action 14014 and fill gv_hot.
 * Pressing Enter, tapping a history row or tapping a hot term opens XYHeadSearchResultActivity
 * with the term as the name extra. Enter and hot-term taps also add the term to history if it is
 * not stored yet.
 */
package com.dralavan.juefuwenhua.ui.headline;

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

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.view.MyGridView;
import com.dralavan.juefuwenhua.db.DBHelper;
import com.dralavan.juefuwenhua.logic.XYHeadLineProcessor;
import com.dralavan.juefuwenhua.ui.headline.adapter.XYHeadHotSAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYHeadLineSearchActivity extends BaseActivity implements View.OnClickListener{

	private EditText et_search;
	private TextView tv_search;
	/**
	 * Handle from the latest getWritableDatabase call. Each insert, delete and onResume reassigns
	 * it.
	 */
	private SQLiteDatabase db;
	private DBHelper helper = new DBHelper(this);
	/**
	 * Current history adapter. queryData replaces it each time and first releases the old cursor
	 * with changeCursor(null).
	 */
	private BaseAdapter adapter;
	private MyGridView gv_history,gv_hot;
	private RelativeLayout rl_history;
	private ImageView iv_clear;
	private XYHeadHotSAdapter hotSAdapter;
	/**
	 * Hot terms from the last 14014 reply. The hot grid's click handler reads terms from here by
	 * position.
	 */
	private List<String> list = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_x_head);
		rl_history = (RelativeLayout) findViewById(R.id.rl_history);
		iv_clear = (ImageView) findViewById(R.id.iv_clear);
		et_search = (EditText) findViewById(R.id.et_search);
		gv_history = (MyGridView) findViewById(R.id.gv_history);
		gv_hot = (MyGridView) findViewById(R.id.gv_hot);
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_search.setOnClickListener(this);
		iv_clear.setOnClickListener(this);
		et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter runs the search, so the key-up does not repeat it.
				// Returning false leaves the key event unconsumed.
				if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
					InputMethodManager imm=  (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(XYHeadLineSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// The text is trimmed, then checked for an exact match in history. It is
					// inserted and the grid requeried only when no match exists.
					boolean hasData = hasData(et_search.getText().toString().trim());
					if (!hasData) {
						insertData(et_search.getText().toString().trim());
						queryData("");
					}
					rl_history.setVisibility(View.VISIBLE);
					gv_history.setVisibility(View.VISIBLE);
					Intent intent = new Intent(XYHeadLineSearchActivity.this,XYHeadSearchResultActivity.class);
					intent.putExtra("name",et_search.getText().toString().trim());
					startActivity(intent);
					// The field is emptied after the result screen is launched. onResume also
					// empties it.
					et_search.setText("");
				}
				return false;
			}
		});
		queryData("");
		gv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The term is read back from the row's text view, which is bound to the name
				// column.
				TextView textView = (TextView) view.findViewById(R.id.test);
				String name = textView.getText().toString();
				et_search.setText(name);
				Intent intent = new Intent(XYHeadLineSearchActivity.this,XYHeadSearchResultActivity.class);
				intent.putExtra("name",name);
				startActivity(intent);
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
		// The hot-term request carries no parameters.
		HashMap<String, String> requestData = new HashMap<>();
		processNetAction(XYHeadLineProcessor.getInstance(), 14014, requestData);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_search:
				finish();
				break;
			case R.id.iv_clear:
				// Deletes every history row, requeries the now-empty grid and hides the history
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
		et_search.setText("");
		// The history section is shown only when record has at least one row.
		db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from record", null);
		if (cursor.getCount() == 0) {
			rl_history.setVisibility(View.GONE);
			gv_history.setVisibility(View.GONE);
		} else {
			rl_history.setVisibility(View.VISIBLE);
			gv_history.setVisibility(View.VISIBLE);
		}
		cursor.close();
	}

	@Override
	protected void onProcessUiResult(Request request, Response response) {
		super.onProcessUiResult(request, response);
		if (response.getResultCode() == 0)// 提交成功
		{
			if ((14014 == request.getActionId())) // 热门搜索
			{
				// list is replaced by the reply even when null. The hot grid is populated only for
				// a non-empty list.
				list = (List<String>) response.getResultData();
				if (list!=null&&list.size()>0){
					hotSAdapter = new XYHeadHotSAdapter(this,list);
					gv_hot.setAdapter(hotSAdapter);
					gv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							rl_history.setVisibility(View.VISIBLE);
							gv_history.setVisibility(View.VISIBLE);
							// Uses the same dedupe-then-insert path as the Enter key.
							boolean hasData = hasData(list.get(position));
							if (!hasData) {
								insertData(list.get(position));
								queryData("");
							}
							et_search.setText(list.get(position));
							Intent intent = new Intent(XYHeadLineSearchActivity.this,XYHeadSearchResultActivity.class);
							intent.putExtra("name",list.get(position));
							startActivity(intent);
						}
					});
				}
			}
		}
		else {
			show(response.getResultDesc());
		}
	}

	private void insertData(String tempName) {
		db = helper.getWritableDatabase();
		// The term is bound as a parameter rather than concatenated into the SQL.
		db.execSQL("insert into record(name) values(?)", new Object[]{tempName});
		db.close();
	}

	//模糊查询数据
	private void queryData(String tempName) {
		// The term is wrapped as %term%, so an empty string matches every row. Rows come newest
		// first by id. The id is aliased _id because a CursorAdapter needs a column with that
		// name.
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"select id as _id,name from record where name like ? "
						+ "order by id desc ", new String[]{"%" + tempName + "%"});
		//创建adapter适配器对象
		if (adapter instanceof CursorAdapter) ((CursorAdapter) adapter).changeCursor(null);
		// FLAG_REGISTER_CONTENT_OBSERVER makes the adapter register a content observer on the
		// cursor.
		adapter = new SimpleCursorAdapter(this, R.layout.item_head_search, cursor, new String[] { "name" },
				new int[] { R.id.test }, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		//设置适配器
		gv_history.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	//查询数据库中是否拥有tempName字段
	private boolean hasData(String tempName) {
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"select id as _id,name from record where name =?", new String[]{tempName});
		//判断是否有下一个
		boolean found = cursor.moveToNext();
		cursor.close();
		return found;
	}

	//清空数据
	private void deleteData() {
		db = helper.getWritableDatabase();
		db.execSQL("delete from record");
		db.close();
	}
}
