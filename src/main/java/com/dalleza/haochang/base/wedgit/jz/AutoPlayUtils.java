package com.dalleza.haochang.base.wedgit.jz;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

/**
 * Plays the video that a scrolled list shows in full, and stops the playing one once it is
 * scrolled mostly out of sight.
 */
public class AutoPlayUtils {

    /**
     * Starts the first player (view id jzvdId) among the rows first..last that is wholly on screen,
     * unless it already plays. wifiTipShowed: the mobile-data warning was already shown, so the
     * video starts without it; otherwise the player's own start button decides whether to warn.
     */
    public static void onScrollPlayVideo(RecyclerView recyclerView, int jzvdId, boolean wifiTipShowed,
                                         int firstVisiblePosition, int lastVisiblePosition) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            View item = layoutManager.findViewByPosition(i);
            if (item == null) continue;
            Jzvd player = item.findViewById(jzvdId);
            if (player == null) continue;
            Rect rect = new Rect();
            player.getLocalVisibleRect(rect);
            if (rect.top != 0 || rect.height() != player.getHeight() || player.getHeight() == 0) continue;
            if (player.state == Jzvd.STATE_NORMAL || player.state == Jzvd.STATE_ERROR
                    || player.state == Jzvd.STATE_AUTO_COMPLETE) {
                if (wifiTipShowed) {
                    player.startVideo();
                } else {
                    player.startButton.performClick();
                }
            }
            return;
        }
    }

    /**
     * Releases the playing video (unless full screen) when less than percent of it is on screen,
     * or its row (when known) is outside first..last.
     */
    public static void onScrollReleaseAllVideos(int firstVisiblePosition, int lastVisiblePosition, float percent) {
        Jzvd current = Jzvd.CURRENT_JZVD;
        if (current == null || current.screen == Jzvd.SCREEN_FULLSCREEN) return;
        int position = current.positionInList;
        boolean outOfRows = position >= 0 && (position < firstVisiblePosition || position > lastVisiblePosition);
        Rect rect = new Rect();
        boolean visible = current.getLocalVisibleRect(rect);
        if (outOfRows || !visible || current.getHeight() == 0 || rect.height() < current.getHeight() * percent) {
            Jzvd.releaseAllVideos();
        }
    }
}
