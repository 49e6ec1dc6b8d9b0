/*
 * Moves files over sockets in both directions. sendWithRetry connects to the peer on port 52633,
 * writes a marker byte and calls writeFile, reconnecting and resuming from the offset reached. It
 * stops when the whole file is sent, attempts run out or the shared CancelableFile is cancelled.
 * writeFile sends a header (length-prefixed display name, total size, start offset, remaining
 * count) and then the content. run reads a header of that layout from an accepted socket and
 * writes the bytes at the given offset into a temporary file through ApFileWriter, leaving the
 * final step to the callbacks.
 */
package com.zaltatro.framework.wifi.ap;

import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netutil.NetUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;

public class WifiApFileTask implements Runnable {
	TaskObserver listener;
	/**
	 * Joined directly to the file name, so it must end with a separator for the file to land
	 * inside the directory.
	 */
	String tempDir;
	private Socket socket = null;
	/**
	 * Shared cancel flag and the file being received; the callbacks read it as well.
	 */
	CancelableFile taskState;
	
	WifiApFileTask(Socket socket, TaskObserver kALTaskObserver ,String tempDir,CancelableFile taskState) {
		this.socket = socket;
		this.listener = kALTaskObserver;
		this.tempDir = tempDir;
		this.taskState = taskState;
	}
	WifiApFileTask(Socket socket, TaskObserver kALTaskObserver) {
		// Leaves tempDir and taskState null, while run and the send path call taskState methods.
		this(socket, kALTaskObserver,null,null);
	}

	/**
	 * Rejects names holding '/', '\' or the platform separator, so a received name such as "../x"
	 * cannot point outside tempDir.
	 */
	private static boolean isPlainFileName(String name) {
		return name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& name.indexOf(File.separatorChar) < 0;
	}

	/**
	 * A single read may return fewer bytes than asked, so this loops and throws EOFException if
	 * the stream ends first.
	 */
	private static void readFully(InputStream in, byte[] b, int off, int len) throws IOException {
		while (len > 0) {
			int n = in.read(b, off, len);
			if (n < 0)
				throw new EOFException();
			off += n;
			len -= n;
		}
	}
	
	boolean sendWithRetry(ArpEntry host, Command command,CancelableFile taskState) {
		boolean success = false;
		// Each incomplete attempt and each exception uses up one of the 20 attempts.
		int retry = 20;
		long startOffset = 0;
		Socket clientSocket;
		OutputStream outputStream;
		
		File sendFile = new File(command.getName());
		long totalLength = sendFile.length();
		TransferProgress progress = new TransferProgress();
		progress.setStartOffset(System.currentTimeMillis());
		progress.setPath(command.getName());
		progress.setState(1);
		progress.setProgress(0);
		
		this.listener.onTaskChanged(progress);
		LogUtil.logDebug("WifiAp", "totalLength : " +totalLength);
		while (retry > 0 && !taskState.isCancelled()) {
			clientSocket = null;
			try {
				clientSocket = new Socket(host.getIp(), 52633);
				clientSocket.setSendBufferSize(524288);
				clientSocket.setTcpNoDelay(true);
				clientSocket.setSoTimeout(3000);
				outputStream = clientSocket.getOutputStream();
				// marks the connection as a file transfer
				outputStream.write(6);
				// The returned offset becomes the next attempt's start. A 10 MB file cut off at 4
				// MB is resent from 4 MB with 6 MB remaining.
				startOffset = writeFile(clientSocket, command, startOffset, progress,taskState);
				LogUtil.logDebug("WifiAp", "send result : " +startOffset);
				// Success needs an exact match with the length read before the loop.
				if (startOffset == totalLength) {
					success = true;
					break;
				}
				retry--;
				LogUtil.logDebug("WifiAp", "retry : " +retry);
			} catch (Exception e) {
				LogUtil.logError("send file erro time : "+System.currentTimeMillis());
				e.printStackTrace();
				retry--;
			} finally {
				NetUtils.closeQuietly(clientSocket);
			}
		}
		// Clears the shared flag on every exit, success included, so the same CancelableFile can
		// serve the next task.
		taskState.setCancelled(false);
		return success;
	}

