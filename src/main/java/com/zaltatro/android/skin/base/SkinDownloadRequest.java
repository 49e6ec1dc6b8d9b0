/*
 * A GET request whose response body is streamed into a temp file and then renamed to the path
 * without ".tmp". Progress is stored in the owner's statusMap under that target path and announced
 * to the downloader's listeners. It also serves as its own response filter: it accepts every
 * status code but only content types containing "image". Exceptions from reading are passed on
 * unchecked so readStream keeps its signature.
 */
package com.zaltatro.android.skin.base;

import com.zaltatro.android.app.bytecounter.ByteCountHelper;
import com.zaltatro.framework.common.protocol.ParamRequest;
import com.zaltatro.framework.common.net.ByteCountListener;
import com.zaltatro.framework.common.net.ResponseFilter;
import com.zaltatro.framework.common.net.StreamResponseHandler;
import com.zaltatro.framework.common.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;

class SkinDownloadRequest extends ParamRequest
  implements ResponseFilter, StreamResponseHandler
{
  private String url;
  private String tempPath;
  final SkinDownloader owner;
  private String targetPath;

  public SkinDownloadRequest(SkinDownloader owner, String url,
		  String tempPath)
  {
    this.owner = owner;
    this.url = url;
    this.tempPath = tempPath;
    // Every ".tmp" is removed; for example, "skins/a.png.tmp" becomes "skins/a.png", which must
    // match the key SkinDownloader registered.
    this.targetPath = tempPath.replace(".tmp", "");
  }

  public String getTargetPath()
  {
    return this.targetPath;
  }

  @Override
  public HttpEntity getEntity()
  {
    // A GET sends no body, so there is no entity.
    return null;
  }

  @Override
  public String getUrl()
  {
    return this.url;
  }

  @Override
  public String getMethod()
  {
    return "GET";
  }

  @Override
  public String getName()
  {
    return "Skin";
  }

  @Override
  public void readStream(InputStream stream, long length,
			ByteCountListener byteCountListener) {
		try {
			int total = 0;
			// Assume 30 KB when the length is unknown
			if (length <= 0)
				length = 30720;
			FileOutputStream outputStream;

			File tempFile = new File(this.tempPath);
			byte[] buffer = new byte[4096];
			try {
				outputStream = new FileOutputStream(tempFile, false);
				while (true) {
					int readNum = stream.read(buffer);
					if (readNum == -1)
						break;
					total += readNum;
					if (byteCountListener != null) {
						byteCountListener.onBytesTransferred(readNum);
					}
					// While the temp file exists, each chunk is written, counted, and turned into
					// a percentage. For example, with the assumed length of 30720, reading 15360
					// bytes gives 15360*100/30720 = 50. Bodies longer than the length are capped
					// at 100.
					if (tempFile.exists()) {
						outputStream.write(buffer, 0, readNum);
						int state = (int)Math.min(total * 100 / length,
										100L);
						ByteCountHelper.addBytes(readNum);
						this.owner.statusMap.setState(
								this.targetPath, state);
						this.owner.notifyDownloadUpdated();
					}
				}
				// The output is flushed and closed before the rename, and the path is unregistered
				// only after the final file is in place.
				outputStream.flush();

				outputStream.close();

				FileUtils.renameFile(this.tempPath,
						this.targetPath);

				this.owner.statusMap.unregister(this.targetPath);

				this.owner.notifyDownloadUpdated();
			} catch (Exception exception) {
				throw exception;
			} finally {
				// Errors from closing the input stream are ignored, so they cannot hide an earlier
				// exception.
				if (stream != null)
					try {
						stream.close();
					} catch (Exception exception) {
					}
			}
		} catch (Throwable thrown) {
			// Checked exceptions leave here unchanged without being declared.
			throw rethrowUnchecked(thrown);
		}

	}

  @Override
  public boolean acceptContentType(String type)
  {
    // The check is a case-insensitive substring test; for example, "image/png" passes and
    // "text/html" is rejected.
    return type.toLowerCase().indexOf("image") != -1;
  }

  @Override
  public boolean acceptStatusCode(int code)
  {
    return true;
  }

  // Passes a checked exception on without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    // The cast to T is erased, so any Throwable is thrown as is. The RuntimeException return type
    // only lets callers write "throw", and the method never returns normally.
    throw (T) thrown;
  }
}
