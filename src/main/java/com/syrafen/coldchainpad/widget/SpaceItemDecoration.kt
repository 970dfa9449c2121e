package com.syrafen.coldchainpad.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Space below every row of a list. */
class SpaceItemDecoration(context: Context, @DimenRes space: Int) : RecyclerView.ItemDecoration() {
    private val space = context.resources.getDimensionPixelSize(space)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}