	/**
	 * Sends the length-prefixed display name, the total size, the start offset and the
	 * remaining size, then the file content from the start offset.
	 *
	 * @return the offset reached in the file
	 */
	long writeFile(Socket socket, Command command, long startOffset, TransferProgress progress,CancelableFile taskState) {
		File file;
		
		RandomAccessFile fileAccess = null;
		BufferedOutputStream bufferedOutputStream = null;
		byte[] data = null;
		int processed = 0;
		// If the file does not exist, nothing is sent and the given start offset comes back
		// unchanged.
		long tempSize = startOffset;

		try {
			data = new byte[131072];
			file = new File(command.getName());
			if (file.exists()){
				// For example, "photo" and "jpg" give "photo.jpg".
				String displayName = command.getParam1() + "." + command.getParam2();
				
				PrefixedBytes prefixedBytes = new PrefixedBytes(displayName);
				bufferedOutputStream = new BufferedOutputStream(socket.getOutputStream(), 131072);
				bufferedOutputStream.write(prefixedBytes.toPrefixedBytes());
				long fileSize = file.length();
				bufferedOutputStream.write(ByteUtil.longToBytes(fileSize));
				bufferedOutputStream.write(ByteUtil.longToBytes(startOffset));
				bufferedOutputStream.write(ByteUtil.longToBytes(fileSize - startOffset));
				LogUtil.logDebug("WifiAp", "startIndex : " + startOffset + " remain : " + (fileSize - startOffset));
				fileAccess = new RandomAccessFile(file.getAbsolutePath(), "r");
				fileAccess.seek(startOffset);
				tempSize = startOffset;
				socket.setSoTimeout(3000);
				// Cancellation is checked before each 131072-byte chunk.
				while(!taskState.isCancelled()) {
					if((processed = fileAccess.read(data, 0, data.length)) == -1)
						break;
					bufferedOutputStream.write(data, 0, processed);
					startOffset += processed;
					tempSize = startOffset;
					// Percent of the whole file, not just this attempt: 3 MB reached of 12 MB
					// gives 25. An empty file reads -1 at once, so this never divides by zero.
					progress.setProgress((int) (tempSize * 100 / fileSize));
					progress.addTransferred(processed);
					progress.setState(2);
					this.listener.onTaskChanged(progress);
				}
				if (taskState.isCancelled()) {
					progress.setProgress(0);
					progress.setState(5);
					this.listener.onTaskChanged(progress);
					LogUtil.logDebug("WifiAp", "cancle : " + command.getName());
				}else{
					progress.setProgress(100);
					progress.setState(3);
					this.listener.onTaskChanged(progress);
					LogUtil.logDebug("WifiAp", "finish : "+command.getName());
				}
				
				return tempSize;
			}
		} catch(Exception e) {
			e.printStackTrace();
			// Only a cancellation is reported here; other failures return the offset so
			// sendWithRetry can retry.
			if (taskState.isCancelled()) {
				progress.setProgress(0);
				progress.setState(5);
				this.listener.onTaskChanged(progress);
				LogUtil.logDebug("WifiAp", "cancle : " + command.getName());
			}
			
		} finally {
			// Closing the buffered stream flushes it and closes the socket's output stream.
			NetUtils.closeQuietly(bufferedOutputStream);
			NetUtils.closeQuietly(fileAccess);
		}
		return tempSize;
	}

	/**
	 * Receives one file from the socket into a temporary file and reports the progress.
	 */
	@Override
	public void run() {
		TransferProgress progress = new TransferProgress();
			int state;
			long offsetReceive = 0;
			ApFileWriter writer=null;
			int length;
			InputStream inputStream=null;
			try {
				socket.setReceiveBufferSize(819200);
				// Each receive starts with the flag cleared.
				taskState.setCancelled(false);
				byte[] bytes = new byte[131072];
				byte[] inputByteArray = new byte[4];
				inputStream = new BufferedInputStream(socket.getInputStream());
				readFully(inputStream, inputByteArray, 0, inputByteArray.length);
				// The header is a 4-byte name length and the name bytes, then three 8-byte values:
				// total size, start offset and remaining count.
				length = NetUtils.bytesToInt(inputByteArray);
				readFully(inputStream, bytes, 0, length);

				String filename = new String(bytes, 0, length);
				if (!isPlainFileName(filename)) {
					throw new IOException("invalid file name : " + filename);
				}
				byte[] inputByteArray2 = new byte[8];
				long fileSize = 0;
				readFully(inputStream, inputByteArray2, 0, inputByteArray2.length);
				fileSize = NetUtils.bytesToLong(inputByteArray2);
				readFully(inputStream, inputByteArray2, 0, inputByteArray2.length);
				offsetReceive = NetUtils.bytesToLong(inputByteArray2);
				readFully(inputStream, inputByteArray2, 0, inputByteArray2.length);
				long remain = NetUtils.bytesToLong(inputByteArray2);
				// For example, "a.jpg" becomes "a.jpgwtmp" until ReceiveCompleteCallback renames
				// it.
				File receivedFile = new File(tempDir + filename + "wtmp");
				taskState.setFile(receivedFile);
				writer=new ApFileWriter(receivedFile);
				// Writing starts at the sender's offset, so a resumed send continues the partial
				// file.
				writer.seek(offsetReceive);
				progress.setStartOffset(System.currentTimeMillis());
				progress.setPath(receivedFile.getAbsolutePath());
				progress.setState(1);
				progress.setProgress(1);
				progress.setDisplayName(filename);
				progress.setFileSize(fileSize);
				
				this.listener.onTaskChanged(progress);
				
				long time = System.currentTimeMillis();
				while(remain > 0){
					// Asks for at most the remaining count, so the loop reads no bytes beyond the
					// file.
					length = inputStream.read(bytes, 0, (int) (remain > bytes.length ? bytes.length : remain));
					offsetReceive += length;
					remain -= length;
					if(length == -1)
						throw new EOFException("connection closed before the file was complete");
					writer.write(bytes, 0, length);
					// For example, offset 5000 of 20000 gives 25.
					state = (int) (offsetReceive * 100 / fileSize);
					progress.setProgress(state);
					progress.addTransferred(length);
					progress.setState(2);
					this.listener.onTaskChanged(progress);
				}
				LogUtil.logDebug("WifiAp", "cancle ? "+taskState.isCancelled() + " time : " + (System.currentTimeMillis() - time));
				writer.release();
				// Completion goes through this listener, which renames the temporary file or, on
				// cancellation, deletes it.
				writer.setListener(new ReceiveCompleteCallback(this, progress, receivedFile, filename, writer));
				
			} catch (Exception e) {
				LogUtil.logError("recieve file erro time : "+System.currentTimeMillis()+" cancle : "+taskState.isCancelled());
				e.printStackTrace();
				// If the header failed before the writer existed, no callback is attached and no
				// state is reported.
				if (writer!=null) {
					writer.setListener(new ReceiveErrorCallback(this,progress));
				}
			} finally {
				NetUtils.closeQuietly(writer);
				NetUtils.closeQuietly(inputStream);
				NetUtils.closeQuietly(socket);
			}
	}
}
