/*
 * Converts between JSON text and a message made of a command id, protocol version, user id and a
 * map of named parameters. parse reads UTF-8 bytes and fills the map with entries that depend on
 * the command id. toJson goes the other way: it writes the three header fields, then per-command
 * fields from the map. Many commands also get a "key" field, made by passing Encryptor the header
 * numbers, sometimes one parameter, and SECRET concatenated as one string.
 */
package com.zaltatro.android.mediatransfer.pctransfer.socket.protocol;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.entity.PcMusic;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolMessage
{
	// Salt appended to the signed fields when building the "key" value
	private static final String SECRET = "YOUR_KEY_SALT";
	private int commandId;
	/**
	 * Created on the first putParam, so it stays null for a message with no parameters; getParam
	 * returns null in that case.
	 */
	private HashMap params;
	/**
	 * These defaults hold for messages built locally, such as createError; parse overwrites both
	 * from the JSON.
	 */
	private int protocolVersion = 1;
	private long userId = 0L;

	public int getCommandId()
	{
		return this.commandId;
	}

	public void setCommandId(int commandId)
	{
		this.commandId = commandId;
	}

	public void putParam(String key, Object value)
	{
		if (this.params == null)
			this.params = new HashMap();
		this.params.put(key, value);
	}

	/**
	 * Returns null only if UTF-8 is unsupported. Malformed JSON or a missing required field
	 * becomes an IOException that carries the JSON error's message.
	 */
	public static ProtocolMessage parse(byte[] data) throws IOException
	{
		ProtocolMessage message;
		try
		{
			String json = new String(data, "UTF-8");
			LogUtil.logDebug("PcTransfer", "data length:" + data.length + " json length " + json.length() + "   " + json);
			// Only the last character is dropped, so "{...}\n\n" keeps one newline.
			if (json.endsWith("\n"))
			{
				StringBuffer buffer = new StringBuffer(json);
				buffer.deleteCharAt(buffer.length() - 1);
				json = buffer.toString();
			}
			message = new ProtocolMessage();
			JSONObject object = new JSONObject(json);
			// The explicit check gives a clear message for the missing command id; a missing
			// protocolVersion or userID instead throws JSONException, which becomes an IOException
			// below.
			if (!object.has("commandID"))
				throw new IOException("has no commandID");
			message.protocolVersion = object.getInt("protocolVersion");
			message.commandId = object.getInt("commandID");
			message.userId = object.getInt("userID");
			switch (message.commandId)
			{
				// Sums fileSize over every entry, e.g. sizes 100 and 250 give totalsize 350. Any
				// dots in the extension returned by StringUtil are removed before building each
				// PcMusic.
				case 2:
				{
					JSONArray jsonArray = object.getJSONArray("musics");
					int length = jsonArray.length();
					ArrayList list = new ArrayList(length);
					int totalSize = 0;
					for (int i = 0; i < length; i++)
					{
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						int fileSize = jsonObject.getInt("fileSize");
						totalSize += fileSize;
						String name = jsonObject.getString("name");
						int songId = jsonObject.getInt("songid");
						list.add(new PcMusic(fileSize, StringUtil.getFileName(name),
								StringUtil.getFileExtension(name).replace(".", ""), songId));
					}
					message.putParam("totalsize", Integer.valueOf(totalSize));
					message.putParam("musics", list);
					break;
				}
				case 3:
				{
					// URLDecoder turns "%20" and "+" into spaces, so "a%20b" becomes "a b".
					String name = URLDecoder.decode(object.getString("name"));
					message.putParam("music",
							new MusicItem(name, object.getString("hash"), object.getInt("size"), object.getInt("songid")));
					break;
				}
				case 4:
					message.putParam("hostname", object.getString("hostname"));
					break;
				case 11:
					// For command 11 the hostname is optional; without it no "hostname" parameter
					// is set.
					if (object.has("hostname"))
						message.putParam("hostname", object.getString("hostname"));
					break;
				case 15:
					message.putParam("sid", Long.valueOf(object.getLong("sid")));
					break;
				default:
					break;
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			message = null;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			throw new IOException(e.getMessage());
		}
		return message;
	}

	public Object getParam(String key)
	{
		return this.params != null ? this.params.get(key) : null;
	}

	/**
	 * The error message uses command 13 and keeps the default version 1 and user id 0.
	 */
	public static ProtocolMessage createError(String error)
	{
		ProtocolMessage message = new ProtocolMessage();
		message.commandId = 13;
		message.putParam("error", error);
		return message;
	}

	/**
	 * Ids with no case produce only the three header fields. On JSONException the partly filled
	 * object is still returned.
	 */
	public String toJson()
	{
		JSONObject object = new JSONObject();
		try
		{
			object.put("protocolVersion", this.protocolVersion);
			object.put("commandID", this.commandId);
			object.put("userID", this.userId);
			switch (this.commandId)
			{
				case 1:
					object.put("ipAddr", this.params.get("ipAddr"));
					object.put("port", this.params.get("port"));
					object.put("phoneid", this.params.get("phoneid"));
					object.put("phonename", this.params.get("phonename"));
					break;
				case 5:
					object.put("port", this.params.get("port"));
					// The key input is the plain concatenation of decimal values: version 1,
					// command 5, port 8080 and user 0 give "1580800" followed by SECRET.
					object.put("key", new Encryptor().encrypt("" + this.protocolVersion + this.commandId
							+ this.params.get("port") + this.userId + SECRET));
					break;
				case 6:
					object.put("key", new Encryptor().encrypt("" + this.protocolVersion + this.commandId + this.userId + SECRET));
					break;
				case 7:
					object.put("key", new Encryptor().encrypt("" + this.protocolVersion + this.commandId + this.userId + SECRET));
					break;
				case 9:
				{
					// The "musics" parameter must be a KGSong array; if it is null, an empty array
					// is written.
					KGSong[] songs = (KGSong[]) this.params.get("musics");
					JSONArray array = new JSONArray();
					if (songs != null)
					{
						for (KGSong song : songs)
						{
							JSONObject songObject = new JSONObject();
							songObject.put("sid", song.getId());
							// Joins the display name and extension with a dot, e.g. "Song" and
							// "mp3" give "Song.mp3".
							songObject.put("displayname", String.valueOf(song.getDisplayName()) + "." + song.getExtName());
							songObject.put("size", song.getSize());
							array.put(songObject);
						}
					}
					object.put("musics", array);
					object.put("key", new Encryptor().encrypt("" + this.protocolVersion + this.commandId + this.userId + SECRET));
					break;
				}
				case 10:
					object.put("name", this.params.get("name"));
					object.put("status", this.params.get("status"));
					object.put("sid", this.params.get("sid"));
					object.put("songid", this.params.get("songid"));
					// The key for command 10, like the one for 16, covers the status but not the
					// name, sid or songid.
					object.put("key", new Encryptor().encrypt("" + this.protocolVersion + this.commandId
							+ this.params.get("status") + this.userId + SECRET));
					break;
				case 12:
					object.put("phonename", this.params.get("phonename"));
					object.put("totalsize", this.params.get("totalsize"));
					object.put("restsize", this.params.get("restsize"));
					object.put("key", new Encryptor().encrypt("" + this.protocolVersion + this.commandId + this.userId + SECRET));
					break;
				case 13:
					object.put("error", this.params.get("error"));
					break;
				case 14:
					object.put("status", this.params.get("status"));
					break;
				case 16:
					object.put("sid", this.params.get("sid"));
					object.put("status", this.params.get("status"));
					object.put("key", new Encryptor().encrypt("" + this.protocolVersion + this.commandId
							+ this.params.get("status") + this.userId + SECRET));
					break;
				default:
					break;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return object.toString();
	}
}
