/*
 * Records 8 kHz mono 16-bit PCM from the microphone. Each chunk it reads is appended to the static
 * recordedPcm, queued as a new array on the AudioQueue and turned into a loudness value sent to
 * uiHandler. When recognition is enabled, run first starts a RecognizeThread on the same queue and
 * handler, and the setters forward their flags to it. The long constructor writes the key header
 * into ServerConfig, which RecognizeThread reads when it is constructed, so that constructor must
 * run before run.
 */
package com.brirebex.musicclient;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RecordThread extends Thread {

	private static int sampleRate = 8000;
	private static int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	private RecognizeThread recognizer;
	public Handler uiHandler;
	private boolean stopRequested;
	private boolean recognizeEnabled = false;
	public boolean active = false;
	private String sessionInfo;
	private int mode;
	private final AudioQueue audioQueue;
	private int levelIndex;
	private float[] levels = new float[5];
	/**
	 * Static and shared by all instances; the long constructor clears it and every run appends to
	 * it.
	 */
	public static ByteArrayOutputStream recordedPcm = new ByteArrayOutputStream();
	private boolean waitForResult = true;

	public RecordThread() {
		audioQueue = new AudioQueue();
	}

	public RecordThread(Handler uiHandler, boolean needRecog, int mode,
			String uuid, String version, String phone_type, String key) {
		// Header lines use the form "name:value\r\n"; a key "abc" becomes "key:abc\r\n".
		String session = "uuid:" + uuid + "\r\n" + "version:" + version + "\r\n"
				+ "phone_type:" + phone_type + "\r\n";
		ServerConfig.keyHeader = "key:" + key + "\r\n";
		this.uiHandler = uiHandler;
		this.recognizeEnabled = needRecog;
		this.mode = mode;
		this.sessionInfo = session;
		audioQueue = new AudioQueue();
		recordedPcm.reset();
	}

	public void setWaitForResult(boolean wait) {
		this.waitForResult = wait;
		if (recognizer != null) {
			recognizer.setWaitForResult(wait);
		}
	}

	public void setSuppressResult(boolean suppress) {
		stopRequested = suppress;
		if (recognizer != null) {
			recognizer.setSuppressResult(suppress);
		}
	}

	public void setStopRequested(boolean stop) {
		stopRequested = stop;
		if (recognizer != null) {
			recognizer.setStopRequested(stop);
		}
	}

	@Override
	public void run() {
		stopRequested = false;

		if (recognizeEnabled) {
			recognizer = new RecognizeThread(audioQueue, uiHandler, this.mode,
					sessionInfo);
			recognizer.start();
			// Called after the recognizer exists so the value is forwarded to it.
			setWaitForResult(true);
		}

		int minBufferSize = AudioRecord.getMinBufferSize(sampleRate,
				channelConfig, audioFormat);
		// At 8000 samples per second and 2 bytes per sample, the 6400-byte floor is 0.4 s of
		// audio.
		minBufferSize = (6400 < minBufferSize) ? minBufferSize : 6400;

		AudioRecord audioRecord = null;
		ByteArrayOutputStream singleFrameBuffer = new ByteArrayOutputStream();
		
		try { 
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
					sampleRate, channelConfig, audioFormat, minBufferSize);
			if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {

				int bufferReadResult = 0;
				// Each read asks for 640 bytes, which is 320 samples or 40 ms.
				byte[] buffer = new byte[1280 / 2];
				audioRecord.startRecording();
				while (!this.stopRequested) {

					bufferReadResult = audioRecord.read(buffer, 0,
							buffer.length);

					// A quarter of the bytes read marks the segment boundary; for 640 bytes it is
					// 160.
					levelIndex = bufferReadResult / 4;
					if (bufferReadResult > 0) {
						recordedPcm.write(buffer, 0, bufferReadResult);
						singleFrameBuffer
								.write(buffer, 0, bufferReadResult);
						// toByteArray returns a new array, so resetting the buffer afterwards does
						// not touch the queued frame.
						audioQueue.enqueue(singleFrameBuffer.toByteArray());
						singleFrameBuffer.reset();
						float sum = 0;

						for (int i = 0; i < bufferReadResult; i += 2) {
							// Samples are little-endian; values of 32768 or more are folded by
							// 65535 minus the value, so bytes 0xFF, 0xFF give 0.
							int intSum = (buffer[i] & 0xff)
									+ ((buffer[i + 1] & 0xff) << 8);
							if (intSum >= 32768) {
								intSum = 65535 - intSum;
							}
							sum += Math.abs(intSum);
							if (i == levelIndex) {
								levelIndex += bufferReadResult / 4;
								// With 640 bytes, i of 160, 320 and 480 store segment sums into
								// levels[0], levels[1] and levels[2].
								levels[(i / (bufferReadResult / 4)) - 1] = sum;
								sum = 0;
							}
						}

						// Sort the levels
						for (int j = 0; j < levels.length; j++)
							for (int k = 0; k < levels.length - 1; k++)
								if (levels[k] < levels[k + 1]) {
									float temp = levels[k];
									levels[k] = levels[k + 1];
									levels[k + 1] = temp;
								}

						// After the descending bubble sort, levels[0] holds the largest segment
						// sum.
						float inputlevel = levels[0];
						// For a 640-byte read these steps work out to sum times 2, divided by 64,
						// divided by 32768 and multiplied by 64, that is sum divided by 16384.
						inputlevel = inputlevel * 2 / (bufferReadResult / 10);
						inputlevel = inputlevel / 32768;
						inputlevel = inputlevel * 8 * 8;

						// input level
						Message statusMsg = new Message();
						statusMsg.what = 1003;
						statusMsg.obj = (double) inputlevel;
						uiHandler.sendMessage(statusMsg);
					}

				}
			}
		} catch (IllegalArgumentException e) {
			
		} finally {
			// Only an initialized recorder is stopped and released; a failed constructor leaves
			// audioRecord null.
			if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
				audioRecord.stop();
				audioRecord.release();
			}
			try {
				singleFrameBuffer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
}
