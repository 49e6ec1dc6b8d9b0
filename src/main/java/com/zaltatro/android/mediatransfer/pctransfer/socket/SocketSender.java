/*
 * Sends one message per run: it builds the server's default message, connects to the accept loop's
 * host and port, and writes the JSON as a four-byte big-endian length followed by its UTF-8 bytes.
 * It calls onStateChanged on success and onShutdown on any failure.
 */
package com.zaltatro.android.mediatransfer.pctransfer.socket;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

// Sends the server's pending message to the peer as a length-prefixed UTF-8 JSON string.
class SocketSender implements Runnable
{
	final WifiAcceptLoop acceptLoop;

	SocketSender(WifiAcceptLoop acceptLoop)
	{
		this.acceptLoop = acceptLoop;
	}

	@Override
	public void run()
	{
		Socket socket = null;
		DataOutputStream stream = null;
		try
		{
			String json = this.acceptLoop.server.buildDefaultMessage().toJson();
			socket = new Socket();
			// The connect waits at most 3500 ms; a timeout is an IOException, so it also ends in
			// onShutdown.
			socket.connect(new InetSocketAddress(this.acceptLoop.host, this.acceptLoop.port), 3500);
			stream = new DataOutputStream(socket.getOutputStream());
			byte[] bytes = json.getBytes("UTF-8");
			// The prefix counts bytes, not chars: "é" is one char but two bytes.
			stream.writeInt(bytes.length);
			stream.write(bytes);
			stream.flush();
			this.acceptLoop.server.onStateChanged();
		}
		catch (UnknownHostException e)
		{
			this.acceptLoop.server.onShutdown();
			e.printStackTrace();
		}
		catch (IOException e)
		{
			this.acceptLoop.server.onShutdown();
			e.printStackTrace();
		}
		finally
		{
			if (stream != null)
			{
				try
				{
					stream.close();
				}
				catch (IOException e)
				{
				}
			}
			if (socket != null)
			{
				try
				{
					socket.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}
}
