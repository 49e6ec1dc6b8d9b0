package com.zaltatro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.tv.android.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

/** Song identification: a recording runs through the recogniser (the native stand-in) to its "no result" answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE)
public class SongIdentifyTest {

	/** 8 kHz mono 16-bit PCM, 16 bytes a millisecond. */
	private static final int SOUND_BYTES = 16000;

	/** The phone's microphone: one second of a tone, then silence (or, if it goes quiet, no data at all), delivered in real time. */
	private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
		final boolean goesQuiet;
		volatile int read;
		volatile int quietReads;

		Microphone(boolean goesQuiet) {
			this.goesQuiet = goesQuiet;
		}

		@Override
		public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
			boolean quiet = goesQuiet && read >= SOUND_BYTES;
			for (int i = 0; !quiet && i + 1 < size; i += 2, read += 2) {
				int sample = read < SOUND_BYTES ? (int) (8000 * Math.sin(2 * Math.PI * 440 * read / 16000.0)) : 0;
				data[offset + i] = (byte) sample;
				data[offset + i + 1] = (byte) (sample >> 8);
			}
			try {
				Thread.sleep(size / 16);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			if (quiet) {
				quietReads++;
				return 0;
			}
			return size;
		}
	}

	@Test
	public void aRecordingOfASoundRunsThroughRecognitionToNoResult() throws Exception {
		Microphone microphone = new Microphone(false);
		recordThenStop(microphone, "the sound, then silence, is recorded", () -> microphone.read > 2 * SOUND_BYTES);
	}

	@Test
	public void aStopAfterTheMicrophoneGoesQuietStillGetsRecognitionsAnswer() throws Exception {
		Microphone microphone = new Microphone(true);
		recordThenStop(microphone, "the sound is recorded, then the microphone delivers nothing", () -> microphone.quietReads > 10);
	}

	/** Opens 听歌识曲 from the launcher, records from the microphone until recorded holds, taps 停止 and waits for the answer. */
	private static void recordThenStop(Microphone microphone, String what, BooleanSupplier recorded) throws Exception {
		ShadowAudioRecord.setSourceProvider(record -> microphone);
		MediaActivity main = Launcher.start();
		TransferPaths.tap(main, R.id.navigation_netmusic_more);
		Screens.tap(main, "听歌识曲");
		assertNotNull("the identification screen opens", Screens.find(main.getWindow().getDecorView(), "点击开始识别"));

		TransferPaths.tap(main, R.id.id_init_icon);
		TransferPaths.waitFor(what, recorded);
		Screens.tap(main, "停止");
		TransferPaths.waitFor("recognition answers: back to the start",
				() -> Screens.find(main.getWindow().getDecorView(), "点击开始识别") != null);
		assertEquals("no song found", "重新识别", ((TextView) main.findViewById(R.id.btn_stop)).getText().toString());
	}
}
