/*
 * Captures and restores the full-screen state of an activity and its player as a bitmask.
 * getFullScreenFlags records three aspects: whether the player is playing, whether the action bar
 * is showing, and whether the window's fullscreen flag is set. A mask from getFullScreenFlags can
 * be passed to applyFullScreenFlags to put that state back. enterFullScreen pauses the player,
 * hides the bar and sets the fullscreen flag, and it records nothing itself.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.qq.e.comm.plugin.player.Player;
import com.qq.e.comm.plugin.player.PlayerHolder;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class FullScreenUtil {

	/**
	 * Each aspect adds at most one of its two bits. An absent aspect, such as no PlayerHolder,
	 * Activity or action bar, adds neither. For example, a playing player, a visible bar and a
	 * non-fullscreen window give 4|1|16 = 21.
	 */
	@TargetApi(11) public static int getFullScreenFlags(Context cxt) {
		int flags = 0;
		PlayerHolder h = PlayerHolder.from(cxt);
		if (h != null) {
			flags |= isPlayerPlaying(h) ? FS_IS_PLAYING : FS_IS_PAUSED;
		}
		Activity a = getActivity(cxt);
		if (a != null) {
			ActionBar bar = a.getActionBar();
			if (bar != null) {
				flags |= bar.isShowing() ? FS_ACTION_BAR_SHOWING : FS_ACTION_BAR_HIDE;
			}
			WindowManager.LayoutParams wp = a.getWindow().getAttributes();
			if (wp != null) {
				flags |= (wp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0 ? FS_FLAG_WINDOW_FULLSCREEN
						: FS_FLAG_WINDOW_NOT_FULLSCREEN;
			}
		}
		return flags;
	}

	@TargetApi(11) public static void applyFullScreenFlags(Context cxt, int flags) {
		PlayerHolder h = PlayerHolder.from(cxt);
		if (h != null) {
			// If both bits of a pair are set, the first check wins. Playing beats paused, hide
			// beats show, and not-fullscreen beats fullscreen. If neither bit is set, that aspect
			// is left untouched. For example, 21 plays, shows and clears.
			if ((flags & FS_IS_PLAYING) > 0) {
				setPlayerState(h, true);
			} else if ((flags & FS_IS_PAUSED) > 0) {
				setPlayerState(h, false);
			}
		}
		Activity a = getActivity(cxt);
		if (a != null) {
			ActionBar bar = a.getActionBar();
			if (bar != null) {
				if ((flags & FS_ACTION_BAR_HIDE) > 0) {
  		bar.hide();
				} else if ((flags & FS_ACTION_BAR_SHOWING) > 0) {
  		bar.show();
				}
			}
			if ((flags & FS_FLAG_WINDOW_NOT_FULLSCREEN) > 0) {
				a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else if ((flags & FS_FLAG_WINDOW_FULLSCREEN) > 0) {
				a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
	}

	private static void setPlayerState(PlayerHolder h, boolean isplaying) {
		Player player = h.getPlayer();
		if (player != null) {
	player.setAutoPause(false);
			if (isplaying) {
	player.play();
			} else {
	player.pause();
			}
		}
	}

	/**
	 * Unwraps nested ContextWrappers recursively until an Activity is found. It returns null for a
	 * null context or for a chain ending in a non-Activity, non-wrapper base.
	 */
	public static Activity getActivity(Context context) {
		Activity output = null;
		if (context != null) {
			if (context instanceof Activity) {
	output = (Activity) context;
			} else if (context instanceof ContextWrapper) {
	output = getActivity(((ContextWrapper) context).getBaseContext());
			}
		}
		return output;
	}

	public static boolean isIcsOrLater() {
		return Build.VERSION.SDK_INT >= 14;
	}

	private static boolean isPlayerPlaying(PlayerHolder h) {
		boolean status = false;
		Player player = h.getPlayer();
		if (player != null) {
			status = player.isPlaying();
		}
		return status;
	}
	
	@TargetApi(11)
	public static void enterFullScreen(Context context) {
		PlayerHolder h = PlayerHolder.from(context);
		if(h != null) {
			setPlayerState(h, false);
		}
		Activity a = getActivity(context);
		if(a != null) {
			ActionBar bar = a.getActionBar();
			if(bar != null) {
				bar.hide();
			}
  			// Using FLAG_FULLSCREEN as both value and mask sets that bit and leaves other window
  			// flags unchanged.
  			a.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Returns true only when a class named by a decoded string can be loaded and the API level is
	 * at least 14. A failed lookup is caught and yields false.
	 */
	public static boolean isLibraryAvailable() {
		boolean plib = true;
		try {
			Class.forName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 102));
		} catch (ClassNotFoundException e) {
			plib = false;
		}
		return plib && Build.VERSION.SDK_INT >= 14;
	}

	public static boolean isComponentAvailable() {
		boolean clib = true;
		try {
			Class.forName(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 72));
		} catch (ClassNotFoundException e) {
			clib = false;
		}
		return clib && Build.VERSION.SDK_INT >= 14;
	}

	/**
	 * The bits come in pairs, one pair per aspect, and each pair holds opposite states, so one
	 * mask can record all three aspects at once.
	 */
	public static final int FS_ACTION_BAR_SHOWING = 1 << 0, FS_ACTION_BAR_HIDE = 1 << 1,
			FS_IS_PLAYING = 1 << 2, FS_IS_PAUSED = 1 << 3,
			FS_FLAG_WINDOW_NOT_FULLSCREEN = 1 << 4,
			FS_FLAG_WINDOW_FULLSCREEN = 1 << 5;

}
