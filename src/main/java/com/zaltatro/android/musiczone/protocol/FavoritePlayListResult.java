/*
 * A package-private holder for one favorite call; playlist is non-null only after a complete
 * status "1" parse by FavoritePlayListProtocol.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.common.entity.SongInfo;

class FavoritePlayListResult {
	  public String status;
	  public String message;
	  public SongInfo playlist;
	  final FavoritePlayListManager owner;

	  FavoritePlayListResult(FavoritePlayListManager paramFavoritePlayListManager) {
	    owner = paramFavoritePlayListManager;
	  }
}
