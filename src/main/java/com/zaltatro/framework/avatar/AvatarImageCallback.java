/*
 * Writes the portrait stream to the singer resource directory as <singer>.png, reaching the
 * AvatarDownloader through owner.owner. It sets filePath there and, on any failure, clears singer
 * so that download() returns null.
 */
package com.zaltatro.framework.avatar;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.common.net.ByteCountListener;
import com.zaltatro.framework.common.net.StreamResponseHandler;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.DownAvatarTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class AvatarImageCallback implements StreamResponseHandler {

	final AvatarResponseHandler owner;

	AvatarImageCallback(final AvatarResponseHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void readStream(InputStream is, long expected,
			ByteCountListener listener) {
		// A null stream means no image arrived and counts as failure.
		if (is == null){
			owner.owner.singer = null;
			return;
		}
		
		String target = DirectoryPaths.SINGER_RES_DIR + owner.owner.singer+".png";
		// The name may come from the server's verified reply, so a target that resolves outside
		// the directory, e.g. a name holding "../", is refused.
		if (!isInsideDir(DirectoryPaths.SINGER_RES_DIR, target)) {
			owner.owner.singer = null;
			return;
		}
		owner.owner.filePath = target;
		// If the file cannot be created, nothing is written and singer is cleared.
		if (!FileUtils.createFile(owner.owner.filePath, 1)){
			owner.owner.singer = null;
		} else {
			boolean success = FileUtils.writeStreamWithProgress(owner.owner.filePath, is, listener);
			if (success) {
				StatisticsHelper.start(new DownAvatarTask(owner.owner.context));
			} else {
				owner.owner.singer = null;
				// A failed write removes the file so that no truncated image stays under the
				// singer's name.
				FileUtils.deleteRecursive(owner.owner.filePath);
			}
		}   
	}

	private static boolean isInsideDir(String baseDir, String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// Adding the separator stops a sibling from matching: base /res/singer must not accept
			// /res/singer2/a.png.
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside.
			return false;
		}
	}
}
