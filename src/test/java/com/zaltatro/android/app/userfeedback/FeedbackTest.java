/*
 * Robolectric tests drive the feedback form through its own views. Setup opens it from the main
 * screen, `submit` fills both fields and presses send, and each test then reads the latest toast.
 */
package com.zaltatro.android.app.userfeedback;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.tv.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback from the "more" page: the text and contact go to the feedback server, whose answer the
 * page shows; blank text or contact sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FeedbackTest {

	private MediaActivity app;
	private FeedBackFragment page;

	@Before
	public void openFeedback() throws Exception {
		// Setup runs before each test, so the two taps always begin from the main screen of a
		// newly started activity.
		app = Screens.start();
		Screens.tap(app, "更多");
		Screens.tap(app, "意见反馈");
		// The cast fails setup with a ClassCastException if the front fragment after the second
		// tap is not the feedback page.
		page = (FeedBackFragment) Screens.front(app);
	}

	/**
	 * Both fields are set before the click, because the send handler reads whatever the two
	 * EditTexts hold at that moment.
	 */
	private void submit(String text, String contact) {
		((EditText) page.getView().findViewById(R.id.feed_content)).setText(text);
		((EditText) page.getView().findViewById(R.id.feed_contact)).setText(contact);
		page.getView().findViewById(R.id.feed_submit).performClick();
	}

	@Test
	public void feedbackReachesTheServerAndItsAnswerIsShown() throws Exception {
		submit("歌词不同步", "user@example.com");
		// The server's answer arrives asynchronously, so the loop is idled until that toast is the
		// latest one.
		Screens.idleUntil(() -> "反馈已提交，谢谢您的支持".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("反馈已提交，谢谢您的支持", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void blankTextOrContactIsRefused() {
		// Whitespace-only text counts as blank; the refusal toast is read at once, with no
		// waiting, because nothing goes to the server.
		submit("  ", "user@example.com");
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		// The second submit overwrites both fields, so only the contact is blank here, and its
		// toast becomes the latest.
		submit("歌词不同步", " ");
		assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
	}
}
