/*
 * Each of the five callbacks does nothing, so a subclass given to StickerView as its listener
 * overrides only the events it needs, such as a touch or a finished drag, and the others are
 * ignored.
 */
package com.xiaopo.flying.listeners;

import androidx.annotation.NonNull;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

/** Empty implementations of StickerView's listener, to override only what is needed. */
public class OnStickerOperationAdapter implements StickerView.OnStickerOperationListener {
    @Override
    public void onStickerAdded(@NonNull Sticker sticker) {
    }

    @Override
    public void onStickerTouchedDown(@NonNull Sticker sticker) {
    }

    @Override
    public void onStickerDeleted(@NonNull Sticker sticker) {
    }

    @Override
    public void onStickerDragFinished(@NonNull Sticker sticker) {
    }

    @Override
    public void onStickerZoomFinished(@NonNull Sticker sticker) {
    }
}
