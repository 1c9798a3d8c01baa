/*
 * Robolectric tests for the message screen and the feedback screen, each run against the server's
 * Store. rowText lays a RecyclerView out at a fixed size before reading a row's TextView. chatText
 * builds a chat row straight from the ListView's adapter and reads whichever bubble is visible. A
 * typical test logs a user in, builds the activity, waits for the adapter to reach a known count,
 * and then checks the row texts, toasts and Store tables. The other profile tests import rowText
 * as well.
 */
package com.dralavan.juefuwenhua.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.user.XYMessageActivity;
import com.dralavan.juefuwenhua.ui.user.XYUserTickActivity;
import com.dralavan.juefuwenhua.view.XCPullToLoadMoreListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** P11 messages, P12 feedback chat and common questions. */
public class HelpTest extends ServerTest {

    /** The text of a row's view once the list has laid it out. */
    static String rowText(RecyclerView list, int position, int id) {
        // A RecyclerView only has view holders for positions it has laid out. Without this measure
        // and layout, findViewHolderForAdapterPosition returns null and the cast below throws. The
        // exact 1080x1920 size decides which rows get holders, so a position far down a long list
        // could still come back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static String chatText(ListView chat, int position) {
        // A null convertView makes the adapter inflate a new row, so this works even though the
        // ListView itself was never laid out.
        View row = chat.getAdapter().getView(position, null, chat);
        // Each chat row has a right layout and a left one. A visible right layout means the text
        // is in right_msg; otherwise it is in left_msg.
        int id = row.findViewById(R.id.right_layout).getVisibility() == View.VISIBLE ? R.id.right_msg : R.id.left_msg;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void p11_messagesShowNewestFirst() {
        loginAs("13800000002");
        XYMessageActivity screen = Robolectric.buildActivity(XYMessageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycleview);
        // The condition is >= 2 rather than == 2, so extra rows are allowed; only the order of the
        // first two is checked, with the newer message at position 0.
        await(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("你关注的觉富小编开播了", rowText(list, 0, R.id.tv_des));
        assertEquals("欢迎加入觉富文化！", rowText(list, 1, R.id.tv_des));
    }

    @Test
    public void p12_sentFeedbackShowsInTheChatAndQuestionsList() {
        loginAs("13800000002");
        XYUserTickActivity screen = Robolectric.buildActivity(XYUserTickActivity.class).setup().get();
        ListView messages = ((XCPullToLoadMoreListView) screen.findViewById(R.id.msg_list_view)).getListView();
        // The seeded feedback chat has exactly two messages: a question at index 0 and the reply
        // at index 1.
        await(() -> messages.getAdapter().getCount() == 2);
        assertEquals("视频播放有点卡", chatText(messages, 0));
        assertEquals("您好，请切换到流畅画质再试试", chatText(messages, 1));

        // Focusing the video field should hide ll, show the send bar and move focus to the message
        // input, as the three asserts below check.
        screen.findViewById(R.id.et_video).requestFocus();
        assertEquals(View.GONE, screen.findViewById(R.id.ll).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_send).getVisibility());
        assertTrue(screen.findViewById(R.id.et_input_message).isFocused());
        ((EditText) screen.findViewById(R.id.et_input_message)).setText("直播间没有声音");
        screen.findViewById(R.id.confrim_btn).performClick();
        // Sending is only counted as done once the chat grows from 2 to 3 rows. The new text then
        // appears at index 2 and in the feedbacks table under feedback_id 3, after the two seeded
        // rows.
        await(() -> messages.getAdapter().getCount() == 3);
        assertEquals("直播间没有声音", chatText(messages, 2));
        assertEquals("直播间没有声音", Store.find("feedbacks", "feedback_id", 3).get("feedback_des").getAsString());

        RecyclerView questions = (RecyclerView) screen.findViewById(R.id.recycleview);
        // The common-questions list lives on the same screen, and its first row is checked by its
        // tv_ask text.
        await(() -> questions.getAdapter().getItemCount() >= 3);
        assertEquals("如何开通直播？", rowText(questions, 0, R.id.tv_ask));
    }

    @Test
    public void p11_messagesOfNoOneAskToLogIn() {
        // There is no loginAs here, so the screen runs with no user and must answer with the login
        // toast.
        Robolectric.buildActivity(XYMessageActivity.class).setup();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void p12_emptyFeedbackIsRefusedAndTheChatStays() {
        loginAs("13800000002");
        XYUserTickActivity screen = Robolectric.buildActivity(XYUserTickActivity.class).setup().get();
        ListView messages = ((XCPullToLoadMoreListView) screen.findViewById(R.id.msg_list_view)).getListView();
        await(() -> messages.getAdapter().getCount() == 2);
        // The input was never filled, so the send is refused with a toast.
        screen.findViewById(R.id.confrim_btn).performClick();
        await(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        // Both the chat adapter and the feedbacks table must still hold two rows.
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals(2, Store.table("feedbacks").size());
    }
}
